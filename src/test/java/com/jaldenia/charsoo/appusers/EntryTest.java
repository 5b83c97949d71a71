/*
 * Robolectric tests for the onboarding pager and for ACTION_VIEW links handled by SchemaActivity
 * and ProductDetailActivity. Onboarding is driven by synthetic taps on the pager, and the main
 * looper is idled after each tap so the page change settles before the next check. open wraps a
 * link in a view intent, launches SchemaActivity, idles 1300 ms and returns the next intent it
 * started. Each link check therefore needs SchemaActivity to start its screen within that time.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.OnBoardingActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.SchemaActivity;

import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Jobs 2 and 3: onboarding, and web links opened through SchemaActivity or ProductDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Test
    public void onboardingAdvancesOnTapAndItsLastPageOpensSignUpOrTheMainScreen() {
        OnBoardingActivity activity = TestSupport.launch(OnBoardingActivity.class, new Intent()).get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View letsGo = activity.findViewById(R.id.tvLetsGo), signUp = activity.findViewById(R.id.tvSignUp), indicator = activity.findViewById(R.id.indicator);
        // On pages 0 to 4 only the indicator shows, and each tap moves the pager exactly one page.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.GONE, letsGo.getVisibility());
            assertEquals(View.GONE, signUp.getVisibility());
            assertEquals(View.VISIBLE, indicator.getVisibility());
            tap(pager);
        }
        // After five taps the pager is on page 5. There the indicator hides and the lets-go button
        // appears.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.VISIBLE, letsGo.getVisibility());
        assertEquals(View.GONE, indicator.getVisibility());
        ShadowActivity shadow = shadowOf(activity);
        signUp.performClick();
        // Sign-up is started for a result with request code 1 and action 2.
        ShadowActivity.IntentForResult signUpScreen = shadow.getNextStartedActivityForResult();
        assertEquals(LoginSignupActivity.class.getName(), signUpScreen.intent.getComponent().getClassName());
        assertEquals(2, signUpScreen.intent.getIntExtra("action", 0));
        assertEquals(1, signUpScreen.requestCode);
        letsGo.performClick();
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with FLAG_ACTIVITY_CLEAR_TASK set.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Reading with a default of true means a missing firstvisit key also fails. Only an
        // explicit false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("firstvisit", true));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down then an up at (50, 50), with the up 50 ms later, which the pager takes as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // 400 ms of idle time lets the page scroll that the tap started finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Intent open(String link) throws InterruptedException {
        // A null link gives a view intent with no data, one of the malformed cases below.
        Intent view = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        SchemaActivity activity = TestSupport.launch(SchemaActivity.class, view).get();
        // 1300 ms lets SchemaActivity's delayed step run before the started intent is read.
        TestSupport.idleFor(1300);
        return TestSupport.nextStarted(activity);
    }

    @Test
    public void productAndStoreLinksOpenTheirScreens() throws Exception {
        Intent product = open("https://shop.example/details/3/kafsh");
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The id comes from the segment after details. The trailing kafsh segment is not passed
        // on.
        assertEquals("3", product.getStringExtra("id"));
        Intent store = open("http://shop.example/store/parmis");
        assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
        // A store link hands its alias to MainActivity under alias.
        assertEquals("parmis", store.getStringExtra("alias"));
        // ProductDetailActivity loads the product itself, so the server is started before it is
        // launched with the same link.
        TestSupport.server();
        ProductDetailActivity detail = TestSupport.launch(ProductDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/details/3/kafsh"))).get();
        // waitFor polls the dumped view tree until the expected text from the server appears.
        assertTrue(TestSupport.waitFor(() -> TestSupport.describe(detail.getWindow().getDecorView()).contains("کفش رسمی مردانه")));
    }

    @Test
    public void malformedLinksOpenTheMainScreen() throws Exception {
        // Each link breaks one rule: another host, no trailing segment, an empty id, an empty
        // alias, an unknown path, and no link at all. Every one must fall back to MainActivity
        // with no alias.
        for (String link : new String[]{"https://other.example/details/3/kafsh", "https://shop.example/details/3",
                "https://shop.example/details//kafsh", "https://shop.example/store/", "https://shop.example/shop/parmis", null}) {
            Intent next = open(link);
            // The link is the assertion message, so a failure names its case. The null case prints
            // as null.
            assertEquals(link, MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(link, null, next.getStringExtra("alias"));
        }
    }

    @Test
    public void onboardingSlidesSurviveRecreation() {
        ActivityController<OnBoardingActivity> controller = TestSupport.launch(OnBoardingActivity.class, new Intent());
        tap(controller.get().findViewById(R.id.viewPager));
        // recreate rebuilds the activity after one page turn. The new pager must still have page
        // views attached.
        controller.recreate();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        assertTrue(pager.getChildCount() > 0);
    }
}
