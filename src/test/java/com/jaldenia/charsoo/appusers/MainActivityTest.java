/*
 * Robolectric tests for MainActivity. They cover tab switching and the page stack walked by back,
 * and the home store fetched and saved to default preferences. They also cover the push token sent
 * to the server and later tied to a user, the city dialog, and the help overlays. Each test drives
 * the activity and then checks the outcome on screen by dumping a view tree, or through
 * TestSupport.serverCall. That call reads or changes server state such as users, follows, token
 * records and one-shot failures. start launches a new MainActivity on each call, so several starts
 * in one test share the preferences and server state earlier starts left. Results that arrive
 * later are polled with TestSupport.waitFor.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.IndexMyStoresFavLikesActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.dialog.ActiveCityDialog;
import com.jaldenia.charsoo.appusers.fragments.CatBrandIndexFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexCharsooFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexStoresFragment;
import com.jaldenia.charsoo.appusers.fragments.IndexVijehaFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreDetailFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreFragment;
import com.jaldenia.charsoo.appusers.services.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** Jobs 4-7 and 9: tabs, toolbar and page stack; home store; push token; city; help tours. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The default preferences where the tests read home store, my stores, assets store, the fcm
     * token keys and the user city keys.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /**
     * The zero-length idle runs the main-looper tasks already due, so the first page is in place
     * when the caller looks.
     */
    private static MainActivity start(Intent intent) {
        TestSupport.server();
        MainActivity activity = TestSupport.launch(MainActivity.class, intent).get();
        idle(0);
        return activity;
    }

    private static Intent main() {
        return new Intent(app(), MainActivity.class);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The fragment in flContent is the page the selected tab or back navigation currently shows.
     */
    private static Fragment page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * page(activity) is called again on each poll, so a page swapped in while waiting is the one
     * searched.
     */
    private static boolean shows(MainActivity activity, String text) throws InterruptedException {
        return TestSupport.waitFor(() -> TestSupport.describe(page(activity).getView()).contains(text));
    }

    /**
     * The instance id token the app is expected to send. Server records are looked up by it.
     */
    private static String token() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    /** A new server user, signed in on the device as the login screen leaves it; returns its id. */
    private static String signIn(String mobile) throws Exception {
        // addUser returns the new server user's id.
        String id = (String) TestSupport.serverCall("addUser", mobile, "secret1");
        // The account name is the mobile and its password matches the one given to the server.
        AccountManager.get(app()).addAccountExplicitly(new Account(mobile, app().getString(R.string.ACCOUNT_TYPE)), "secret1", null);
        return id;
    }

    private static String newMobile() {
        // 1000000 plus nextInt(9000000) falls in 1000000 to 9999999, so the result is always 0913
        // and seven digits, e.g. 09131234567. A fresh number per call keeps users from separate
        // tests and starts apart on the server.
        return "0913" + (1000000 + new Random().nextInt(9000000));
    }

    @Test
    public void tabsToolbarAndBackStack() throws Exception {
        MainActivity activity = start(main());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The activity starts with five tabs and tab 1 selected.
        assertEquals(5, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        // pages is indexed by tab position.
        Class<?>[] pages = {IndexCharsooFragment.class, StoreFragment.class, IndexStoresFragment.class, IndexVijehaFragment.class, CatBrandIndexFragment.class};
        // Visiting 2, 3, 4 and then 0 pushes four pages. Back must then pass through 4, 3 and 2
        // and end on 1, the starting tab, with the tab strip following each step.
        for (int tab : new int[]{2, 3, 4, 0}) {
            tabs.getTabAt(tab).select();
            idle(0);
            assertEquals(pages[tab], page(activity).getClass());
        }
        for (int tab : new int[]{4, 3, 2, 1}) {
            activity.onBackPressed();
            idle(0);
            assertEquals(pages[tab], page(activity).getClass());
            assertEquals(tab, tabs.getSelectedTabPosition());
        }
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.ivMyStoresLikeFav).performClick();
        ShadowActivity.IntentForResult hub = shadow.getNextStartedActivityForResult();
        assertEquals(IndexMyStoresFavLikesActivity.class.getName(), hub.intent.getComponent().getClassName());
        // The hub is requested with code 6 and the filter screen below with code 4.
        assertEquals(6, hub.requestCode);
        assertTrue(shows(activity, "شیران"));
        activity.findViewById(R.id.ivFilter).performClick();
        ShadowActivity.IntentForResult filter = shadow.getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        assertEquals(4, filter.requestCode);
    }

    @Test
    public void tabNumberExtraChoosesTheFirstPage() throws Exception {
        // The extra overrides the default tab 1. With 3 the first page is on tab 3, and with 0 it
        // is on tab 0.
        MainActivity onTab = start(main().putExtra("tab number", 3));
        assertTrue(page(onTab) instanceof IndexVijehaFragment);
        assertEquals(3, ((TabLayout) onTab.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(page(start(main().putExtra("tab number", 0))) instanceof IndexCharsooFragment);
    }

    @Test
    public void recreateKeepsThePageOfTabThreeAndTheStoreOfTabOne() throws Exception {
        TestSupport.server();
        ActivityController<MainActivity> controller = TestSupport.launch(MainActivity.class, main());
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(3).select();
        idle(0);
        // recreate rebuilds from saved state, and the page of the selected tab 3 must come back.
        controller.recreate();
        idle(0);
        assertTrue(page(controller.get()) instanceof IndexVijehaFragment);
        // A launch with alias parmis opens that store. After recreate its alias must still be on
        // the page.
        controller = TestSupport.launch(MainActivity.class, main().putExtra("alias", "parmis"));
        controller.recreate();
        assertTrue(shows(controller.get(), "parmis"));
    }

    @Test
    public void backFromAStoreOpenedOverTheStoreDetailShowsTheDetail() throws Exception {
        MainActivity activity = start(main());
        // flMoreDetail is polled for because it may not exist right after start.
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.flMoreDetail) != null));
        activity.findViewById(R.id.flMoreDetail).performClick();
        idle(0);
        activity.findViewById(R.id.ivMyStoresLikeFav).performClick();
        // Returning a store alias from the hub opens that StoreFragment over the detail page. Back
        // must then reveal the detail page again.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("shopAlias", "parmis"));
        idle(0);
        assertTrue(page(activity) instanceof StoreFragment);
        activity.onBackPressed();
        idle(0);
        assertTrue(page(activity) instanceof StoreDetailFragment);
    }

    @Test
    public void backOnTheLastPageAsksTwiceWithinTwoSeconds() {
        MainActivity activity = start(main());
        String again = app().getString(R.string.baraye_khoroj_dobare_click_konid);
        // The first back on the last page only shows the press-again toast.
        activity.onBackPressed();
        assertEquals(again, ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next back counts as a first press again
        // and does not finish. The press right after it does finish.
        idle(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeStoreSavedThenBundledAndSavedStoresFollowed() throws Exception {
        start(main());
        // The home store is fetched after start and saved as JSON under home store.
        assertTrue(TestSupport.waitFor(() -> !prefs().getString("home store", "").isEmpty()));
        StoresListData home = new Gson().fromJson(prefs().getString("home store", ""), StoresListData.class);
        assertEquals("shiran", home.getShop_alias());
        assertEquals("1", home.getShop_id());
        // After a guest start my stores holds exactly one entry.
        Set<String> saved = new HashSet<>(prefs().getStringSet("my stores", null));
        assertEquals(1, saved.size());
        // signed in, with a store saved as a guest and another bundled store recorded before
        String mobile = newMobile();
        signIn(mobile);
        // A second store with id 2 joins the saved set, and assets store names an alias other than
        // shiran.
        saved.add("{\"shop_id\":\"2\",\"shop_alias\":\"nilgoon\"}");
        prefs().edit().putStringSet("my stores", saved).putString("assets store", "koodak").commit();
        start(main());
        // A signed-in start must empty my stores and record shiran under assets store.
        assertTrue(TestSupport.waitFor(() -> prefs().getStringSet("my stores", null).isEmpty() && prefs().getString("assets store", "").equals("shiran")));
        // The server must then hold follows for ids 1 and 2, the two entries of the saved set.
        assertEquals(Set.of("1", "2"), new HashSet<>((List<?>) TestSupport.serverCall("follows", mobile)));
        assertEquals(app().getString(R.string.follow_store_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeStoreFetchFailureIsRetriedAtNextStart() throws Exception {
        // failNext makes only the next request to this path fail.
        TestSupport.serverCall("failNext", "pub/shop_info/shiran");
        MainActivity first = start(main());
        // The page still shows the expected text, but after 300 ms home store is still empty
        // because its fetch failed.
        assertTrue(shows(first, "شیران"));
        TestSupport.idleFor(300);
        assertEquals("", prefs().getString("home store", ""));
        // The next start fetches again and this time saves it.
        start(main());
        assertTrue(TestSupport.waitFor(() -> !prefs().getString("home store", "").isEmpty()));
    }

    @Test
    public void pushTokenSentThenTiedToTheUserAfterLogin() throws Exception {
        MainActivity activity = start(main());
        // On success the flag turns true and the sent token is kept under fcm token.
        assertTrue(TestSupport.waitFor(() -> prefs().getBoolean("fcm token updated", false)));
        assertEquals(token(), prefs().getString("fcm token", null));
        // A token record is a list. Item 0 is the user id, empty for a guest, and the rest are
        // followed store ids, here the home store 1.
        assertEquals(List.of("", "1"), TestSupport.serverCall("token", token()));
        String user = signIn(newMobile());
        activity.findViewById(R.id.ivDrawer).performClick();
        activity.findViewById(R.id.llLogin).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // A RESULT_OK with action 1 from the login screen makes the activity send the signed-in
        // user's id. user id setted marks that, and item 0 of the token's record becomes the new
        // id.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("action", 1));
        assertTrue(TestSupport.waitFor(() -> prefs().getBoolean("user id setted", false)));
        assertEquals(user, ((List<?>) TestSupport.serverCall("token", token())).get(0));
    }

    @Test
    public void pushTokenNotSentWhenEmptyAndResentAfterAFailure() throws Exception {
        // With an empty instance id token nothing is sent and fcm token updated is never written.
        app().getSharedPreferences("firebase_instance_id", 0).edit().putString("token", "").commit();
        assertTrue(shows(start(main()), "شیران"));
        TestSupport.idleFor(300);
        assertFalse(prefs().contains("fcm token updated"));
        // Clearing restores a real token. The next fcm/update then fails once.
        app().getSharedPreferences("firebase_instance_id", 0).edit().clear().commit();
        TestSupport.serverCall("failNext", "fcm/update");
        start(main());
        assertTrue(TestSupport.waitFor(() -> prefs().contains("fcm token updated")));
        // A failed send writes the flag as false, so contains is true while the value is false.
        assertFalse(prefs().getBoolean("fcm token updated", true));
        // The start after the failure sends again and sets the flag true.
        start(main());
        assertTrue(TestSupport.waitFor(() -> prefs().getBoolean("fcm token updated", false)));
        assertEquals(List.of("", "1"), TestSupport.serverCall("token", token()));
    }

    @Test
    public void refreshedTokenSentWithTheFollowedStores() throws Exception {
        // Home store id 1 and one saved store, id 3. The refresh must send both after an empty
        // user id.
        prefs().edit().putString("home store", "{\"shop_id\":\"1\"}").putStringSet("my stores", Set.of("{\"shop_id\":\"3\"}")).commit();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertTrue(TestSupport.waitFor(() -> prefs().getBoolean("fcm token updated", false)));
        assertEquals(List.of("", "1", "3"), TestSupport.serverCall("token", token()));
    }

    @Test
    public void chosenCityIsSavedAndTheStoreListReloads() throws Exception {
        MainActivity activity = start(main());
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle(0);
        page(activity).getView().findViewById(R.id.rlVitrin).performClick();
        idle(0);
        assertTrue(shows(activity, "نیلگون"));
        ActiveCityDialog dialog = openCityDialog(activity);
        Spinner cities = dialog.getView().findViewById(R.id.spinner);
        // The spinner's adapter appears only once the city list arrives, so it is polled.
        assertTrue(TestSupport.waitFor(() -> cities.getAdapter() != null));
        assertEquals(List.of("تهران", "شیراز", "اصفهان"), items(cities));
        // Index 1 is the second city. OK must save its id 2 and its latitude, and show its name in
        // tvCityName.
        cities.setSelection(1);
        idle(0);
        dialog.getView().findViewById(R.id.tvOk).performClick();
        assertEquals("2", prefs().getString("user city", null));
        assertEquals(29.5918f, prefs().getFloat("user city lat", 0), 0.0001f);
        assertEquals("شیراز", ((TextView) activity.findViewById(R.id.tvCityName)).getText().toString());
        // The list reloads for the new city, so one store appears and the earlier one is gone.
        assertTrue(TestSupport.waitFor(() -> {
            String list = TestSupport.describe(page(activity).getView());
            return list.contains("پرمیس") && !list.contains("نیلگون");
        }));
    }

    @Test
    public void cityListFailureToastsAndOkJustCloses() throws Exception {
        MainActivity activity = start(main());
        // The failure is armed after start so that only the dialog's city request fails.
        TestSupport.serverCall("failNext", "pub/active_city");
        ActiveCityDialog dialog = openCityDialog(activity);
        String error = app().getString(R.string.khata_dar_bargharari_ertebat_ba_server);
        assertTrue(TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        dialog.getView().findViewById(R.id.tvOk).performClick();
        idle(0);
        // With no city list, OK only closes the dialog and no city is stored.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertFalse(prefs().contains("user city"));
    }

    /**
     * The dialog is found by its fragment tag dialog. The result is null if it is not shown.
     */
    private static ActiveCityDialog openCityDialog(MainActivity activity) {
        activity.findViewById(R.id.llChooseCity).performClick();
        idle(0);
        return (ActiveCityDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Copies the adapter's items in position order.
     */
    private static List<Object> items(Spinner spinner) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(spinner.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void helpToursShowOncePerId() {
        MainActivity activity = start(main());
        List<String> seen = new ArrayList<>();
        // Each round records and dismisses every overlay on the decor view. The loop ends on the
        // first round that finds none, so overlays that appear after earlier ones close are
        // counted too.
        for (List<MaterialShowcaseView> shown = overlays(activity); !shown.isEmpty(); shown = overlays(activity)) {
            for (MaterialShowcaseView overlay : shown) {
                seen.add(find(overlay, TextView.class).getText().toString());
                find(overlay, Button.class).performClick();
            }
        }
        // Each entry is one overlay seen, in order, so help_filter showing twice is part of the
        // expectation.
        assertEquals(List.of(help(R.string.help_filter), help(R.string.help_drawer), help(R.string.help_filter),
                help(R.string.help_fav), help(R.string.help_city), help(R.string.help_tab)), seen);
        // A second start in the same preferences shows no overlays.
        assertTrue(overlays(start(main())).isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void helpOkButtonsOnTabs2To4AreInsideTheWindowAndTappable() {
        List<String> seen = new ArrayList<>();
        for (int tab : new int[]{2, 3, 4}) {
            // Each start opens directly on tab 2, 3 or 4.
            MainActivity activity = start(main().putExtra("tab number", tab));
            View decor = activity.getWindow().getDecorView();
            for (List<MaterialShowcaseView> shown = overlays(activity); !shown.isEmpty(); shown = overlays(activity)) {
                // The last child is the topmost overlay. Only it is dismissed each round.
                MaterialShowcaseView top = shown.get(shown.size() - 1);
                seen.add(find(top, TextView.class).getText().toString());
                int[] at = new int[2];
                Button ok = find(top, Button.class);
                ok.getLocationInWindow(at);
                // The button's top must be at or below 0, and its bottom must be within the decor
                // height.
                assertTrue(at[1] >= 0 && at[1] + ok.getHeight() <= decor.getHeight());
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // The down and up go through the decor one pixel inside the button's top-left
                    // corner. This checks that the overlay routes a real touch to its button.
                    decor.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + 1, at[1] + 1, 0));
                }
                idle(200);
                // A dismissed overlay is removed from the decor view.
                assertNull(top.getParent());
            }
        }
        // containsAll allows other overlays too. The seen list is the failure message.
        assertTrue(seen.toString(), seen.containsAll(List.of(help(R.string.help_store_map), help(R.string.help_pishnahad), help(R.string.help_cat))));
    }

    private static String help(int id) {
        return app().getString(id);
    }

    private static List<MaterialShowcaseView> overlays(Activity activity) {
        // Idling 400 ms first lets overlays that are added later attach before the decor's
        // children are scanned.
        idle(400);
        List<MaterialShowcaseView> out = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                out.add((MaterialShowcaseView) decor.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Depth-first search that returns the first view of the type, the view itself included, or
     * null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
