package com.jaldenia.charsoo.appusers;

import android.app.Activity;
import android.content.Intent;

import com.jaldenia.charsoo.appusers.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test: surefire runs only *Test classes): the server replacement, then the launcher
 * activity as Android would start it, and each screen it opens, printed as a view tree.
 * -Dcharsoo.keepAlive=SECONDS keeps the last screen running that long.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        print(activity);
        TestSupport.idleFor(1500);
        Intent next = TestSupport.nextStarted(activity);
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            TestSupport.idleFor(3000);
            print(activity);
        }
        long keepAlive = Long.getLong("charsoo.keepAlive", 0);
        TestSupport.idleFor(keepAlive * 1000);
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        System.out.print(TestSupport.describe(activity.getWindow().getDecorView()));
    }
}
