/*
 * Feeds data messages to the app's Firebase messaging service under Robolectric and inspects the
 * notification it posts, then checks the tester screen's subscribe and token buttons. receive
 * cancels earlier notifications and turns alternating key and value strings into the message's
 * data map. It delivers that map with a fixed "Sale" / "Today only" notification part and returns
 * the intent saved in notification 0's content PendingIntent, or null when nothing was posted.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.activity.TestActivity;
import com.jaldenia.charsoo.appusers.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** Jobs 25 and 46: push messages become notifications; the FCM tester screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The screen the notification built for this message opens, or null when none is shown. */
    private static Intent receive(String... data) {
        // Clearing first makes notification 0 belong to this message, so a message that posts
        // nothing yields null instead of the previous one.
        notifications().cancelAll();
        Map<String, String> map = new HashMap<>();
        // Arguments are read in pairs; an odd count would throw at data[i + 1]. For example
        // ("action", "see tab", "tab number", "3") gives two entries.
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("server", map, new RemoteMessage.Notification("Sale", "Today only")));
        Notification shown = shadowOf(notifications()).getNotification(0);
        // getSavedIntent returns the intent the PendingIntent was built from, which is the screen
        // a tap would open.
        return shown == null ? null : shadowOf(shown.contentIntent).getSavedIntent();
    }

    @Test
    public void eachActionBuildsItsNotification() {
        // A message with no action opens the product list, marked with type "notification" and
        // carrying the ids through unchanged.
        Intent list = receive("title", "New", "text", "Two new bags", "prod_ids", "1,2");
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("notification", list.getStringExtra("type"));
        assertEquals("1,2", list.getStringExtra("prod_ids"));
        // The title comes from the data's "title" key when one is sent.
        assertEquals("New", shadowOf(shadowOf(notifications()).getNotification(0)).getContentTitle());
        Intent update = receive("action", "update", "url", "http://shop.example/app");
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("http://shop.example/app", update.getDataString());
        assertEquals("parmis", receive("action", "see store", "shop alias", "parmis").getStringExtra("alias"));
        Intent product = receive("action", "see product", "prod id", "3");
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3", product.getStringExtra("id"));
        Intent tab = receive("action", "see tab", "tab number", "3");
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(3, tab.getIntExtra("tab number", -1));
        // The tab message sent no title, so the notification shows the notification part's title
        // "Sale".
        assertEquals("Sale", shadowOf(shadowOf(notifications()).getNotification(0)).getContentTitle());
    }

    @Test
    public void unknownActionShowsNothingAndHighTabsOpenTheFirst() {
        // An action the service does not know posts no notification at all.
        assertEquals(null, receive("action", "dance"));
        // Tab 7 is out of range and is turned into tab 0.
        assertEquals(0, receive("action", "see tab", "tab number", "7").getIntExtra("tab number", -1));
    }

    @Test
    public void testerScreenSubscribesToNewsAndLogsTheToken() {
        // The topic is removed first so the check below proves the click subscribed it.
        FirebaseMessaging.getInstance().getSubscribedTopics().remove("news");
        TestActivity activity = TestSupport.launch(TestActivity.class, new Intent()).get();
        activity.findViewById(R.id.subscribeButton).performClick();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("news"));
        activity.findViewById(R.id.logTokenButton).performClick();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The tester logs under this tag, and one of its messages must end with the current token.
        assertTrue(ShadowLog.getLogsForTag("FCMTesterFragment").stream().anyMatch(log -> log.msg.endsWith(token)));
    }
}
