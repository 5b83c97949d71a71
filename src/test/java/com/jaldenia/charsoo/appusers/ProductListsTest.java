/*
 * Robolectric tests for the product-listing screens, run against a test server that TestSupport
 * starts before each test. They cover the offers and category/brand tabs of MainActivity,
 * ProductListActivity with its paging, refresh and empty states, and FilterActivity with the
 * result it returns. They also cover notification lists and a ProductListAdapter row that is bound
 * to several items in turn. Most tests launch an activity, wait for its grid through loaded(),
 * then compare item texts. Server failures are made with serverCall("failNext", ...) or
 * withServerDown. Tests that shrink pages with serverCall("pageSizes", 1, 6) set 10 and 6 back in
 * a finally block, since other tests count on 10 items in a first page.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.data.ShopInfo;

import com.jaldenia.charsoo.appusers.adapter.ProductListAdapter;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 18-21 and 26: offer lists, category and brand grids, product list and search, the filter, notification products. */
@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Stores firstvisit as false before any activity starts; commit() writes synchronously, so
        // the value is already in place when a launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstvisit", false).commit();
    }

    /**
     * Launches MainActivity on the given tab and idles 300 ms, so the tab's fragment is in place
     * before a test clicks inside it.
     */
    private static MainActivity mainOnTab(int tab) throws Exception {
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab number", tab)).get();
        TestSupport.idleFor(300);
        return main;
    }

    /**
     * Base intent for ProductListActivity; each test adds the extras that choose which list it
     * shows.
     */
    private static Intent list() {
        return new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
    }

    /** The grid of products once loaded, or null when the answer left it unset (empty state shown). */
    private static RecyclerView loaded(Activity activity) throws Exception {
        // Ends when the grid has an adapter, or when the llProgresbar container is visible while
        // its progressBar is not, which is how a finished load with no products looks. The waitFor
        // result is not checked, so a timeout also falls through to grid().
        TestSupport.waitFor(() -> grid(activity) != null || shown(activity, R.id.llProgresbar) && !shown(activity, R.id.progressBar));
        return grid(activity);
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        // A recycler without an adapter counts as not loaded; these screens set the adapter only
        // once products arrive.
        return grid != null && grid.getAdapter() != null ? grid : null;
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view missing from the layout reads as not shown, the same as a hidden one.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static List<String> names(Activity activity) throws Exception {
        // Waits through loaded() first, so the names come from the finished first answer and not
        // from an empty grid.
        return TestSupport.itemTexts(loaded(activity), R.id.tvProductName);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Stores both the city id and its display name; the empty-state message quotes the name, as
     * checked in later tests.
     */
    private static void city(String id, String name) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user city", id).putString("user city name", name).commit();
    }

    @Test
    public void offersTabListsDiscountedProducts() throws Exception {
        // Tab 3 holds the offer buttons such as flDiscount and flCommingSoon.
        MainActivity main = mainOnTab(3);
        main.findViewById(R.id.flDiscount).performClick();
        assertEquals(List.of("پیراهن دخترانه", "پیراهن مردانه", "کوله‌پشتی سفری"), names(main));
        // The percent labels come in the same order as the names above, one per discounted
        // product.
        assertEquals(List.of("25%", "15%", "20%"), TestSupport.itemTexts(main.findViewById(R.id.recycleView), R.id.tvDarsad));

        main.findViewById(R.id.ivFilter).performClick();
        // The filter is opened through startActivity, so the test reads the recorded intent
        // instead of a running FilterActivity.
        Intent open = TestSupport.nextStarted(main);
        assertEquals(FilterActivity.FilterType.PUBLIC_DISCOUNT, open.getSerializableExtra("typeoffilter"));
        assertEquals("discount", open.getStringExtra("offerKey"));
        ArrayList<String> girls = new ArrayList<>(List.of("4"));
        // Feeds back a filter result with age id 4 as if the user picked it. The list reloads with
        // that criterion and only one of the three products stays.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("offerKey", "discount").putStringArrayListExtra("ageIds", girls));
        // The reload is asynchronous, so the test waits for the count to drop to 1 before reading
        // names.
        assertTrue(TestSupport.waitFor(() -> grid(main).getAdapter().getItemCount() == 1));
        assertEquals(List.of("پیراهن دخترانه"), names(main));
    }

    @Test
    public void offerListComesBackFromAnotherTabAndARecreateWithItsProducts() throws Exception {
        // The controller is kept so that the same activity can be recreated further down.
        ActivityController<MainActivity> controller = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab number", 3));
        TestSupport.idleFor(300);
        controller.get().findViewById(R.id.flDiscount).performClick();
        List<String> discounted = List.of("پیراهن دخترانه", "پیراهن مردانه", "کوله‌پشتی سفری");
        assertEquals(discounted, names(controller.get()));
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        // Switches to tab 4 and back to 3; the offer list must come back with the same products
        // and not an empty or default state.
        tabs.getTabAt(4).select();
        TestSupport.idleFor(100);
        tabs.getTabAt(3).select();
        TestSupport.idleFor(100);
        assertEquals(discounted, names(controller.get()));
        // recreate() destroys and rebuilds the activity; the discounted list must be restored with
        // the same three items.
        controller.recreate();
        assertEquals(discounted, names(controller.get()));
    }

    @Test
    public void offerListPagesAfterAnEmptyCityAndFailedCalls() throws Exception {
        // No discounted products exist for city 4, so loaded() returns null and the empty state is
        // shown.
        city("4", "تبریز");
        MainActivity main = mainOnTab(3);
        main.findViewById(R.id.flDiscount).performClick();
        assertNull(loaded(main));
        // Page size 1 means one fling past the first item is enough to ask for a second page.
        TestSupport.serverCall("pageSizes", 1, 6);
        try {
            // Selecting city 1 reloads the offer list in place, without a new launch.
            main.onCitySelected("1");
            RecyclerView grid = loaded(main);
            // The next prod/search call fails, so the first next-page request made by the fling
            // below gets an error.
            TestSupport.serverCall("failNext", "prod/search");
            grid.fling(0, 8000);
            // After the failed page the bottom spinner must go back to GONE instead of spinning
            // forever.
            assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.progressBarRefresh).getVisibility() == View.GONE));
            // The lambda flings on every poll until a second item appears. This shows that a page
            // which failed once is asked again on a later scroll.
            assertTrue(TestSupport.waitFor(() -> grid.fling(0, 8000) && grid.getAdapter().getItemCount() == 2));
        } finally {
            // Restores the default page sizes even if an assertion above failed.
            TestSupport.serverCall("pageSizes", 10, 6);
        }
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefresh);
        // The spinner is set by hand because onRefresh is called directly below, as a swipe
        // gesture would call it.
        swipe.setRefreshing(true);
        // This refresh fails on the server side, yet the swipe spinner must still be cleared.
        TestSupport.serverCall("failNext", "prod/search");
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentById(R.id.flContent)).onRefresh();
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
    }

    @Test
    public void comingSoonListsItsStatusAndAnEmptyCityShowsItsMessage() throws Exception {
        MainActivity main = mainOnTab(3);
        // Coming-soon products show the tamas_begirid string in the price field instead of a
        // price.
        main.findViewById(R.id.flCommingSoon).performClick();
        assertEquals(List.of("سرهمی نوزاد"), names(main));
        assertEquals(List.of(main.getString(R.string.tamas_begirid)), TestSupport.itemTexts(main.findViewById(R.id.recycleView), R.id.tvProductPrice));

        // City 1 has no coming-soon products; a fresh MainActivity is launched so that the new
        // city is read.
        city("1", "تهران");
        main = mainOnTab(3);
        main.findViewById(R.id.flCommingSoon).performClick();
        assertNull(loaded(main));
        assertEquals("نتیجه‌ای در شهر تهران یافت نشد", text(main, R.id.tvNoResultMessage));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivEmptyState).getVisibility());
    }

    @Test
    public void categoryAndBrandTapsOpenTheirProductLists() throws Exception {
        // Tab 4 holds the category and brand buttons.
        MainActivity main = mainOnTab(4);
        main.findViewById(R.id.flCat).performClick();
        TestSupport.waitFor(() -> grid(main) != null);
        assertEquals(13, grid(main).getAdapter().getItemCount());
        // Tapping the fifth category starts ProductListActivity with the sub-category id list
        // ["11"].
        TestSupport.clickItem(grid(main), 4, R.id.llContent);
        Intent byCat = TestSupport.nextStarted(main);
        assertEquals(List.of("11"), byCat.getStringArrayListExtra("sub cat ids"));
        // Robolectric only records the started intent, so the test launches the list from that
        // intent itself.
        ProductListActivity cat = TestSupport.launch(ProductListActivity.class, byCat).get();
        assertEquals(List.of("کیف پول زنانه", "کیف دستی چرمی"), names(cat));
        assertEquals("محصولات کیف دستی", text(cat, R.id.tvTitleFilter));

        // A second MainActivity is used for the brand grid, so the state of the category grid has
        // no effect on it.
        MainActivity main2 = mainOnTab(4);
        main2.findViewById(R.id.flBrand).performClick();
        TestSupport.waitFor(() -> grid(main2) != null);
        assertEquals(4, grid(main2).getAdapter().getItemCount());
        TestSupport.clickItem(grid(main2), 1, R.id.llContent);
        // The second brand's intent opens a list with one product, titled with the brand name.
        ProductListActivity brand = TestSupport.launch(ProductListActivity.class, TestSupport.nextStarted(main2)).get();
        assertEquals(List.of("کفش ورزشی بچگانه"), names(brand));
        assertEquals("محصولات برند ونس", text(brand, R.id.tvTitleFilter));
    }

    @Test
    public void categoryGridWithoutServerHidesItsSpinner() throws Exception {
        MainActivity main = mainOnTab(4);
        TestSupport.withServerDown(() -> {
            main.findViewById(R.id.flCat).performClick();
            // With the server down the category spinner must hide, and no adapter is ever set.
            assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.flProgresbar).getVisibility() == View.GONE));
            assertNull(((RecyclerView) main.findViewById(R.id.recycleView)).getAdapter());
        });
    }

    @Test
    public void productListShowsItsCriteriaAndOpensADetail() throws Exception {
        // Builds the ShopInfo through Gson from JSON with shop_id and name, the same way a server
        // answer would be parsed.
        ShopInfo nilgoon = new Gson().fromJson("{\"shop_id\":\"2\",\"name\":\"نیلگون\"}", ShopInfo.class);
        // Shop 2, status AVAILABEL (spelled as the app expects it), a maximum price of 600000 and
        // a title together leave a single product.
        ProductListActivity activity = TestSupport.launch(ProductListActivity.class, list().putExtra("data", nilgoon)
                .putExtra("status key", "AVAILABEL").putExtra("max price", "600000").putExtra("filter title", "نیلگون")).get();
        assertEquals(List.of("پیراهن مردانه"), names(activity));
        assertEquals("محصولات نیلگون", text(activity, R.id.tvTitleFilter));
        // Tapping the row's rlContent opens ProductDetailActivity with that product's id, "6".
        TestSupport.clickItem(activity.findViewById(R.id.recycleView), 0, R.id.rlContent);
        Intent detail = TestSupport.nextStarted(activity);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6", detail.getStringExtra("id"));
    }

    @Test
    public void productListPagesOnScrollAndRefreshes() throws Exception {
        // Offer key "all" with the default page size 10 fills the first page with 10 items.
        ProductListActivity activity = TestSupport.launch(ProductListActivity.class, list().putExtra("offer key", "all")).get();
        RecyclerView grid = loaded(activity);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Scrolling to the last item asks for the next page, which adds 2 items for a total of 12.
        grid.smoothScrollToPosition(9);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 12));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.flContent)).onRefresh();
        assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
        // A refresh starts again from the first page, so the count goes back from 12 to 10.
        assertEquals(10, grid.getAdapter().getItemCount());
    }

    @Test
    public void firstPageNextPageAndRefreshCancelledAtPauseAreAskedAgain() throws Exception {
        TestSupport.serverCall("pageSizes", 1, 6);
        try {
            // Built step by step rather than through TestSupport.launch, so the activity can be
            // paused before its first page arrives.
            ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class, list().putExtra("offer key", "all")).create().start().postCreate(null).resume();
            // A first-page request cut off by this pause must be sent again on resume; the list
            // below still has its one item.
            controller.pause().resume().visible();
            ProductListActivity activity = controller.get();
            RecyclerView grid = loaded(activity);
            assertEquals(1, grid.getAdapter().getItemCount());
            grid.fling(0, 8000);
            // The fling starts a next-page request and shows the bottom spinner.
            assertTrue(shown(activity, R.id.progressBarRefresh));
            controller.pause().resume();
            // Pausing cancels that page request and hides its spinner.
            assertFalse(shown(activity, R.id.progressBarRefresh));
            // Flinging again after resume must fetch the cancelled page, which gives 2 items.
            assertTrue(TestSupport.waitFor(() -> grid.fling(0, 8000) && grid.getAdapter().getItemCount() == 2));

            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.flContent)).onRefresh();
            // A pause during the refresh cancels it; after resume the refresh must still finish
            // and leave only the first page's single item.
            controller.pause().resume();
            assertTrue(TestSupport.waitFor(() -> !swipe.isRefreshing()));
            assertEquals(1, grid.getAdapter().getItemCount());
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }

    @Test
    public void emptyResultShowsCityMessageAndNoConnectionHidesSpinner() throws Exception {
        city("2", "شیراز");
        // A search for this key in city 2 returns nothing, so the city's name shows in the
        // no-result message.
        ProductListActivity activity = TestSupport.launch(ProductListActivity.class, list().putExtra("search key", "کفش")).get();
        assertNull(loaded(activity));
        assertEquals("نتیجه‌ای در شهر شیراز یافت نشد", text(activity, R.id.tvNoResultMessage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivEmptyState).getVisibility());

        TestSupport.withServerDown(() -> {
            ProductListActivity offline = TestSupport.launch(ProductListActivity.class, list().putExtra("offer key", "all")).get();
            // Offline, the loading container hides and no adapter is set.
            assertTrue(TestSupport.waitFor(() -> offline.findViewById(R.id.llProgresbar).getVisibility() == View.GONE));
            assertNull(((RecyclerView) offline.findViewById(R.id.recycleView)).getAdapter());
        });
    }

    @Test
    public void filterShowsServerValuesAndDoneReturnsEverySelectionToTheList() throws Exception {
        ProductListActivity activity = TestSupport.launch(ProductListActivity.class, list().putExtra("offer key", "all")).get();
        loaded(activity);
        // The list's filter button opens FilterActivity with type IN_CHARSO.
        activity.findViewById(R.id.fabFilter).performClick();
        Intent open = TestSupport.nextStarted(activity);
        assertEquals(FilterActivity.FilterType.IN_CHARSO, open.getSerializableExtra("typeoffilter"));
        FilterActivity filter = TestSupport.launch(FilterActivity.class, open).get();
        // The filter's main content becomes visible once its values have come from the server.
        TestSupport.waitFor(() -> filter.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        RecyclerView mainCats = filter.findViewById(R.id.recyclerViewMainCat);
        RecyclerView values = filter.findViewById(R.id.recyclerViewFilters);
        assertEquals(4, mainCats.getAdapter().getItemCount());
        // The second main category is picked; it comes back as catId "2".
        TestSupport.clickItem(mainCats, 1, R.id.flContent);
        filter.findViewById(R.id.flGoroheSeni).performClick();
        // The age-group tab shows 8 values; the seventh is ticked and comes back as age id "7".
        assertEquals(8, values.getAdapter().getItemCount());
        TestSupport.clickItem(values, 6, R.id.checkbox);
        // The sub-category tab lists the two sub-categories of the chosen main category; the first
        // comes back as "21".
        filter.findViewById(R.id.flZirGoroha).performClick();
        assertEquals(List.of("کفش رسمی", "کفش ورزشی"), TestSupport.itemTexts(values, R.id.checkbox));
        TestSupport.clickItem(values, 0, R.id.checkbox);
        filter.findViewById(R.id.flPishnahad).performClick();
        // In the offer tab the fourth value comes back as offerKey "auction".
        TestSupport.clickItem(values, 3, R.id.checkbox);
        filter.findViewById(R.id.flVaziat).performClick();
        // The first status value comes back as statusKey AVAILABEL.
        TestSupport.clickItem(values, 0, R.id.checkbox);
        ((SeekBar) filter.findViewById(R.id.seekBar)).setProgress(36);
        // 1,800,000 equals 36 × 50,000, and the returned band runs 50,000 below and above it, from
        // 1750000 to 1850000.
        assertEquals("1,800,000 تومان", text(filter, R.id.tvCurretRange));
        ((EditText) filter.findViewById(R.id.etSearch)).setText("کفش");
        // tvFilter confirms the choices; the activity sets RESULT_OK with every selection as an
        // extra.
        filter.findViewById(R.id.tvFilter).performClick();

        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("2", result.getStringExtra("catId"));
        assertEquals(List.of("7"), result.getStringArrayListExtra("ageIds"));
        assertEquals(List.of("21"), result.getStringArrayListExtra("subCatIds"));
        assertEquals("auction", result.getStringExtra("offerKey"));
        assertEquals("AVAILABEL", result.getStringExtra("statusKey"));
        assertEquals("1750000", result.getStringExtra("minPrice"));
        assertEquals("1850000", result.getStringExtra("maxPrice"));
        assertEquals("کفش", result.getStringExtra("searchkey"));
        // Hands the filter's result back to the list, which reloads and keeps one product matching
        // all the criteria.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, result);
        assertTrue(TestSupport.waitFor(() -> grid(activity).getAdapter().getItemCount() == 1));
        assertEquals(List.of("کفش رسمی مردانه"), names(activity));
    }

    @Test
    public void filterWithNothingSetAnswers10AndFailedValuesCallToasts() throws Exception {
        // Opened without any preset selection, so nothing is chosen when the filter is confirmed.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("typeoffilter", FilterActivity.FilterType.IN_CHARSO);
        FilterActivity filter = TestSupport.launch(FilterActivity.class, open).get();
        TestSupport.waitFor(() -> filter.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        filter.findViewById(R.id.tvFilter).performClick();
        // Confirming with nothing chosen sets result code 10, which is not RESULT_OK.
        assertEquals(10, shadowOf(filter).getResultCode());

        TestSupport.withServerDown(() -> {
            FilterActivity offline = TestSupport.launch(FilterActivity.class, open).get();
            // With the server down, the filter hides its spinner and shows the server-error toast,
            // and its main content stays hidden.
            assertTrue(TestSupport.waitFor(() -> offline.findViewById(R.id.flProgresbar).getVisibility() == View.GONE));
            assertEquals(offline.getString(R.string.khata_dar_bargharari_ertebat_ba_server), ShadowToast.getTextOfLatestToast());
            assertTrue(offline.findViewById(R.id.mainContent).getVisibility() != View.VISIBLE);
        });
    }

    @Test
    public void filterShowsPreselectedSizesAndClearKeepsAllPrices() throws Exception {
        // Presets category 2, age 7, sub-category 21 and size 103, as a list would pass its
        // current criteria.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("typeoffilter", FilterActivity.FilterType.IN_CHARSO).putExtra("catId", "2")
                .putStringArrayListExtra("ageIds", new ArrayList<>(List.of("7"))).putStringArrayListExtra("subCatIds", new ArrayList<>(List.of("21")))
                .putStringArrayListExtra("sizeIds", new ArrayList<>(List.of("103")));
        FilterActivity filter = TestSupport.launch(FilterActivity.class, open).get();
        TestSupport.waitFor(() -> filter.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        filter.findViewById(R.id.flSize).performClick();
        RecyclerView values = filter.findViewById(R.id.recyclerViewFilters);
        // The size tab lists four sizes; id 103 is the third one, so that checkbox opens already
        // checked.
        assertEquals(List.of("31", "33", "42", "44"), TestSupport.itemTexts(values, R.id.checkbox));
        assertTrue(((CheckBox) values.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox)).isChecked());
        // the bar moved and "all prices" checked again, then clear: nothing is left set
        ((SeekBar) filter.findViewById(R.id.seekBar)).setProgress(36);
        // tvAllPrice undoes the price chosen by the bar, and flClear then clears the other
        // selections.
        filter.findViewById(R.id.tvAllPrice).performClick();
        filter.findViewById(R.id.flClear).performClick();
        filter.findViewById(R.id.tvFilter).performClick();
        // Nothing is set after clear, so the code is 10 and no minPrice extra is sent.
        assertEquals(10, shadowOf(filter).getResultCode());
        assertNull(shadowOf(filter).getResultIntent().getStringExtra("minPrice"));
    }

    private static Intent notification(String ids) {
        // A notification list gets its products from a comma-separated prod_ids extra and its
        // title from the title extra.
        return list().putExtra("type", "notification").putExtra("prod_ids", ids).putExtra("title", "پیشنهاد امروز");
    }

    @Test
    public void notificationListShowsTheProductsOfTheMessage() throws Exception {
        // Ids 1 and 5 give two products in that order, under the notification's title.
        ProductListActivity activity = TestSupport.launch(ProductListActivity.class, notification("1,5")).get();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(List.of("کیف دستی چرمی", "مانتو تابستانی"), TestSupport.itemTexts(grid, R.id.tvProductName));
        assertEquals("پیشنهاد امروز", text(activity, R.id.tvTitleFilter));
    }

    @Test
    public void notificationListRecreatedKeepsItsProducts() throws Exception {
        ActivityController<ProductListActivity> controller = TestSupport.launch(ProductListActivity.class, notification("1,5"));
        // After recreate there must be exactly one list fragment, not a second one added on top of
        // the restored one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        // The grid is read from that fragment's view, so the check covers the restored fragment
        // itself.
        RecyclerView grid = controller.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleView);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        assertEquals(List.of("کیف دستی چرمی", "مانتو تابستانی"), TestSupport.itemTexts(grid, R.id.tvProductName));
    }

    @Test
    public void notificationListWithoutProductsOrServerSaysSo() throws Exception {
        // Id 99 matches no product, so the no-result message becomes visible.
        ProductListActivity activity = TestSupport.launch(ProductListActivity.class, notification("99")).get();
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.tvNoResultMessage).getVisibility() == View.VISIBLE));
        TestSupport.withServerDown(() -> {
            // Offline, the notification list reports the same server-error toast as the filter
            // does.
            TestSupport.launch(ProductListActivity.class, notification("1"));
            assertTrue(TestSupport.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.khata_dar_bargharari_ertebat_ba_server).equals(ShadowToast.getTextOfLatestToast())));
        });
    }

    @Test
    public void singleChoiceFiltersAndTheMainCategoryKeepTheLastTap() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("typeoffilter", FilterActivity.FilterType.IN_CHARSO).putExtra("catId", "1");
        FilterActivity filter = TestSupport.launch(FilterActivity.class, open).get();
        TestSupport.waitFor(() -> filter.findViewById(R.id.mainContent).getVisibility() == View.VISIBLE);
        RecyclerView mainCats = filter.findViewById(R.id.recyclerViewMainCat);
        // Tapping the third category and redrawing must move the tick there and clear it from the
        // first, so only one category stays chosen.
        TestSupport.clickItem(mainCats, 2, R.id.flContent);
        mainCats.getAdapter().notifyDataSetChanged();
        TestSupport.idleFor(100);
        assertEquals(View.VISIBLE, mainCats.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivTick).getVisibility());
        assertEquals(View.INVISIBLE, mainCats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivTick).getVisibility());
        RecyclerView values = filter.findViewById(R.id.recyclerViewFilters);
        filter.findViewById(R.id.flVaziat).performClick();
        TestSupport.clickItem(values, 0, R.id.checkbox);
        // Two status taps in a row: only the last one counts, so statusKey is "NOT" and catId is
        // "3".
        TestSupport.clickItem(values, 1, R.id.checkbox);
        filter.findViewById(R.id.tvFilter).performClick();
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("3", result.getStringExtra("catId"));
        assertEquals("NOT", result.getStringExtra("statusKey"));
    }

    @Test
    public void aRecycledProductRowShowsOnlyItsOwnOfferAndPercent() {
        // Four products: a 20 percent discount on 1000, an auction by price on a price of 0, a
        // 30000000 price discount on 60000000, and one with no offer.
        ProductInfo[] products = new Gson().fromJson("[{\"price\":\"1000\",\"offer_typ\":\"DISCOUNT\",\"offer_amount_typ\":\"PERCENT\",\"offer_amount\":\"20\"},"
                + "{\"price\":\"0\",\"offer_typ\":\"AUCTION\",\"offer_amount_typ\":\"PRICE\",\"offer_amount\":\"100\"},"
                + "{\"price\":\"60000000\",\"offer_typ\":\"DISCOUNT\",\"offer_amount_typ\":\"PRICE\",\"offer_amount\":\"30000000\"},{\"price\":\"500\"}]", ProductInfo[].class);
        Activity host = TestSupport.host();
        ProductListAdapter adapter = new ProductListAdapter(host, new ArrayList<>(List.of(products)));
        // The holder comes back from rebind for positions 0 and 1; its percent text is empty, so
        // the 20% from the first item does not stay on it.
        ProductListAdapter.ProductViewHolder row = (ProductListAdapter.ProductViewHolder) TestSupport.rebind(adapter, host, 0, 1);
        TextView percent = row.itemView.findViewById(R.id.tvDarsad);
        assertEquals("", percent.getText().toString());
        adapter.bindViewHolder(row, 2);
        // A price discount is shown as a percent of the price: 30000000 / 60000000 gives 50%.
        assertEquals("50%", percent.getText().toString());
        adapter.bindViewHolder(row, 3);
        // A product with no offer hides both the ticket and the percent, even on a row that showed
        // them before.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ivTicket).getVisibility());
        assertEquals(View.GONE, percent.getVisibility());
    }
}
