/*
 * Robolectric tests that open the second tab of MainActivity against a stub server and check the
 * stores list, the malls list and the store map reached through its tiles. Each test calls
 * openTile, which starts the shared stub server, launches the activity straight on tab 2 and
 * clicks one tile; the helpers then re-read the fragment in flContent and its RecyclerView after
 * each step. Tests that shrink the server's page sizes through serverCall put them back to 10 and
 * 6 in a finally block, because TestSupport keeps one server per JVM and later tests would see the
 * change. Responses come from Volley threads, so every check after a request polls through
 * TestSupport.waitFor.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.fragments.MallListFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreMapFragment;
import com.jaldenia.charsoo.appusers.fragments.StoresListFragment;

import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.adapter.StoresAdapter;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

/** Jobs 15-17 (tab 2): the stores list, the malls list and the store map. */
@RunWith(RobolectricTestRunner.class)
public class StoresTabTest {

    /**
     * Default preferences of the test application; tests write keys here before openTile so the
     * screens read them when they start.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Controller of the activity from the latest openTile call, kept so tests can pause, resume or
     * recreate that same activity; it stays null until openTile runs.
     */
    private ActivityController<MainActivity> screen;

    /** Tab 2, then the given tile of the stores index. */
    private MainActivity openTile(int tile) throws Exception {
        // Starts the stub server only if this JVM has none yet, so the serverCall hooks set
        // earlier in a test reach the same instance.
        TestSupport.server();
        // commit writes synchronously, so firstvisit is already false when the activity reads the
        // preferences at launch.
        prefs().edit().putBoolean("firstvisit", false).commit();
        // The "tab number" extra of 2 opens the activity directly on the stores tab, without a tab
        // click.
        screen = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab number", 2));
        MainActivity a = screen.get();
        // Lets the tab's index lay out before the tile is looked up and clicked; the second idle
        // lets the tile's page fragment attach.
        TestSupport.idleFor(100);
        a.findViewById(tile).performClick();
        TestSupport.idleFor(100);
        return a;
    }

    /**
     * Read again on each call because clicks replace the fragment in flContent, so a kept
     * reference would point at the old page.
     */
    private static Fragment page(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    static RecyclerView list(MainActivity a) {
        return page(a).getView().findViewById(R.id.recycleView);
    }

    /**
     * Returns -1 while no adapter is set, so a waitFor on a positive count keeps polling instead
     * of failing; for example, before the first response count is -1, not 2.
     */
    static int count(MainActivity a) {
        RecyclerView list = list(a);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Reads the row at position 0, which must already be laid out;
     * findViewHolderForAdapterPosition gives null for a row that is not attached.
     */
    private static String firstName(MainActivity a, int id) {
        return ((TextView) list(a).findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text, then fires IME_ACTION_DONE as the keyboard's done key would, and the page's
     * editor action listener runs the search.
     */
    static void search(MainActivity a, String word) {
        EditText box = page(a).getView().findViewById(R.id.etSearch);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void storesListPagesSearchesFiltersAndOpensAStore() throws Exception {
        // With pages of 2 rows from the stub server, the first load shows 2 rows and one fling
        // must load a second page, making 4.
        TestSupport.serverCall("pageSizes", 2, 6);
        MainActivity a;
        try {
            a = openTile(R.id.rlVitrin);
            assertTrue(page(a) instanceof StoresListFragment);
            assertTrue(TestSupport.waitFor(() -> count(a) == 2));
            // A fling of 8000 px/s reaches the end of the list, which asks for the next page.
            list(a).fling(0, 8000);
            assertTrue(TestSupport.waitFor(() -> count(a) == 4));
        } finally {
            // Restores the default page sizes even when an assertion above fails.
            TestSupport.serverCall("pageSizes", 10, 6);
        }
        // "koodak" matches one store in the stub data, and its Persian name is checked on the
        // first row.
        search(a, "koodak");
        assertTrue(TestSupport.waitFor(() -> count(a) == 1));
        assertEquals("دنیای کودک", firstName(a, R.id.tvStoreName));

        ShadowActivity shadow = shadowOf(a);
        a.findViewById(R.id.ivFilter).performClick();
        // The filter screen is started for a result, and its intent must carry SEARCH_STORE under
        // "typeoffilter".
        ShadowActivity.IntentForResult filter = shadow.getNextStartedActivityForResult();
        assertEquals(FilterActivity.FilterType.SEARCH_STORE, filter.intent.getSerializableExtra("typeoffilter"));
        // Hands back RESULT_OK with catId 4 as if the filter screen had finished; the list reloads
        // with one matching store.
        shadow.receiveResult(filter.intent, Activity.RESULT_OK, new Intent().putExtra("catId", "4"));
        assertTrue(TestSupport.waitFor(() -> count(a) == 1 && "پرمیس".equals(firstName(a, R.id.tvStoreName))));

        // Tapping the row replaces the list with StoreFragment, and the alias view appears only
        // after that store's details arrive, hence the waitFor.
        list(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idleFor(100);
        assertTrue(page(a) instanceof StoreFragment);
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.tvAlias) != null));
        assertEquals("parmis", ((TextView) a.findViewById(R.id.tvAlias)).getText().toString());
    }

    @Test
    public void storesListWithoutResultsSaysSo() throws Exception {
        // City 4 has no stores in the stub data, so the empty message must name the saved city.
        prefs().edit().putString("user city", "4").putString("user city name", "تبریز").commit();
        MainActivity a = openTile(R.id.rlVitrin);
        TextView message = page(a).getView().findViewById(R.id.tvNoResultMessage);
        assertTrue(TestSupport.waitFor(() -> message.getVisibility() == View.VISIBLE));
        assertTrue(message.getText().toString().contains("تبریز"));

        a.findViewById(R.id.ivFilter).performClick();
        // The filter's result is handed back with catId 1; the expected answer is a "no result"
        // toast, not a changed list.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("catId", "1"));
        assertTrue(TestSupport.waitFor(() -> a.getString(R.string.natijee_yaft_nashod).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void mallsListPagesSearchesAndOpensTheMallsStores() throws Exception {
        // Same paging check as for stores: 2 rows, then 4 after one fling.
        TestSupport.serverCall("pageSizes", 2, 6);
        MainActivity a;
        try {
            a = openTile(R.id.rlPassage);
            assertTrue(page(a) instanceof MallListFragment);
            assertTrue(TestSupport.waitFor(() -> count(a) == 2));
            list(a).fling(0, 8000);
            assertTrue(TestSupport.waitFor(() -> count(a) == 4));
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
        // "zzz" matches no mall and shows the empty message; the next search, "ارگ", finds one
        // mall.
        search(a, "zzz");
        assertTrue(TestSupport.waitFor(() -> page(a).getView().findViewById(R.id.tvNoResultMessage).getVisibility() == View.VISIBLE));
        search(a, "ارگ");
        assertTrue(TestSupport.waitFor(() -> count(a) == 1));
        assertEquals("پاساژ ارگ", firstName(a, R.id.tvMallName));
        // Tapping a mall opens a StoresListFragment holding only that mall's stores, one row here.
        list(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idleFor(100);
        assertTrue(page(a) instanceof StoresListFragment);
        assertTrue(TestSupport.waitFor(() -> count(a) == 1));
        assertEquals("نیلگون", firstName(a, R.id.tvStoreName));
        // Recreated (rotation, process restore): still the stores of that mall only.
        screen.recreate();
        // recreate builds a new activity instance, so the controller is read again and the old
        // views of a are not used.
        MainActivity b = screen.get();
        assertTrue(page(b) instanceof StoresListFragment);
        assertTrue(TestSupport.waitFor(() -> count(b) == 1));
        assertEquals("نیلگون", firstName(b, R.id.tvStoreName));
    }

    private static SwipeRefreshLayout swipe(MainActivity a) {
        return page(a).getView().findViewById(R.id.swipeRefresh);
    }

    /** Pulls the list down: the layout shows its spinner and calls the page's refresh listener. */
    private static void pull(MainActivity a) {
        // Sets the spinner and calls onRefresh directly, as the layout does on a real pull; the
        // cast requires the page fragment to implement OnRefreshListener.
        swipe(a).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page(a)).onRefresh();
    }

    @Test
    public void mallsListEndsEveryRefreshAndAsksAgainForAFailedOrCancelledPage() throws Exception {
        TestSupport.serverCall("pageSizes", 2, 6);
        try {
            MainActivity a = openTile(R.id.rlPassage);
            assertTrue(TestSupport.waitFor(() -> count(a) == 2));
            // failNext makes the next request to that path fail, so this refresh fails and its
            // spinner must still stop.
            TestSupport.serverCall("failNext", "pub/get_mall/1");
            pull(a);
            assertTrue(TestSupport.waitFor(() -> !swipe(a).isRefreshing()));
            // Kept as one reference because the same bottom spinner is checked after the pause and
            // after the failed page.
            View pageSpinner = page(a).getView().findViewById(R.id.progressBarRefresh);
            scrollOn(a);
            // The scroll above asked for page 2; pausing cuts that request off, and after resume
            // the spinner must already be hidden.
            screen.pause().resume();
            assertEquals(View.GONE, pageSpinner.getVisibility());
            // Page 2 now fails: the spinner hides and the list keeps its 2 rows.
            TestSupport.serverCall("failNext", "pub/get_mall/2");
            scrollOn(a);
            assertTrue(TestSupport.waitFor(() -> pageSpinner.getVisibility() == View.GONE));
            assertEquals(2, count(a));
            // A later scroll asks for page 2 again and succeeds, making 4 rows.
            scrollOn(a);
            assertTrue(TestSupport.waitFor(() -> count(a) == 4));
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }

    @Test
    public void storesListEndsEveryReloadAndPagesOnAfterIt() throws Exception {
        // With one store a page, city 4 starts empty; changeCity("1") then loads one row, and a
        // scroll loads a second.
        prefs().edit().putString("user city", "4").putString("user city name", "تبریز").commit();
        TestSupport.serverCall("pageSizes", 1, 6);
        try {
            MainActivity a = openTile(R.id.rlVitrin);
            TextView message = page(a).getView().findViewById(R.id.tvNoResultMessage);
            assertTrue(TestSupport.waitFor(() -> message.getVisibility() == View.VISIBLE));
            ((StoresListFragment) page(a)).changeCity("1");
            assertTrue(TestSupport.waitFor(() -> count(a) == 1));
            scrollOn(a);
            assertTrue(TestSupport.waitFor(() -> count(a) == 2));
            // An empty search result, then a refresh in that state, must still end the refresh.
            search(a, "zzz");
            assertTrue(TestSupport.waitFor(() -> message.getVisibility() == View.VISIBLE));
            pull(a);
            assertTrue(TestSupport.waitFor(() -> !swipe(a).isRefreshing()));
            // Clearing the search reloads the first page only: 1 row, with the list visible again.
            search(a, "");
            assertTrue(TestSupport.waitFor(() -> count(a) == 1 && list(a).isShown()));
            // After a failed refresh the next scroll must load page 2; two different names show
            // that page 1 was not loaded twice.
            TestSupport.serverCall("failNext", "pub/stores");
            pull(a);
            assertTrue(TestSupport.waitFor(() -> !swipe(a).isRefreshing()));
            scrollOn(a);
            assertTrue(TestSupport.waitFor(() -> count(a) == 2));
            List<String> names = TestSupport.itemTexts(list(a), R.id.tvStoreName);
            assertNotEquals(names.get(0), names.get(1));
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }

    /** Scrolls to the last row, then one fling stopped at once: at most one page is asked for. */
    private static void scrollOn(MainActivity a) throws InterruptedException {
        // Jumps to the last row first so the fling starts at the end; stopScroll right after
        // limits it to a single page request.
        list(a).scrollToPosition(count(a) - 1);
        TestSupport.idleFor(100);
        list(a).fling(0, 8000);
        list(a).stopScroll();
    }

    /**
     * With one row a page and three shown: refreshes in vain and pages on to the fourth row (not
     * the second again); then a refresh and a search cut off by a pause are sent again, a failed
     * search leaves the list shown, and a first load cut off by a pause is sent again.
     */
    private void pagesOnAfterAFailedRefreshAndResumesCutOffReloads(MainActivity a, String firstPage, int nameId, String word) throws Exception {
        // The refresh fails while 3 rows are shown; the scroll after it must add row 4, and a set
        // of 4 distinct names shows no row was repeated, as 1, 2, 3, 2 would be.
        TestSupport.serverCall("failNext", firstPage);
        pull(a);
        assertTrue(TestSupport.waitFor(() -> !swipe(a).isRefreshing()));
        scrollOn(a);
        assertTrue(TestSupport.waitFor(() -> count(a) == 4));
        assertEquals(4, new HashSet<>(TestSupport.itemTexts(list(a), nameId)).size());
        pull(a);
        // A pause during the refresh cuts it off; on resume it is sent again and leaves only the
        // first page, 1 row, which the next scroll extends to 2.
        screen.pause().resume();
        assertTrue(TestSupport.waitFor(() -> !swipe(a).isRefreshing() && count(a) == 1));
        scrollOn(a);
        assertTrue(TestSupport.waitFor(() -> count(a) == 2));
        // Cut off by leaving the page, as another tab does: the new view shows the list again.
        pull(a);
        // Detaching and attaching the same fragment rebuilds its view while the refresh is
        // pending; the new view must show the reloaded single row.
        Fragment f = page(a);
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertTrue(TestSupport.waitFor(() -> count(a) == 1 && list(a).isShown()));
        // A search cut off by a pause must still end with one result shown.
        search(a, word);
        screen.pause().resume();
        assertTrue(TestSupport.waitFor(() -> count(a) == 1 && list(a).isShown()));
        // A failed search shows the kept list and its search box again.
        TestSupport.serverCall("failNext", firstPage);
        // With failNext set on the first-page path, this search fails, and the list and the search
        // box must reappear once the progress bar hides.
        search(a, word);
        assertTrue(TestSupport.waitFor(() -> !page(a).getView().findViewById(R.id.progressBar).isShown()));
        assertTrue(list(a).isShown() && page(a).getView().findViewById(R.id.etSearch).isShown());
        // A first load cut off by a pause is sent again at resume.
        Fragment fresh = Fragment.instantiate(a, page(a).getClass().getName(), new Bundle());
        a.getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fresh).commitNow();
        screen.pause().resume();
        assertTrue(TestSupport.waitFor(() -> count(a) == 1 && list(a).isShown()));
    }

    @Test
    public void storesListPagesOnAfterPausesAndAFailedRefresh() throws Exception {
        TestSupport.serverCall("pageSizes", 1, 6);
        try {
            MainActivity a = openTile(R.id.rlVitrin);
            assertTrue(TestSupport.waitFor(() -> count(a) == 1));
            // Each of two pauses cuts off a page request, which the next scroll asks for again.
            for (int i = 0; i < 2; i++) {
                scrollOn(a);
                screen.pause().resume();
                TestSupport.idleFor(300);
                scrollOn(a);
                // Copied into a fresh local for the lambda: round 0 expects 2 rows, round 1
                // expects 3, so the helper starts with three shown.
                int n = i + 2;
                assertTrue(TestSupport.waitFor(() -> count(a) == n));
            }
            // Stores use the path "pub/stores" and the search word "koodak".
            pagesOnAfterAFailedRefreshAndResumesCutOffReloads(a, "pub/stores", R.id.tvStoreName, "koodak");
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }

    @Test
    public void mallsListPagesOnAfterAFailedRefreshAndResumesCutOffReloads() throws Exception {
        TestSupport.serverCall("pageSizes", 1, 6);
        try {
            MainActivity a = openTile(R.id.rlPassage);
            assertTrue(TestSupport.waitFor(() -> count(a) == 1));
            // Malls reach three rows by plain scrolls, without the pauses used for stores.
            for (int rows = 2; rows <= 3; rows++) {
                scrollOn(a);
                int n = rows;
                assertTrue(TestSupport.waitFor(() -> count(a) == n));
            }
            pagesOnAfterAFailedRefreshAndResumesCutOffReloads(a, "pub/get_mall/1", R.id.tvMallName, "ارگ");
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }

    /**
     * Enables the GPS provider and sets its last known fix in the shadow LocationManager, so the
     * map screen finds the user there.
     */
    private static void placeUserAt(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static GoogleMap map(MainActivity a) throws Exception {
        // One-element array so the lambda can store the map; idleFor(0) runs the posted callback,
        // and null is returned if it has not run.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) page(a).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestSupport.idleFor(0);
        return map[0];
    }

    @Test
    public void storeMapSearchesThisAreaAndOpensTheTappedStore() throws Exception {
        // Both location permissions are granted before launch, so no permission request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        placeUserAt(35.70, 51.39);
        MainActivity a = openTile(R.id.rlMahale);
        assertTrue(page(a) instanceof StoreMapFragment);
        GoogleMap map = map(a);
        // The camera starts on the placed user, to within 1e-6 degrees.
        assertEquals(35.70, map.getCameraPosition().target.latitude, 1e-6);
        View searchArea = page(a).getView().findViewById(R.id.tvSearchThisArea);
        assertEquals(View.VISIBLE, searchArea.getVisibility());
        // Searching the visible area loads the two stub stores near that point as markers.
        searchArea.performClick();
        assertTrue(TestSupport.waitFor(() -> map.getMarkers().size() == 2));
        Marker shiran = map.getMarkers().stream().filter(m -> m.getTitle().equals("شیران")).findFirst().get();
        // clickMarker returns the info window's view; clicking that window opens the store page
        // for the marker.
        View window = map.clickMarker(shiran);
        assertEquals("شیران", ((TextView) window.findViewById(R.id.tvStoreName)).getText().toString());
        map.clickInfoWindow(shiran);
        TestSupport.idleFor(100);
        assertTrue(page(a) instanceof StoreFragment);
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.tvAlias) != null));
        assertEquals("shiran", ((TextView) a.findViewById(R.id.tvAlias)).getText().toString());
    }

    @Test
    public void deniedLocationMovesTheMapToTheSavedCity() throws Exception {
        // Saved as floats, so the later check allows 1e-4 of error; 29.5918f is not exactly
        // 29.5918 as a double.
        prefs().edit().putFloat("user city lat", 29.5918f).putFloat("user city lng", 52.5837f).commit();
        MainActivity a = openTile(R.id.rlMahale);
        // With no permission granted, the activity requests location under code 125.
        assertEquals(125, shadowOf(a).getLastRequestedPermission().requestCode);
        // Both permissions come back denied, so the map falls back to the saved city and its
        // search finds one store.
        a.onRequestPermissionsResult(125, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        GoogleMap map = map(a);
        assertEquals(29.5918, map.getCameraPosition().target.latitude, 1e-4);
        page(a).getView().findViewById(R.id.tvSearchThisArea).performClick();
        assertTrue(TestSupport.waitFor(() -> map.getMarkers().size() == 1));
        assertEquals("پرمیس", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void noLocationFixOffersTheLocationSettings() throws Exception {
        // Permissions are granted but no last known fix is set, so a dialog offers the location
        // settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity a = openTile(R.id.rlMahale);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(0);
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The fix is placed before the settings screen returns; even with RESULT_CANCELED and no
        // data, the map then moves to it.
        placeUserAt(32.65, 51.66);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(32.65, map(a).getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void aStoreWithOnlyItsEnglishNameShowsThatName() {
        // A store with only "Nilgoon " as its English name, plus empty cat and age_ids lists; the
        // row must show "Nilgoon" without the trailing space.
        StoresListData[] stores = new Gson().fromJson("[{\"shop_en_name\":\"Nilgoon \",\"cat\":[],\"age_ids\":[]}]", StoresListData[].class);
        Activity host = TestSupport.host();
        // Binds position 0 once to a holder created outside any list screen.
        View row = TestSupport.rebind(new StoresAdapter(host, 0, java.util.List.of(stores)), host, 0).itemView;
        assertEquals("Nilgoon", ((TextView) row.findViewById(R.id.tvStoreName)).getText().toString());
    }
}
