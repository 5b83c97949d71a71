/*
 * Robolectric tests drive the lists of followed stores, liked products and favourite products
 * through their screens. Each test first sets up state, either on the server with call and
 * setProducts or in the default SharedPreferences under "my stores" and "home store". It then
 * launches an activity and waits for its RecyclerView with list or loadedList, and finds rows by
 * their visible text with row. Finally it checks toasts, preferences, server replies, or the
 * result handed back to MainActivity. Robolectric does not deliver activity results itself, so the
 * tests pass a finished activity's result intent to its caller by hand with receiveResult.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldenia.charsoo.appusers.activity.IndexMyStoresFavLikesActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.MyFavoriteProductsActivity;
import com.jaldenia.charsoo.appusers.activity.MyLikesActivity;
import com.jaldenia.charsoo.appusers.activity.MyStoreListActivity;
import com.jaldenia.charsoo.appusers.activity.NotificationActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.GetMyStoresRequest;
import com.jaldenia.charsoo.appusers.data.model.LikeDislikeFavoriteRequest;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.data.response.StoresListResponse;
import com.jaldenia.charsoo.appusers.fragments.FavoriteProductFragment;
import com.jaldenia.charsoo.appusers.fragments.MyLikesFragment;
import com.jaldenia.charsoo.appusers.fragments.StoreFragment;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager.UrlType;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.adapter.StoreListAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 27-30: the hub, my stores, my likes and my favourites, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Store entries in the JSON form the app keeps in the "my stores" set and the "home store"
     * string; their aliases are what later assertions and shopAlias extras look for.
     */
    static final String SHIRAN = "{\"shop_id\":\"1\",\"shop_alias\":\"shiran\",\"shop_name\":\"شیران\"}";
    static final String NILGOON = "{\"shop_id\":\"2\",\"shop_alias\":\"nilgoon\",\"shop_name\":\"نیلگون\"}";
    /**
     * The application context and its default preferences, which the app reads; guest state is
     * written here before a screen is launched.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** Logs the seed user in through the app's login screen: an account and the app's session cookie. */
    static void logIn() throws Exception {
        // Delegates to the account tests' login flow; the login screen finishing is the sign that
        // the session was set up.
        assertTrue(AccountJobsTest.login("09120000000", "123456").isFinishing());
    }

    /** One request through the app's WebRequest (its queue and cookies); the reply, or the error. */
    static Object call(int method, UrlType type, Object body, String suffix, Class<?> reply) throws Exception {
        // A one-element array lets the callback hand its value out; it keeps the reply when one
        // came and the error otherwise, so out[0] becomes non-null once any answer arrives, and
        // callers that cast to the reply class fail loudly on an error.
        Object[] out = new Object[1];
        WebRequest.request(RuntimeEnvironment.getApplication(), method, type, body, reply, (t, r, e) -> out[0] = r != null ? r : e, suffix, false);
        assertTrue(TestSupport.waitFor(() -> out[0] != null));
        return out[0];
    }

    @Test
    public void recreatedMyStoresAndNotificationsScreensHoldOneList() throws Exception {
        TestSupport.server();
        // Both screens host their list fragment in flContent; recreate rebuilds the activity from
        // saved state, so a screen that adds its fragment again on every onCreate would end up
        // with two, and the count of 1 checks that it does not.
        for (Class<? extends FragmentActivity> type : List.of(MyStoreListActivity.class, NotificationActivity.class)) {
            ActivityController<? extends FragmentActivity> controller = TestSupport.launch(type, new Intent(app, type));
            controller.recreate();
            TestSupport.idleFor(100);
            assertEquals(type.getSimpleName(), 1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.flContent).count());
        }
    }

    /** The visible row of a list that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        // Only the children currently laid out are searched, so a row scrolled out of view gives
        // null even while its item is still in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The text is matched with double quotes around it, so a longer text that merely
            // contains it does not count as a match.
            if (TestSupport.describe(list.getChildAt(i)).contains("\"" + text + "\"")) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The activity's list once the condition holds for it (fragments are added asynchronously). */
    static RecyclerView list(Activity activity, java.util.function.Predicate<RecyclerView> ready) throws Exception {
        // The view is looked up again on each poll because the list only exists once its fragment
        // is attached; the predicate lets callers wait for one particular row instead of a count.
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.recycleView) != null && ready.test(activity.findViewById(R.id.recycleView))));
        return activity.findViewById(R.id.recycleView);
    }

    /** The activity's list once it holds count items and shows its first rows. */
    static RecyclerView loadedList(Activity activity, int count) throws Exception {
        // Requiring laid-out children as well as the item count keeps row() from searching an
        // empty view right after the adapter fills.
        return list(activity, l -> l.getAdapter() != null && l.getAdapter().getItemCount() == count && l.getChildCount() > 0);
    }

    /** The main screen, once its home store (asset alias shiran) is saved. */
    private MainActivity startMain() throws Exception {
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // MainActivity saves "home store" only after its home store has loaded; tests that rely on
        // it as the home store must not go on before then.
        assertTrue(TestSupport.waitFor(() -> prefs.contains("home store")));
        return main;
    }

    private IndexMyStoresFavLikesActivity openHub(MainActivity main) {
        // The tile starts the hub for a result with request code 6; the test then builds the hub
        // itself from that intent, so the hub's result can later be passed back to main.
        main.findViewById(R.id.ivMyStoresLikeFav).performClick();
        IntentForResult hub = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(6, hub.requestCode);
        return TestSupport.launch(IndexMyStoresFavLikesActivity.class, hub.intent).get();
    }

    /** Takes every product off the user's likes (or favourites), then puts the given ones on, in order. */
    private void setProducts(UrlType off, UrlType on, int... ids) throws Exception {
        // Products 1 to 12 are removed whatever their state, and each reply must report success,
        // so taking off a product that is not on the list is expected to succeed too.
        for (int id = 1; id <= 12; id++) {
            assertEquals(1, ((SimpleResponse) call(WebRequest.POST, off, product(id), "", SimpleResponse.class)).getSucc());
        }
        // Added in the order given, so the last id is the newest; the replies to these calls are
        // not checked.
        for (int id : ids) {
            call(WebRequest.POST, on, product(id), "", SimpleResponse.class);
        }
    }

    private static LikeDislikeFavoriteRequest product(int id) {
        LikeDislikeFavoriteRequest request = new LikeDislikeFavoriteRequest();
        request.setProd_id(String.valueOf(id));
        return request;
    }

    private static Set<String> set(String... items) {
        return new HashSet<>(java.util.Arrays.asList(items));
    }

    @Test
    public void hubTilesOpenTheListsAndAChosenStoreOpensOnTheMainScreen() throws Exception {
        TestSupport.server();
        // A guest with one stored store; together with the home store that startMain waits for,
        // the stores list holds 2 rows.
        prefs.edit().putStringSet("my stores", set(NILGOON)).commit();
        MainActivity main = startMain();
        IndexMyStoresFavLikesActivity hub = openHub(main);
        // Each tile swaps its fragment into flContent, and onBackPressed pops it off again so the
        // next tile is visible and can be clicked.
        hub.findViewById(R.id.flLikes).performClick();
        TestSupport.idleFor(100);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof MyLikesFragment);
        hub.onBackPressed();
        TestSupport.idleFor(100);
        hub.findViewById(R.id.flFav).performClick();
        TestSupport.idleFor(100);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof FavoriteProductFragment);
        hub.onBackPressed();
        TestSupport.idleFor(100);
        hub.findViewById(R.id.flMyStores).performClick();
        RecyclerView list = loadedList(hub, 2);
        // Choosing a store finishes the hub; its result is forwarded to main, which must then show
        // a StoreFragment naming nilgoon.
        row(list, "نیلگون").performClick();
        assertTrue(hub.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, IndexMyStoresFavLikesActivity.class), Activity.RESULT_OK, shadowOf(hub).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof StoreFragment
                && TestSupport.describe(main.getWindow().getDecorView()).contains("nilgoon")));
    }

    @Test
    public void myStoresComeFromTheServerAndAreDeletedSharedAndSetAsHome() throws Exception {
        logIn();
        // Follows three stores as the logged-in user, so the stores list comes from the server
        // rather than from preferences.
        for (String alias : new String[]{"shiran", "nilgoon", "parmis"}) {
            call(WebRequest.GET, UrlType.FOLLOW_STORE, null, alias, SimpleResponse.class);
        }
        IndexMyStoresFavLikesActivity hub = openHub(startMain());
        hub.findViewById(R.id.flMyStores).performClick();
        // Waits for one row rather than a count because the server list may hold more stores than
        // these three.
        RecyclerView list = list(hub, l -> row(l, "پرمیس") != null);
        row(list, "پرمیس").findViewById(R.id.ivDelete).performClick();
        assertTrue(TestSupport.waitFor(() -> row(list, "پرمیس") == null));
        assertEquals(app.getString(R.string.unfollow_store_msg), ShadowToast.getTextOfLatestToast());
        // Asks the server for the first page of followed stores, so the check shows the delete
        // reached the server and not only the adapter.
        GetMyStoresRequest first = new GetMyStoresRequest();
        first.setPage_number(1);
        for (StoresListData store : ((StoresListResponse) call(WebRequest.POST, UrlType.GET_MY_STORE, first, "", StoresListResponse.class)).getData()) {
            assertFalse(store.getShop_alias().equals("parmis"));
        }
        row(list, "نیلگون").findViewById(R.id.tvShare).performClick();
        // Sharing goes through a chooser, so the send intent with the link is wrapped inside its
        // EXTRA_INTENT.
        Intent share = TestSupport.nextStarted(hub).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.baseUrl) + "store/nilgoon"));
        // Set as home writes the store's JSON to "home store", finishes the hub and puts the alias
        // in its result as shopAlias.
        row(list, "نیلگون").findViewById(R.id.ivSetAsHome).performClick();
        assertTrue(prefs.getString("home store", "").contains("\"shop_alias\":\"nilgoon\""));
        assertTrue(hub.isFinishing());
        assertEquals("nilgoon", shadowOf(hub).getResultIntent().getStringExtra("shopAlias"));
    }

    @Test
    public void theHomeStoreIsNotDeletedAndGuestStoresAreRemovedLocally() throws Exception {
        TestSupport.server();
        // A guest with shiran both as the home store and in the stored set next to nilgoon.
        prefs.edit().putString("home store", SHIRAN).putStringSet("my stores", set(SHIRAN, NILGOON)).commit();
        IndexMyStoresFavLikesActivity hub = TestSupport.launch(IndexMyStoresFavLikesActivity.class, new Intent(app, IndexMyStoresFavLikesActivity.class)).get();
        hub.findViewById(R.id.flMyStores).performClick();
        RecyclerView list = loadedList(hub, 2);
        // Deleting the home store is refused with a toast; deleting nilgoon then removes it from
        // the list and from the stored set.
        row(list, "شیران").findViewById(R.id.ivDelete).performClick();
        assertEquals(app.getString(R.string.error_unfollow_home_store_msg), ShadowToast.getTextOfLatestToast());
        row(list, "نیلگون").findViewById(R.id.ivDelete).performClick();
        TestSupport.idleFor(100);
        assertNull(row(list, "نیلگون"));
        assertEquals(set(SHIRAN), prefs.getStringSet("my stores", null));

        logIn();
        // Now logged in and following shiran on the server, while "home store" still holds shiran
        // from the guest setup.
        call(WebRequest.GET, UrlType.FOLLOW_STORE, null, "shiran", SimpleResponse.class);
        hub = TestSupport.launch(IndexMyStoresFavLikesActivity.class, new Intent(app, IndexMyStoresFavLikesActivity.class)).get();
        hub.findViewById(R.id.flMyStores).performClick();
        RecyclerView mine = list(hub, l -> row(l, "شیران") != null);
        // Cleared so the latest toast can only come from this delete; the 300 ms idle lets any
        // server reply arrive before the row is checked.
        ShadowToast.reset();
        row(mine, "شیران").findViewById(R.id.ivDelete).performClick();
        TestSupport.idleFor(300);
        assertEquals(app.getString(R.string.error_unfollow_home_store_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(row(mine, "شیران") != null);
    }

    /** 12 products, newest first: 10, then 12 after a scroll; the newest deleted; a tap opens product 11. */
    private IntentForResult pageDeleteAndOpen(Activity host, int deletedMessage) throws Exception {
        // With the server's default page size of ten, the first page holds 10 of the 12 items, and
        // scrolling to the last of them loads the remaining 2.
        RecyclerView list = loadedList(host, 10);
        list.smoothScrollToPosition(9);
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12));
        // Back to the top so the rows named below are laid out and row() can find them.
        list.scrollToPosition(0);
        TestSupport.idleFor(100);
        row(list, "سرهمی نوزاد").findViewById(R.id.ivDelete).performClick();
        // 12 minus the deleted row leaves 11; the toast must be the message passed in for this
        // list.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11));
        assertNull(row(list, "سرهمی نوزاد"));
        assertEquals(app.getString(deletedMessage), ShadowToast.getTextOfLatestToast());
        row(list, "پیراهن دخترانه").findViewById(R.id.rlContent).performClick();
        IntentForResult detail = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ProductDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The tapped row's product id travels in the "id" extra; the detail intent is returned so
        // a caller can feed its result back.
        assertEquals("11", detail.intent.getStringExtra("id"));
        return detail;
    }

    @Test
    public void likesPageDeleteAndOpenAProduct() throws Exception {
        logIn();
        setProducts(UrlType.PRODUCT_DISLIKE, UrlType.PRODUCT_LIKE, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        MainActivity main = startMain();
        // The likes tile on the main screen opens the likes list for a result with request code 3.
        main.findViewById(R.id.llLikes).performClick();
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, open.requestCode);
        pageDeleteAndOpen(TestSupport.launch(MyLikesActivity.class, open.intent).get(), R.string.unlike_prod_msg);
    }

    @Test
    public void favouritesPageDeleteAndOpenAProductWhoseStoreOpensOnTheMainScreen() throws Exception {
        logIn();
        setProducts(UrlType.PRODUCT_UN_FAVORIT, UrlType.PRODUCT_FAVORITE, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        MainActivity main = startMain();
        IndexMyStoresFavLikesActivity hub = openHub(main);
        hub.findViewById(R.id.flFav).performClick();
        IntentForResult detail = pageDeleteAndOpen(hub, R.string.unfavorit_prod_msg);
        // The detail screen answers with a store alias; the hub finishes and passes it on, and
        // main must then show that store.
        shadowOf(hub).receiveResult(detail.intent, Activity.RESULT_OK, new Intent().putExtra("shopAlias", "koodak"));
        assertTrue(hub.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, IndexMyStoresFavLikesActivity.class), Activity.RESULT_OK, shadowOf(hub).getResultIntent());
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof StoreFragment
                && TestSupport.describe(main.getWindow().getDecorView()).contains("koodak")));
    }

    /**
     * Recreated (as on rotation) after its first load failed, the list loads; a failed page is asked for
     * again; recreated after two pages of five, a scroll brings the last two, not page 2 again.
     */
    private void recreatedListLoadsAndPagesOn(Class<? extends Activity> host, UrlType off, UrlType on, String pagePath) throws Exception {
        // A holder list lets the lambda below hand the controller out.
        List<ActivityController<? extends Activity>> controller = new ArrayList<>();
        String error = app.getString(R.string.khata_dar_bargharari_ertebat_ba_server);
        TestSupport.withServerDown(() -> {
            controller.add(TestSupport.launch(host, new Intent(app, host)));
            // Waiting for the connection-error toast makes sure the first load has failed before
            // the screen is recreated.
            assertTrue(TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        });
        logIn();
        setProducts(off, on, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        // Sets the server's page size for these lists to five, so twelve items come in pages of 5,
        // 5 and 2; the finally block puts back the values the other tests expect.
        TestSupport.serverCall("pageSizes", 5, 6);
        try {
            controller.get(0).recreate();
            RecyclerView first = loadedList(controller.get(0).get(), 5);
            // The next request for page 2 of this list fails once.
            TestSupport.serverCall("failNext", pagePath + "2");
            ShadowToast.reset();
            assertTrue(TestSupport.waitFor(() -> {
                // Stopping before each new smooth scroll restarts it on every poll, until the
                // failed page-2 load shows the error toast.
                first.stopScroll();
                first.smoothScrollToPosition(4);
                return error.equals(ShadowToast.getTextOfLatestToast());
            }));
            // Scrolling again must ask for page 2 once more and reach 10, so a failed page is not
            // counted as loaded.
            assertTrue(TestSupport.waitFor(() -> {
                first.stopScroll();
                first.smoothScrollToPosition(first.getAdapter().getItemCount() - 1);
                return first.getAdapter().getItemCount() == 10;
            }));
            // Recreated with two pages loaded, the list must continue at page 3: a scroll brings
            // exactly 12 items.
            controller.get(0).recreate();
            RecyclerView restored = loadedList(controller.get(0).get(), 10);
            restored.smoothScrollToPosition(9);
            assertTrue(TestSupport.waitFor(() -> restored.getAdapter().getItemCount() >= 12));
            // The extra idle lets a late page-2 request arrive; it would push the count past 12
            // and fail the check below.
            TestSupport.idleFor(300);
            assertEquals(12, restored.getAdapter().getItemCount());
        } finally {
            TestSupport.serverCall("pageSizes", 10, 6);
        }
    }

    @Test
    public void likesAndFavouritesRecreatedLoadAndPageOn() throws Exception {
        recreatedListLoadsAndPagesOn(MyLikesActivity.class, UrlType.PRODUCT_DISLIKE, UrlType.PRODUCT_LIKE, "user/get_like_prod/");
        recreatedListLoadsAndPagesOn(MyFavoriteProductsActivity.class, UrlType.PRODUCT_UN_FAVORIT, UrlType.PRODUCT_FAVORITE, "user/get_fav_prod/");
    }

    @Test
    public void emptyListsShowTheirStateAndAFailedDeleteKeepsTheRow() throws Exception {
        logIn();
        // No favourites at all, and only product 5 among the likes.
        setProducts(UrlType.PRODUCT_UN_FAVORIT, UrlType.PRODUCT_FAVORITE);
        setProducts(UrlType.PRODUCT_DISLIKE, UrlType.PRODUCT_LIKE, 5);
        MyFavoriteProductsActivity favs = TestSupport.launch(MyFavoriteProductsActivity.class, new Intent(app, MyFavoriteProductsActivity.class)).get();
        assertTrue(TestSupport.waitFor(() -> favs.findViewById(R.id.tvNoResultMessage).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, favs.findViewById(R.id.ivEmptyState).getVisibility());
        MyLikesActivity likes = TestSupport.launch(MyLikesActivity.class, new Intent(app, MyLikesActivity.class)).get();
        RecyclerView list = loadedList(likes, 1);
        // Product 5 is removed behind the list's back, so the row's delete reaches a server that
        // no longer has it; the server's message is shown as a toast and the row stays, leaving a
        // count of 1.
        call(WebRequest.POST, UrlType.PRODUCT_DISLIKE, product(5), "", SimpleResponse.class);
        ShadowToast.reset();
        row(list, "مانتو تابستانی").findViewById(R.id.ivDelete).performClick();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("مورد پیدا نشد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void twoDeletesBeforeTheFirstReplyRemoveTheTappedRows() throws Exception {
        logIn();
        // Three products in each list and three followed stores, so each list below starts with 3
        // rows.
        setProducts(UrlType.PRODUCT_DISLIKE, UrlType.PRODUCT_LIKE, 1, 2, 3);
        setProducts(UrlType.PRODUCT_UN_FAVORIT, UrlType.PRODUCT_FAVORITE, 1, 2, 3);
        for (String alias : new String[]{"shiran", "nilgoon", "parmis"}) {
            call(WebRequest.GET, UrlType.FOLLOW_STORE, null, alias, SimpleResponse.class);
        }
        IndexMyStoresFavLikesActivity hub = TestSupport.launch(IndexMyStoresFavLikesActivity.class, new Intent(app, IndexMyStoresFavLikesActivity.class)).get();
        hub.findViewById(R.id.flMyStores).performClick();
        // The first two names are deleted and the third must be the one left.
        deleteTwo(loadedList(hub, 3), "پرمیس", "نیلگون", "شیران");
        deleteTwo(loadedList(TestSupport.launch(MyLikesActivity.class, new Intent(app, MyLikesActivity.class)).get(), 3), "کفش رسمی مردانه", "کوله‌پشتی سفری", "کیف دستی چرمی");
        deleteTwo(loadedList(TestSupport.launch(MyFavoriteProductsActivity.class, new Intent(app, MyFavoriteProductsActivity.class)).get(), 3), "کفش رسمی مردانه", "کوله‌پشتی سفری", "کیف دستی چرمی");
    }

    /** Taps delete on two rows, the first reply queued before the second tap, then lets both replies in: the third row is left. */
    private static void deleteTwo(RecyclerView list, String first, String second, String left) throws Exception {
        row(list, first).findViewById(R.id.ivDelete).performClick();
        // A real half-second pause, so the first delete's reply can be queued before the second
        // tap.
        Thread.sleep(500);
        row(list, second).findViewById(R.id.ivDelete).performClick();
        Thread.sleep(500);
        // The adapter count and the laid-out rows must both drop to 1, and the remaining row must
        // be the untapped one, so each removal hit the row that was tapped and not a shifted
        // position.
        assertTrue(TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        assertTrue(row(list, left) != null);
    }

    @Test
    public void aRecycledStoreRowShowsOnlyItsOwnAgeGroups() {
        // Two stores with different age_id values, parsed as the server would send them.
        StoresListData[] stores = new Gson().fromJson("[{\"shop_alias\":\"a\",\"age_ids\":[{\"age_id\":\"11\"}]},{\"shop_alias\":\"b\",\"age_ids\":[{\"age_id\":\"6\"}]}]", StoresListData[].class);
        Activity host = TestSupport.host();
        // rebind is given positions 0 and then 1, so the returned holder last showed store b; only
        // tvZanane is at full alpha, and the other two views are dimmed to 0.2, with nothing kept
        // from store a.
        View row = TestSupport.rebind(new StoreListAdapter(host, java.util.List.of(stores)), host, 0, 1).itemView;
        assertEquals(1f, row.findViewById(R.id.tvZanane).getAlpha(), 0);
        assertEquals(0.2f, row.findViewById(R.id.tvMardane).getAlpha(), 0);
        assertEquals(0.2f, row.findViewById(R.id.vBachegane).getAlpha(), 0);
    }
}
