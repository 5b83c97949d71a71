/*
 * Robolectric tests that launch WelcomeActivity with a chosen intent and check which intent it
 * starts next. Each launch idles the main looper for 1300 ms before reading the started intent, so
 * routing must be done by then. Preferences start fresh per test, so a plain launch goes to
 * onboarding until the first-visit flag is cleared.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.OnBoardingActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher routes to onboarding, the main screen or a notification's target. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Builds a new WelcomeActivity on each call, so a preference written between calls is seen by
     * the next launch.
     */
    private Intent launch(Intent intent) throws Exception {
        WelcomeActivity activity = TestSupport.launch(WelcomeActivity.class, intent).get();
        TestSupport.idleFor(1300);
        return TestSupport.nextStarted(activity);
    }

    private Intent welcome() {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    @Test
    public void firstRunOpensOnboardingThenMainScreen() throws Exception {
        assertEquals(OnBoardingActivity.class.getName(), launch(welcome()).getComponent().getClassName());
        // Clearing "firstvisit" in the default preferences turns the next plain launch from
        // onboarding to the main screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstvisit", false).commit();
        assertEquals(MainActivity.class.getName(), launch(welcome()).getComponent().getClassName());
    }

    @Test
    public void notificationActionsOpenTheirTargets() throws Exception {
        // The id comes in as "prod id" and must be passed on to the product screen under "id".
        Intent product = launch(welcome().putExtra("action", "see product").putExtra("prod id", "3"));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("id"));
        Intent tab = launch(welcome().putExtra("action", "see tab").putExtra("tab number", "7"));
        assertEquals(0, tab.getIntExtra("tab number", -1));
        Intent store = launch(welcome().putExtra("action", "see store").putExtra("shop alias", "shiran"));
        assertEquals("shiran", store.getStringExtra("alias"));
        // The update action is expected to leave the app through an ACTION_VIEW intent rather than
        // open one of its screens.
        Intent update = launch(welcome().putExtra("action", "update").putExtra("url", "http://shop.example/app"));
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // An empty action falls back to the plain launch route, which is still onboarding here
        // since "firstvisit" was never cleared.
        assertEquals(OnBoardingActivity.class.getName(), launch(welcome().putExtra("action", "")).getComponent().getClassName());
    }

    @Test
    public void aHandledActionIsNotRepeatedWhenTheScreenReturns() throws Exception {
        ActivityController<WelcomeActivity> welcome = TestSupport.launch(WelcomeActivity.class, welcome().putExtra("action", "see product").putExtra("prod id", "3"));
        TestSupport.idleFor(1300);
        assertEquals(ProductDetailActivity.class.getName(), TestSupport.nextStarted(welcome.get()).getComponent().getClassName());
        // Pausing and resuming the same activity must not replay the product action; the next
        // started intent is the plain onboarding route.
        welcome.pause().resume();
        assertEquals(OnBoardingActivity.class.getName(), TestSupport.nextStarted(welcome.get()).getComponent().getClassName());
    }
}
