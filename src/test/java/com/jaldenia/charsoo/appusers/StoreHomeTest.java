/*
 * Tests the store home page inside MainActivity, opened by alias against the test server, and
 * following and unfollowing its store as a logged-in user and as a guest. open starts the server,
 * clears the first-visit flag and launches. openStore then waits until either the alias view
 * exists or the no-result message is visible. Some tests call StoreFragment.response directly with
 * hand-written JSON to reach reply shapes by hand. The last one checks that Row keeps its gender
 * list through a Parcel round trip.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.data.Row;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.fragments.ProductListFragment;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.data.response.StoreDataResponse;
import com.jaldenia.charsoo.appusers.fragments.StoreFragment;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager.UrlType;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 11 and 13: the store home page in MainActivity, and following / unfollowing its store. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {

    /**
     * The app keeps its guest state here: "my stores", "fcm token", "fcm token updated" and "home
     * store" are read and written through these preferences.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private MainActivity open(Intent intent) throws Exception {
        TestSupport.server();
        prefs().edit().putBoolean("firstvisit", false).commit();
        return TestSupport.launch(MainActivity.class, intent).get();
    }

    private MainActivity openStore(String alias) throws Exception {
        MainActivity a = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("alias", alias));
        // Either outcome ends the wait and its result is not asserted; callers check which one
        // they got.
        TestSupport.waitFor(() -> a.findViewById(R.id.tvAlias) != null || a.findViewById(R.id.tvNoResultMessage).getVisibility() == View.VISIBLE);
        return a;
    }

    private static Fragment page(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void storePageShowsTheStoreAndOpensItsProductLists() throws Exception {
        MainActivity a = openStore("shiran");
        assertEquals("shiran", text(a, R.id.tvAlias));
        assertEquals("مرکز خرید تیراژ", text(a, R.id.tvStoreAddress));
        assertTrue(page(a).getView().findViewById(R.id.viewPager) != null);
        ShadowActivity shadow = shadowOf(a);
        // Starts left over from launch are cleared so the next read only sees what the search did.
        shadow.clearNextStartedActivities();
        EditText search = page(a).getView().findViewById(R.id.etSearch);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search starts nothing.
        assertNull(shadow.getNextStartedActivity());

        a.findViewById(R.id.rlSeeMoreDiscount).performClick();
        ShadowActivity.IntentForResult more = shadow.getNextStartedActivityForResult();
        assertEquals(ProductListActivity.class.getName(), more.intent.getComponent().getClassName());
        assertEquals("discount", more.intent.getStringExtra("offer key"));
        // The discount list is opened for result with the offer key and the store's ShopInfo,
        // whose id here is "1".
        assertEquals("1", ((ShopInfo) more.intent.getParcelableExtra("data")).getShop_id());

        search.setText("کیف");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A non-empty search starts a plain activity, not one for result, carrying the text as the
        // search key.
        Intent searched = shadow.getNextStartedActivity();
        assertEquals("کیف", searched.getStringExtra("search key"));

        a.findViewById(R.id.ivFilter).performClick();
        ShadowActivity.IntentForResult filter = shadow.getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(FilterActivity.FilterType.IN_STORE, filter.intent.getSerializableExtra("typeoffilter"));
        // Returning a category from the filter replaces the store page with a product list in the
        // same container.
        shadow.receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("catId", "1"));
        TestSupport.idleFor(100);
        assertTrue(page(a) instanceof ProductListFragment);
    }

    @Test
    public void storeLinkViewsTheStoreAddressOnTheSite() throws Exception {
        MainActivity a = openStore("parmis");
        // Cleared so the link's start is the next one read.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.tvLink).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens the site's store path for this alias.
        assertEquals("http://shop.example/store/parmis", view.getDataString());
    }

    @Test
    public void noAliasShowsEmptyStateAndServerErrorShowsItsMessage() throws Exception {
        MainActivity a = openStore("no-such-store");
        assertEquals("فروشگاه پیدا نشد", text(a, R.id.tvNoResultMessage));

        // No alias; switching to tab 1 shows the store tab, which has no home store saved and so
        // shows the empty-home message.
        MainActivity b = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab number", 0));
        ((TabLayout) b.findViewById(R.id.tabs)).getTabAt(1).select();
        TestSupport.idleFor(100);
        assertTrue(page(b) instanceof StoreFragment);
        assertEquals(b.getString(R.string.hanoz_foroshgahi_dar_safeh_khane_shoma_gharar_nadarad), text(b, R.id.tvNoResultMessage));
    }

    @Test
    public void loggedInUserFollowsAndUnfollowsThroughTheServer() throws Exception {
        // An account stored directly, so follow and unfollow go through the server as this user;
        // the same button toggles between the two.
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(
                new Account("09120000000", RuntimeEnvironment.getApplication().getString(R.string.ACCOUNT_TYPE)), "123456", null);
        MainActivity a = openStore("nilgoon");
        a.findViewById(R.id.fabFollowStore).performClick();
        assertTrue(TestSupport.waitFor(() -> a.getString(R.string.follow_store_msg).equals(ShadowToast.getTextOfLatestToast())));
        a.findViewById(R.id.fabFollowStore).performClick();
        assertTrue(TestSupport.waitFor(() -> a.getString(R.string.unfollow_store_msg).equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The icon the follow button shows, as a drawable resource id. */
    private static int followIcon(MainActivity a) {
        try {
            // getIconDrawable is not public on FloatingActionButton, so reflection reaches it.
            // getCreatedFromResId then gives the drawable resource it was loaded from. Reflection
            // errors become an AssertionError since this helper declares no checked exceptions.
            Method icon = FloatingActionButton.class.getDeclaredMethod("getIconDrawable");
            icon.setAccessible(true);
            return shadowOf((Drawable) icon.invoke(a.findViewById(R.id.fabFollowStore))).getCreatedFromResId();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void storeReloadedAfterLoginShowsTheAccountsFollowAndTakesARowWithoutSlider() throws Exception {
        MainActivity a = openStore("koodak");
        assertEquals(R.drawable.ic_not_follow_store_, followIcon(a));
        // Chat needs a login, so the click starts the login screen for result.
        a.findViewById(R.id.fabChatStore).performClick();
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        String mob = AccountJobsTest.newUser("secret1");
        AccountJobsTest.login(mob, "secret1");
        // The new user follows this store on the server before the login result is returned, so
        // the reload must show the followed icon.
        MyListsTest.call(WebRequest.GET, UrlType.FOLLOW_STORE, null, "koodak", SimpleResponse.class);
        // The login result carries action 1 and the user name; the store page reloads for that
        // account.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("action", 1).putExtra("username", mob));
        assertTrue(TestSupport.waitFor(() -> followIcon(a) == R.drawable.ic_follow_store));
        // The first reply inflates the auction list; the second binds all three lists and the auction title again.
        for (String percent : new String[]{"5", "7"}) {
            // The "5" pass sends one product in each list and the "7" pass two, so a count of 2 in
            // every list proves the second reply was bound.
            String product = "{\"price\":\"0\",\"announce_name\":\"a\",\"offer_amount_typ\":\"PERCENT\",\"offer_amount\":\"" + percent + "\"}";
            String products = percent.equals("5") ? "[" + product + "]" : "[" + product + "," + product + "]";
            ((StoreFragment) page(a)).response(UrlType.GET_STORE_DATA, new Gson().fromJson("{\"data\":{\"row\":{\"NEW\":" + products + ",\"discount\":" + products
                    + ",\"auction\":" + products + ",\"slider\":{\"AUCTION\":" + products + ",\"DISCOUNT\":[],\"NEW\":[],\"shopper_offer\":[]}},\"shop\":{\"shop_id\":\"4\",\"name\":\"s" + percent + "\"}}}", StoreDataResponse.class), null);
        }
        for (int more : new int[]{R.id.rlSeeMoreNew, R.id.rlSeeMoreDiscount, R.id.rlSeeMoreSales})
            assertEquals(2, ((RecyclerView) ((View) a.findViewById(more).getParent()).findViewById(R.id.recycleView)).getAdapter().getItemCount());
        // The sale title shows the percent of the last reply, prefixed with "%".
        assertEquals("%7", text(a, R.id.tvSalePercent));
        ((StoreFragment) page(a)).response(UrlType.GET_STORE_DATA,
                new Gson().fromJson("{\"data\":{\"row\":{},\"shop\":{\"shop_id\":\"4\",\"user_follow\":0}}}", StoreDataResponse.class), null);
        assertEquals("koodak", text(a, R.id.tvAlias));
    }

    @Test
    public void guestFollowIsKeptLocallyAndSentWithThePushToken() throws Exception {
        MainActivity a = openStore("nilgoon");
        // A guest follow needs the push token, so the test waits for it to be stored first.
        assertTrue(TestSupport.waitFor(() -> !prefs().getString("fcm token", "").isEmpty()));
        a.findViewById(R.id.fabFollowStore).performClick();
        assertTrue(TestSupport.waitFor(() -> a.getString(R.string.follow_store_msg).equals(ShadowToast.getTextOfLatestToast())));
        // The guest follow is kept in the local "my stores" set as an entry containing the alias.
        assertTrue(prefs().getStringSet("my stores", new HashSet<>()).stream().anyMatch(s -> s.contains("nilgoon")));
        String token = prefs().getString("fcm token", "");
        assertTrue(TestSupport.waitFor(() -> {
            try {
                // Asks the test server which stores are followed under this token, and the list
                // must come to include "2". Exceptions are wrapped because the lambda cannot throw
                // checked ones.
                Object follows = TestSupport.serverCall("token", token);
                return follows != null && ((List<?>) follows).contains("2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        a.findViewById(R.id.fabFollowStore).performClick();
        // Unfollowing needs no wait: the toast is read at once, and the store then leaves the
        // local set.
        assertEquals(a.getString(R.string.unfollow_store_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getStringSet("my stores", new HashSet<>()).stream().noneMatch(s -> s.contains("nilgoon")));
    }

    @Test
    public void guestCannotUnfollowTheHomeStoreAndNeedsAPushToken() throws Exception {
        // The home store is set to shiran with id 1, and the token is marked as already updated.
        prefs().edit().putString("home store", "{\"shop_id\":\"1\",\"shop_alias\":\"shiran\"}").commit();
        prefs().edit().putBoolean("fcm token updated", true).commit();
        MainActivity a = openStore("shiran");
        a.findViewById(R.id.fabFollowStore).performClick();
        // A guest cannot unfollow the home store, and gets the matching toast.
        assertEquals(a.getString(R.string.error_unfollow_home_store_msg), ShadowToast.getTextOfLatestToast());
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        TestSupport.idleFor(100);
        a.findViewById(R.id.rlVitrin).performClick();
        TestSupport.idleFor(100);
        // The store is reached through the stores tab's search, then opened from the first result.
        StoresTabTest.search(a, "nilgoon");
        assertTrue(TestSupport.waitFor(() -> StoresTabTest.count(a) == 1));
        TestSupport.clickItem(StoresTabTest.list(a), 0, R.id.content);
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.tvAlias) != null && "nilgoon".equals(text(a, R.id.tvAlias))));
        a.findViewById(R.id.fabFollowStore).performClick();
        // Following this other store as a guest with this preference state ends in the retry-later
        // toast.
        assertTrue(TestSupport.waitFor(() -> a.getString(R.string.lotfan_baadan_emtehan_konid).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void storeRowKeepsItsGenderListThroughAParcel() {
        // Two empty objects in the gender array give a list of size 2.
        Row row = new Gson().fromJson("{\"cat\":[],\"gender\":[{},{}]}", Row.class);
        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before CREATOR reads the
        // row back.
        parcel.setDataPosition(0);
        assertEquals(2, Row.CREATOR.createFromParcel(parcel).getGender().size());
        // Returns the parcel to Android's pool once the check is done.
        parcel.recycle();
    }
}
