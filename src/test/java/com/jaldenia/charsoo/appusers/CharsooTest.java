/*
 * Drives the charsoo browsing flow under Robolectric against the test server. openFeed starts
 * MainActivity, picks tab 0, the bag tile and the second age tile, and returns the activity once
 * the feed has finished its first load or shown its no-result message. The tests then page the
 * feed by flinging, pull to refresh, pause mid-request, recreate the pages, and check the extras
 * that search and the filter result pass to ProductListActivity. Tests that change the server's
 * pageSizes set them back to 10, 6 in a finally block, so a failed assertion still restores the
 * setting. The controller field keeps the last launched activity so tests can pause, resume or
 * recreate it.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.fragments.CharsooFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexCharsooAgeFragment;

import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.adapter.ProductsAdapter;
import com.jaldenia.charsoo.appusers.adapter.SpecialOfferAdapter;
import com.jaldenia.charsoo.appusers.adapter.StoreAdapter;
import com.jaldenia.charsoo.appusers.data.CharsooData;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Job 14: charsoo browsing, category then age group then the mixed feed. */
@RunWith(RobolectricTestRunner.class)
public class CharsooTest {

    /** The activity that openFeed launched. */
    private ActivityController<MainActivity> controller;

    /**
     * Shorthand for the path with no recreation.
     */
    private MainActivity openFeed() throws Exception {
        return openFeed(false);
    }

    /**
     * The app started as usual, then tab 0: the bag tile, then the "adult woman" age tile (age 8); returns the feed page.
     * With recreate, the activity is recreated (as on rotation) on the age page and again on the feed.
     */
    private MainActivity openFeed(boolean recreate) throws Exception {
        // The server is started before the launch so the activity's first requests have somewhere
        // to go.
        TestSupport.server();
        // commit() writes synchronously, so firstvisit is already false when the activity reads it
        // at launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstvisit", false).commit();
        controller = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(0).select();
        // Lets the tab switch and its fragment transaction settle before the bag tile is looked
        // up.
        TestSupport.idleFor(100);
        controller.get().findViewById(R.id.ivKif).performClick();
        TestSupport.idleFor(100);
        // Recreating here checks that the age page comes back with its category; the instanceof
        // check below fails if another page is restored instead.
        if (recreate) {
            controller.recreate();
            TestSupport.idleFor(100);
        }
        assertTrue(page(controller.get()) instanceof IndexCharsooAgeFragment);
        RecyclerView ages = page(controller.get()).getView().findViewById(R.id.recycleView);
        // Adapter position 1 is the second tile, the age group the javadoc gives as 8; the search
        // tests later expect age ids of exactly 8.
        ages.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idleFor(100);
        if (recreate) {
            controller.recreate();
        }
        MainActivity a = controller.get();
        assertTrue(page(a) instanceof CharsooFragment);
        // Either the feed's spinner has gone or the no-result message shows, so the helper returns
        // for both a normal city and an empty one; the wait's result is not asserted here.
        TestSupport.waitFor(() -> page(a).getView().findViewById(R.id.llProgresbar).getVisibility() != View.VISIBLE
                || page(a).getView().findViewById(R.id.tvNoResultMessage).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Looked up again on every call because recreation replaces the fragment in flContent.
     */
    private static Fragment page(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static RecyclerView feed(MainActivity a) {
        return page(a).getView().findViewById(R.id.recycleView);
    }

    @Test
    public void feedPagesRefreshesAndHandsSearchAndFilterToTheProductList() throws Exception {
        // With pageSizes set to 10, 1 the first feed page holds one item, so one fling loads a
        // second page and the count goes from 1 to 2.
        TestSupport.serverCall("pageSizes", 10, 1);
        MainActivity a;
        try {
            a = openFeed();
            assertEquals(1, feed(a).getAdapter().getItemCount());
            feed(a).fling(0, 8000);
            assertTrue(TestSupport.waitFor(() -> feed(a).getAdapter().getItemCount() == 2));
            // Every non-digit is stripped from each price, so grouping marks or currency text
            // don't matter; page one gives 320000 and page two 1250000.
            assertEquals(List.of("320000", "1250000"), TestSupport.itemTexts(feed(a), R.id.tvPrice).stream().map(t -> t.replaceAll("\\D", "")).toList());
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
        SwipeRefreshLayout swipe = page(a).getView().findViewById(R.id.swipeRefresh);
        // setRefreshing(true) stands in for the pull gesture and onRefresh is called as the layout
        // would; the wait proves the page turns the spinner off when the reload ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page(a)).onRefresh();
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
        // After the refresh the list holds one item again rather than the two paged in before.
        assertEquals(1, feed(a).getAdapter().getItemCount());

        ShadowActivity shadow = shadowOf(a);
        EditText search = page(a).getView().findViewById(R.id.etSearch);
        search.setText("چرم");
        // IME_ACTION_DONE submits the search; the started intent must carry category 1, age ids of
        // 8 and the typed key.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent searched = shadow.getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), searched.getComponent().getClassName());
        assertEquals("1", searched.getStringExtra("main cat id"));
        assertEquals(List.of("8"), searched.getStringArrayListExtra("age ids"));
        assertEquals("چرم", searched.getStringExtra("search key"));

        // The filter button starts FilterActivity for a result with type IN_CHARSO; answering with
        // catId 1 and sub-category 11 must make the page start ProductListActivity with those
        // sub-category ids.
        page(a).getView().findViewById(R.id.fabFilter).performClick();
        ShadowActivity.IntentForResult filter = shadow.getNextStartedActivityForResult();
        assertEquals(FilterActivity.FilterType.IN_CHARSO, filter.intent.getSerializableExtra("typeoffilter"));
        shadow.receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("catId", "1")
                .putStringArrayListExtra("subCatIds", new ArrayList<>(List.of("11"))));
        Intent filtered = shadow.getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), filtered.getComponent().getClassName());
        assertEquals(List.of("11"), filtered.getStringArrayListExtra("sub cat ids"));
    }

    @Test
    public void aCityWithoutProductsShowsItsMessage() throws Exception {
        // City 4 has no products on the test server, so the feed shows its no-result message, and
        // the message must contain the stored city name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user city", "4").putString("user city name", "تبریز").commit();
        MainActivity a = openFeed();
        TextView message = page(a).getView().findViewById(R.id.tvNoResultMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getText().toString().contains("تبریز"));
    }

    @Test
    public void recycledFeedRowsShowOnlyTheirOwnOfferAndAgeGroups() {
        // Adapters are bound straight onto a host activity with no server; each check binds a
        // holder, then binds the same holder again with other data so anything left from the first
        // bind would show.
        Activity host = TestSupport.host();
        Gson gson = new Gson();
        String prods = ",\"prods\":[{},{},{},{},{},{},{},{},{},{}]}";
        ProductsAdapter feed = new ProductsAdapter(host, gson.fromJson("{\"prod\":{\"price\":\"100\"}" + prods, CharsooData.class));
        // The first bind has no offer; setData then adds an AUCTION offer of 20 and the same
        // holder is bound again, so the ticket must show and the percent read 20%.
        RecyclerView.ViewHolder single = TestSupport.rebind(feed, host, 4);
        feed.setData(gson.fromJson("{\"prod\":{\"price\":\"100\",\"offer_typ\":\"AUCTION\",\"offer_amount\":\"20\"}" + prods, CharsooData.class));
        feed.bindViewHolder(single, 4);
        assertEquals(View.VISIBLE, single.itemView.findViewById(R.id.ivTicket).getVisibility());
        assertEquals("20%", ((TextView) single.itemView.findViewById(R.id.tvDarsad)).getText().toString());

        // The first offer is 30,000,000 with 80 off, so the discounted price is 30,000,000 × 0.2 =
        // 6,000,000; the second has no offer, and rebinding the holder to it must clear both the
        // percent and the discount text.
        ProductInfo[] offers = gson.fromJson("[{\"price\":\"30000000\",\"offer_amount\":\"80\"},{\"price\":\"500\"}]", ProductInfo[].class);
        SpecialOfferAdapter specials = new SpecialOfferAdapter(host, List.of(offers));
        RecyclerView.ViewHolder special = TestSupport.rebind(specials, host, 0);
        View offer = special.itemView;
        assertTrue(((TextView) offer.findViewById(R.id.tvDiscountPrice)).getText().toString().startsWith("6,000,000"));
        specials.bindViewHolder(special, 1);
        assertEquals("", ((TextView) offer.findViewById(R.id.tvDarsad)).getText().toString());
        assertEquals("", ((TextView) offer.findViewById(R.id.tvDiscountPrice)).getText().toString());

        StoresListData[] shops = gson.fromJson("[{\"age_ids\":[{\"age_id\":\"11\"}],\"cat\":[]},{\"age_ids\":[{\"age_id\":\"5\"}],\"cat\":[]}]", StoresListData[].class);
        // The holder is bound at positions 0 and 1 in turn; one age label must end at alpha 1 and
        // the others dimmed to 0.2, so a label lit by the earlier store must not stay lit.
        View shop = TestSupport.rebind(new StoreAdapter(host, List.of(shops)), host, 0, 1).itemView;
        assertEquals(1f, shop.findViewById(R.id.tvMardane).getAlpha(), 0);
        assertEquals(0.2f, shop.findViewById(R.id.tvBachegane).getAlpha(), 0);
        assertEquals(0.2f, shop.findViewById(R.id.vZanane).getAlpha(), 0);
    }

    @Test
    public void recreatedAgeAndFeedPagesKeepTheirCategoryAndAge() throws Exception {
        // The activity is recreated on both the age page and the feed, and the search intent must
        // still carry category 1 and age 8.
        MainActivity a = openFeed(true);
        EditText search = page(a).getView().findViewById(R.id.etSearch);
        search.setText("چرم");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent searched = shadowOf(a).getNextStartedActivity();
        assertEquals("1", searched.getStringExtra("main cat id"));
        assertEquals(List.of("8"), searched.getStringArrayListExtra("age ids"));
    }

    @Test
    public void feedPagesAfterAnEmptyCityAndFailedCalls() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user city", "4").putString("user city name", "تبریز").commit();
        MainActivity a = openFeed();
        // From the empty city the test switches to city 1 with one-item pages; the adapter is set
        // once that city's feed arrives.
        TestSupport.serverCall("pageSizes", 10, 1);
        try {
            a.onCitySelected("1");
            assertTrue(TestSupport.waitFor(() -> feed(a).getAdapter() != null));
            // failNext makes the next shops2 request fail; after the fling the paging spinner must
            // go away instead of hanging.
            TestSupport.serverCall("failNext", "pub/shops2");
            feed(a).fling(0, 8000);
            assertTrue(TestSupport.waitFor(() -> page(a).getView().findViewById(R.id.progressBarRefresh).getVisibility() == View.GONE));
            // The fling sits inside the wait so every poll tries the scroll again until the
            // retried page arrives and the count reaches 2.
            assertTrue(TestSupport.waitFor(() -> feed(a).fling(0, 8000) && feed(a).getAdapter().getItemCount() == 2));
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
        SwipeRefreshLayout swipe = page(a).getView().findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        // A refresh whose request fails must still turn the spinner off.
        TestSupport.serverCall("failNext", "pub/shops2");
        ((SwipeRefreshLayout.OnRefreshListener) page(a)).onRefresh();
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
    }

    @Test
    public void nextPageAndRefreshCancelledAtPauseAreAskedAgain() throws Exception {
        TestSupport.serverCall("pageSizes", 10, 1);
        try {
            MainActivity a = openFeed();
            feed(a).fling(0, 8000);
            View spinner = page(a).getView().findViewById(R.id.progressBarRefresh);
            // The paging spinner shows as soon as the fling asks for page two.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            // Pausing drops the pending page request and hides the spinner; after resume a fresh
            // fling must ask for the page again.
            controller.pause().resume();
            assertEquals(View.GONE, spinner.getVisibility());
            assertTrue(TestSupport.waitFor(() -> feed(a).fling(0, 8000) && feed(a).getAdapter().getItemCount() == 2));

            SwipeRefreshLayout swipe = page(a).getView().findViewById(R.id.swipeRefresh);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) page(a)).onRefresh();
            // A refresh interrupted by pause must still finish, leaving the refreshed first page
            // with its one item.
            controller.pause().resume();
            assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
            assertEquals(1, feed(a).getAdapter().getItemCount());
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }
}
