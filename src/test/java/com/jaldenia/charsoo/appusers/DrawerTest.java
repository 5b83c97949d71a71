/*
 * Robolectric tests that open MainActivity's drawer and check three things: which menu rows a
 * guest sees and which a device account sees, where each row leads, and what the main screen logs
 * to analytics. openDrawer runs TestSupport.server(), launches a fresh activity and clicks the
 * drawer button. It then steps the main looper frame by frame, so every check starts with the
 * drawer fully open. click takes the next intent the activity started, so each click is paired
 * with the intent it produced. Accounts live in the shared AccountManager, so adding one partway
 * through a test changes what the next openDrawer shows.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jaldenia.charsoo.appusers.activity.AboutUsActivity;
import com.jaldenia.charsoo.appusers.activity.ChatActivity;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.MyFavoriteProductsActivity;
import com.jaldenia.charsoo.appusers.activity.MyLikesActivity;
import com.jaldenia.charsoo.appusers.activity.ProfileActity;
import com.jaldenia.charsoo.appusers.fragments.DrawerFragment;
import com.jaldenia.charsoo.appusers.global.App;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Jobs 8 and 10: the drawer menus and the analytics events the main screen logs. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Robolectric's application context, used for strings, the AccountManager and the package
     * manager.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call builds a new MainActivity, so it reads the current account state again.
     */
    private static MainActivity openDrawer() {
        TestSupport.server();
        MainActivity activity = TestSupport.launch(MainActivity.class, new Intent(app(), MainActivity.class)).get();
        activity.findViewById(R.id.ivDrawer).performClick();
        // nothing draws here, so the drawer's slide is stepped as frames would step it
        for (int frame = 0; frame < 40; frame++) {
            // 40 frames of 16 ms give 640 ms of looper time. After each frame computeScroll is
            // called so the drawer's scroller moves one step, as a drawn frame would move it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getDrawer().computeScroll();
        }
        return activity;
    }

    /**
     * Returns null when the click started no activity, so a following getComponent() would throw
     * instead of passing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The resource entry name is the assertion message, so a failing row is reported by its id
     * name.
     */
    private static void assertShown(Activity activity, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(activity.getResources().getResourceEntryName(id), visibility, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void guestAndUserMenusReachTheirScreens() {
        MainActivity guest = openDrawer();
        // The drawer is anchored to the right edge.
        assertTrue(guest.getDrawer().isDrawerOpen(Gravity.RIGHT));
        // The label is the R.string.noskhe text, a space, then the version name, expected here as
        // 1.0.
        assertEquals(app().getString(R.string.noskhe) + " 1.0", ((TextView) guest.findViewById(R.id.tvVersion)).getText().toString());
        assertShown(guest, View.VISIBLE, R.id.llLogin, R.id.llSignUp, R.id.llQrCode, R.id.llAboutUs, R.id.llSeller);
        assertShown(guest, View.GONE, R.id.llProfile, R.id.llFav, R.id.llLikes, R.id.llnoti, R.id.llChat, R.id.llLogout);
        Intent login = click(guest, R.id.llLogin);
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        // Login sends action 1 and sign-up sends action 2. The 0 default only appears if the extra
        // is missing.
        assertEquals(1, login.getIntExtra("action", 0));
        assertEquals(2, click(guest, R.id.llSignUp).getIntExtra("action", 0));
        assertEquals(AboutUsActivity.class.getName(), click(guest, R.id.llAboutUs).getComponent().getClassName());
        // The seller row starts an intent that carries a URL as its data, not a component of this
        // app.
        assertEquals("http://shop.example/about", click(guest, R.id.llSeller).getDataString());
        assertEquals(CaptureActivity.class.getName(), click(guest, R.id.llQrCode).getComponent().getClassName());

        // An account of the app's own type makes the next launch treat the device as signed in.
        // The rows below flip from the guest set to the user set.
        AccountManager.get(app()).addAccountExplicitly(new Account("09120000000", app().getString(R.string.ACCOUNT_TYPE)), "123456", null);
        MainActivity user = openDrawer();
        assertShown(user, View.VISIBLE, R.id.llProfile, R.id.llFav, R.id.llLikes, R.id.llnoti, R.id.llChat, R.id.llLogout, R.id.llQrCode);
        assertShown(user, View.GONE, R.id.llLogin, R.id.llSignUp);
        assertEquals(ProfileActity.class.getName(), click(user, R.id.llProfile).getComponent().getClassName());
        assertEquals(MyFavoriteProductsActivity.class.getName(), click(user, R.id.llFav).getComponent().getClassName());
        assertEquals(MyLikesActivity.class.getName(), click(user, R.id.llLikes).getComponent().getClassName());
        assertEquals(ChatActivity.class.getName(), click(user, R.id.llChat).getComponent().getClassName());
        // This row starts no screen. Only its toast is checked.
        click(user, R.id.llnoti);
        assertEquals(app().getString(R.string.comming_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionLabelHiddenWithoutPackageInfo() {
        MainActivity activity = openDrawer();
        // Removing the app's own package makes its package info lookup fail from here on.
        shadowOf(app().getPackageManager()).removePackage(app().getPackageName());
        // commitNow builds the new DrawerFragment's view at once, so its version lookup runs after
        // the removal and before the assertion.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.drawerContent, DrawerFragment.newInstance()).commitNow();
        assertEquals(View.GONE, activity.findViewById(R.id.tvVersion).getVisibility());
    }

    @Test
    public void mainScreenEventsReachTheAnalyticsStandIns() {
        MainActivity activity = openDrawer();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(0).select();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.ivMyStoresLikeFav).performClick();
        // Answering the request ivMyStoresLikeFav started with RESULT_OK and shopAlias parmis acts
        // as choosing that store there.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("shopAlias", "parmis"));
        // Every expected event must carry this token under FcmToken.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(logged(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.CONTENT_TYPE, "drawer", token));
        assertTrue(logged(FirebaseAnalytics.Event.VIEW_ITEM, FirebaseAnalytics.Param.ITEM_ID, "charsoo index cat", token));
        assertTrue(logged(FirebaseAnalytics.Event.SELECT_CONTENT, FirebaseAnalytics.Param.ITEM_NAME, "parmis", token));
        // The first hit the app tracker sent must name the screen under the &cd key.
        Map<String, String> hit = App.getInstance().getTracker().getSentHits().get(0);
        assertEquals("see drawer", hit.get("&cd"));
    }

    /**
     * True if any logged event matches by name, by the value under key and by the token. A bundle
     * without the key gives null, and value.equals(null) is simply false.
     */
    private static boolean logged(String event, String key, String value, String token) {
        for (Pair<String, Bundle> logged : FirebaseAnalytics.getInstance(app()).getLoggedEvents()) {
            if (logged.first.equals(event) && value.equals(logged.second.getString(key)) && token.equals(logged.second.getString("FcmToken"))) {
                return true;
            }
        }
        return false;
    }
}
