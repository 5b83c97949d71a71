/*
 * Robolectric tests open the product detail screen, a store slide and the product and store lists
 * against the test server, and check what those screens show. Like and favourite must first send a
 * guest to the login screen and afterwards follow the server's answers. Sharing must build the
 * expected text, image and clipboard content, and offer countdowns must keep running across
 * recreation and pauses. setUp runs before each test; detail, slide and slideHost build the
 * screens under test. text and icon read a TextView's text, or the resource an ImageView's
 * drawable came from, on either an activity or any view root.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;

import org.robolectric.android.controller.ActivityController;
import android.support.v4.app.FragmentActivity;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.adapter.ProductSlideFragment;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import org.robolectric.Robolectric;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 22-24: product detail, like and favourite (detail page and store slider), sharing a product or a store. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Writes "firstvisit" as false before any screen is launched, so every test starts from
        // the same preference state.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstvisit", false).commit();
    }

    private static ProductDetailActivity detail(String id) throws Exception {
        ProductDetailActivity activity = TestSupport.launch(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", id)).get();
        // Waits until the progress frame is hidden or the no-result message shows, so both a
        // loaded and an unknown product return; the wait itself is not asserted, and a timeout
        // only fails the checks that follow.
        TestSupport.waitFor(() -> activity.findViewById(R.id.flProgresbar).getVisibility() != View.VISIBLE
                || activity.findViewById(R.id.tvNoResultMessage).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(Activity activity, int id) {
        return icon(activity.getWindow().getDecorView(), id);
    }

    private static int icon(View root, int id) {
        // Compared with R.drawable ids by callers, so icon state is read without inspecting
        // bitmaps.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The login screen the app opened, filled in with the seed user; it finishes once logged in. */
    private static void logIn(Intent login) throws Exception {
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        // The app must open the login screen with action 1; the test fills in the seed user and
        // waits until the screen finishes.
        assertEquals(1, login.getIntExtra("action", 0));
        LoginSignupActivity activity = TestSupport.launch(LoginSignupActivity.class, login).get();
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText("09120000000");
        ((EditText) activity.findViewById(R.id.etPassword)).setText("123456");
        activity.findViewById(R.id.tvLogin).performClick();
        assertTrue(TestSupport.waitFor(activity::isFinishing));
    }

    /** The view of the store slider's current page. */
    private static View slide(MainActivity main) throws Exception {
        TestSupport.waitFor(() -> main.findViewById(R.id.viewPager) != null && ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Gives the pager time to settle; instantiateItem at the current position then returns the
        // fragment of the page on screen.
        TestSupport.idleFor(200);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void detailShowsProductOfferShopAndRows() throws Exception {
        ProductDetailActivity activity = detail("2");
        assertEquals("کوله‌پشتی سفری", text(activity, R.id.tvProductName));
        TextView price = activity.findViewById(R.id.tvProductPrice);
        assertEquals("690,000 تومان", price.getText().toString());
        // The old price is struck through, and the offer price follows from it: 690,000 less 20%
        // is 552,000.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("552,000", text(activity, R.id.tvProductDiscount));
        assertEquals("20%", text(activity, R.id.tvDiscountPercent));
        // Days times 24 plus hours must be within one of 120: for example, 4 days and 23 hours
        // give 119, which passes while part of the hour has run.
        assertEquals(120, Integer.parseInt(text(activity, R.id.tvDayRemain)) * 24 + Integer.parseInt(text(activity, R.id.tvSaatRemain)), 1);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("کوله‌پشتی سبک برای سفر\nضدآب", text(activity, R.id.tvDescription));
        assertEquals(List.of("کیف دستی چرمی", "کفش رسمی مردانه", "کیف پول زنانه"),
                TestSupport.itemTexts(activity.findViewById(R.id.recycleViewRelated), R.id.tvProductName));
        assertEquals(View.GONE, activity.findViewById(R.id.llSimilarContainer).getVisibility());
        assertEquals("shiran", text(activity, R.id.tvAlias));
        assertEquals("مرکز خرید تیراژ", text(activity, R.id.tvStoreAddress));

        // The brand tap fills recycleView; its first item opens the product list filtered by brand
        // id "1".
        activity.findViewById(R.id.ivBrand).performClick();
        TestSupport.clickItem(activity.findViewById(R.id.recycleView), 0, R.id.llContent);
        Intent brand = TestSupport.nextStarted(activity);
        assertEquals(ProductListActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(List.of("1"), brand.getStringArrayListExtra("brand ids"));

        // Tapping the store name finishes the detail screen with shopAlias, so the caller can open
        // that store.
        activity.findViewById(R.id.tvStoreName).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("shiran", shadowOf(activity).getResultIntent().getStringExtra("shopAlias"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourTabTapOnACloneOpensItsDetail() throws Exception {
        ProductDetailActivity activity = detail("1");
        RecyclerView colours = activity.findViewById(R.id.recycleView);
        assertEquals(3, colours.getAdapter().getItemCount()); // own colours, the clone, the other colour
        // Item 1 is the clone; its id goes in the "id" extra, and a detail screen opened with it
        // shows the clone's name.
        TestSupport.clickItem(colours, 1, R.id.llContent);
        Intent clone = TestSupport.nextStarted(activity);
        assertEquals(ProductDetailActivity.class.getName(), clone.getComponent().getClassName());
        assertEquals("کیف پول زنانه", text(detail(clone.getStringExtra("id")), R.id.tvProductName));
    }

    @Test
    public void unknownProductSaysNoResultAndFailedCallHidesProgress() throws Exception {
        // An unknown id shows the no-result message with the spinner hidden, and a failed call
        // must hide the progress frame as well.
        ProductDetailActivity missing = detail("999");
        assertEquals(View.VISIBLE, missing.findViewById(R.id.tvNoResultMessage).getVisibility());
        assertEquals(View.GONE, missing.findViewById(R.id.progressBar).getVisibility());
        TestSupport.withServerDown(() -> assertEquals(View.GONE, detail("2").findViewById(R.id.flProgresbar).getVisibility()));
    }

    @Test
    public void detailRecreatedAfterAFailedLoadAsksAgain() throws Exception {
        List<ActivityController<ProductDetailActivity>> controller = new java.util.ArrayList<>();
        TestSupport.withServerDown(() -> {
            controller.add(TestSupport.launch(ProductDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", "2")));
            // The failed load must be over before recreation, so the rebuilt screen has to ask
            // again on its own.
            assertTrue(TestSupport.waitFor(() -> controller.get(0).get().findViewById(R.id.flProgresbar).getVisibility() == View.GONE));
        });
        controller.get(0).recreate();
        assertTrue(TestSupport.waitFor(() -> text(controller.get(0).get(), R.id.tvProductName).equals("کوله‌پشتی سفری")));
    }

    /** Clicks a like or favourite button and returns the login screen the app opens for a guest. */
    private static Intent loginAfterClick(Activity activity, View button) throws Exception {
        button.performClick();
        Intent[] login = new Intent[1];
        // The started intent is captured inside the wait, since it appears only after the click is
        // handled.
        assertTrue(TestSupport.waitFor(() -> (login[0] = TestSupport.nextStarted(activity)) != null));
        assertEquals(activity.getString(R.string.error_login_please), toast());
        return login[0];
    }

    /**
     * Taps like and favourite on a product's views (detail page or store slide) and waits until the
     * server's answers flip both icons and move the like count by one; returns the new count.
     */
    private static String flipLikeAndFavourite(View root) throws Exception {
        boolean liked = icon(root, R.id.ivLike) == R.drawable.ic_liked, faved = icon(root, R.id.ivFav) == R.drawable.ic_faved;
        // The expected count moves down by one when the product was liked and up by one otherwise:
        // 7 becomes 6 if liked, 8 if not.
        String likes = String.valueOf(Integer.parseInt(text(root, R.id.tvLikeCount)) + (liked ? -1 : 1));
        root.findViewById(R.id.flLike).performClick();
        // The count is waited for before the icon is checked, because both change only after the
        // server answers.
        assertTrue(TestSupport.waitFor(() -> text(root, R.id.tvLikeCount).equals(likes)));
        assertEquals(liked ? R.drawable.ic_like : R.drawable.ic_liked, icon(root, R.id.ivLike));
        root.findViewById(R.id.flFav).performClick();
        assertTrue(TestSupport.waitFor(() -> icon(root, R.id.ivFav) == (faved ? R.drawable.ic_fav : R.drawable.ic_faved)));
        return likes;
    }

    @Test
    public void detailLikeAndFavouriteNeedLoginThenFollowTheServer() throws Exception {
        ProductDetailActivity guest = detail("5");
        // A guest tap leads to the login screen, which logs in the seed user before the next
        // screen opens.
        logIn(loginAfterClick(guest, guest.findViewById(R.id.flLike)));

        ProductDetailActivity user = detail("5");
        String likes = flipLikeAndFavourite(user.getWindow().getDecorView());

        // A new detail screen loads everything from the server again, so matching count and icons
        // show the flip was stored there.
        ProductDetailActivity again = detail("5");
        assertEquals(likes, text(again, R.id.tvLikeCount));
        assertEquals(icon(user, R.id.ivLike), icon(again, R.id.ivLike));
        assertEquals(icon(user, R.id.ivFav), icon(again, R.id.ivFav));
    }

    @Test
    public void sliderLikeAndFavouriteNeedLoginThenFollowTheServer() throws Exception {
        MainActivity guest = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        // The guest taps favourite on the first slide and must be sent to login in the same way.
        logIn(loginAfterClick(guest, slide(guest).findViewById(R.id.flFav)));

        MainActivity main = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        View page = slide(main);
        assertEquals("کفش رسمی مردانه", text(page, R.id.tvProductName));
        String likes = flipLikeAndFavourite(page);

        // Product 3 is the first slide, so its detail screen must show what the slide's flip left
        // on the server.
        ProductDetailActivity detail = detail("3");
        assertEquals(likes, text(detail, R.id.tvLikeCount));
        assertEquals(icon(page, R.id.ivLike), icon(detail, R.id.ivLike));
        assertEquals(icon(page, R.id.ivFav), icon(detail, R.id.ivFav));
    }

    @Test
    public void likeWithoutServerToasts() throws Exception {
        ProductDetailActivity activity = detail("5");
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
        View page = slide(main);
        String error = activity.getString(R.string.khata_dar_bargharari_ertebat_ba_server);
        // With the server down, a like tap on either the detail screen or the slide must toast the
        // connection error; the reset makes the second wait need a new toast.
        TestSupport.withServerDown(() -> {
            activity.findViewById(R.id.flLike).performClick();
            assertTrue(TestSupport.waitFor(() -> error.equals(toast())));
            ShadowToast.reset();
            page.findViewById(R.id.flLike).performClick();
            assertTrue(TestSupport.waitFor(() -> error.equals(toast())));
        });
    }

    @Test
    public void shareSendsTextWithLinkAndImage() throws Exception {
        ProductDetailActivity activity = detail("2");
        activity.findViewById(R.id.flShare).performClick();
        Intent[] chooser = new Intent[1];
        assertTrue(TestSupport.waitFor(() -> (chooser[0] = TestSupport.nextStarted(activity)) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // Name, struck price, store line, then the product link built from the base URL, the id
        // and the encoded name.
        String text = "کوله‌پشتی سفری\n690,000 تومان\nفروشگاه شیران\n" + activity.getString(R.string.baseUrl) + "details/2/" + Uri.encode("کوله‌پشتی سفری");
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
        // The image is shared as a stream whose file must not be empty, and the same text goes to
        // the clipboard.
        assertTrue(new java.io.File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        assertEquals(text, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        ProductListActivity list = TestSupport.launch(ProductListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("offer key", "discount")).get();
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter() != null);
        TestSupport.clickItem(list.findViewById(R.id.recycleView), 0, R.id.llShare);
        send = TestSupport.nextStarted(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nفروشگاه دنیای کودک\n" + list.getString(R.string.baseUrl) + "details/11/" + Uri.encode("پیراهن دخترانه")));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The main screen opened at tab 2; tapping rlVitrin shows a store list whose first item's
        // share text holds the store name, its web address and a maps link built from its
        // coordinates.
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab number", 2)).get();
        TestSupport.idleFor(300);
        main.findViewById(R.id.rlVitrin).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.recycleView) != null && ((RecyclerView) main.findViewById(R.id.recycleView)).getAdapter() != null);
        TestSupport.clickItem(main.findViewById(R.id.recycleView), 0, R.id.tvShare);
        send = TestSupport.nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("فروشگاه شیران\nآدرس اینترنتی : " + main.getString(R.string.baseUrl) + "store/shiran\nآدرس فروشگاه : http://maps.google.com/maps?saddr=35.6997,51.3380",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A store slide for a 2-hour offer, shown alone in a plain activity. */
    private static ActivityController<FragmentActivity> slideHost() {
        // Price 30,000,000 with offer_amount 80 gives 30,000,000 less 80%, that is 6,000,000, and
        // time_elapsed 7200 sets the two-hour countdown.
        ProductInfo product = new Gson().fromJson("{\"prod_id\":\"3\",\"name\":\"x\",\"price\":\"30000000\",\"offer_amount\":\"80\",\"liky\":\"0\",\"time_elapsed\":7200,\"typeOfProduct\":2}", ProductInfo.class);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the slide at once, so its views exist when the controller is
        // returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, ProductSlideFragment.newInstance(product, new Gson().fromJson("{\"name\":\"s\"}", ShopInfo.class))).commitNow();
        return host;
    }

    @Test
    public void aRecreatedSlideShowsItsLargeOfferPriceAndOpensItsDetail() throws Exception {
        ActivityController<FragmentActivity> host = slideHost();
        // Recreation restores the slide from saved state; the offer price must survive it, and a
        // tap on llContent must still start the detail screen for a result.
        host.recreate();
        FragmentActivity activity = host.get();
        assertEquals("6,000,000", ((TextView) activity.findViewById(R.id.tvNewPrice)).getText().toString());
        activity.findViewById(R.id.llContent).performClick();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theDetailCountdownGoesOnAfterAPauseAndCountsItsTime() throws Exception {
        ActivityController<ProductDetailActivity> controller = TestSupport.launch(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", "2"));
        TextView hours = controller.get().findViewById(R.id.tvSaatRemain);
        assertTrue(TestSupport.waitFor(() -> hours.getText().toString().matches("\\d\\d")));
        // The expected hour is one less, wrapping at 24: "00" becomes 23 and "15" becomes 14.
        String next = String.format("%02d", (Integer.parseInt(hours.getText().toString()) + 23) % 24);
        controller.pause();
        // The clock runs on for 61 minutes while the screen is paused, so on resume the countdown
        // must account for the time spent paused.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61));
        controller.resume();
        assertTrue(TestSupport.waitFor(() -> next.equals(hours.getText().toString())));
    }

    @Test
    public void theSlideCountdownCountsTimeSpentPaused() throws Exception {
        ActivityController<FragmentActivity> host = slideHost();
        TextView hours = host.get().findViewById(R.id.tvSaatRemain);
        // Just under two hours remain, so the hours field shows "01"; after 61 minutes paused it
        // must show "00".
        assertTrue(TestSupport.waitFor(() -> "01".equals(hours.getText().toString())));
        host.pause();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(61));
        host.resume();
        assertTrue(TestSupport.waitFor(() -> "00".equals(hours.getText().toString())));
    }
}
