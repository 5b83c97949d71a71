/*
 * Exercises the drawer's QR-code follow and the about-us page under Robolectric against the test
 * server. main() launches MainActivity and waits for the push token in preferences; scan() taps
 * the QR item, checks the scanner intent and answers it the way the zxing capture screen does. A
 * logged-in follow is checked on the server with a direct HTTP call carrying the session cookie, a
 * guest follow in the local my stores set. The about-us test also gives an HHTMLLoaderView nested
 * markup to check how it splits rows.
 */
package com.jaldenia.charsoo.appusers;

import static com.jaldenia.charsoo.appusers.AccountJobsTest.string;
import static com.jaldenia.charsoo.appusers.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.jaldenia.charsoo.appusers.activity.AboutUsActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.MyStoreListActivity;
import com.jaldenia.charsoo.appusers.view.HHTMLLoaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HashSet;

/** Jobs 44-45: following a store by its QR code, about us. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The main screen, once the push token is registered (the guest follow needs it). */
    private static MainActivity main() throws Exception {
        TestSupport.server();
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
        // The guest follow needs the token, so every test waits until fcm token is non-empty.
        assertTrue(TestSupport.waitFor(() -> !prefs().getString("fcm token", "").isEmpty()));
        return main;
    }

    /** Taps the drawer's QR item and answers the scanner as zxing's capture screen does (null = cancelled). */
    private static void scan(MainActivity main, String contents) throws Exception {
        main.findViewById(R.id.llQrCode).performClick();
        IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, scanner.requestCode);
        assertEquals(Intents.Scan.ACTION, scanner.intent.getAction());
        // A null code gives RESULT_CANCELED with no data, as when the scanner is backed out of.
        Intent result = contents == null ? null : new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(main).receiveResult(scanner.intent, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        TestSupport.idleFor(100);
    }

    /** The stores the server keeps as followed by the app's session. */
    private static String followedOnServer() throws Exception {
        // Reads the followed stores with Java's HttpClient outside the app, sending the session as
        // the sid cookie and asking for page 1.
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseUrl);
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "user/get_fal")).header("Cookie", "sid=" + AccountJobsTest.sessionCookie())
                .POST(HttpRequest.BodyPublishers.ofString("{\"page_number\":1}")).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void qrCodeFollowsStoreWithAccount() throws Exception {
        AccountJobsTest.login(AccountJobsTest.newUser("secret1"), "secret1");
        MainActivity main = main();
        // A code with no scheme and a #/ path must still follow the store, show the follow toast
        // and put the alias in the server's list.
        scan(main, "shop.example/#/stores/koodak");
        assertTrue(TestSupport.waitFor(() -> string(R.string.follow_store_msg).equals(toast())));
        assertTrue(followedOnServer().contains("\"shop_alias\":\"koodak\""));
    }

    @Test
    public void qrCodeFollowsStoreAsGuest() throws Exception {
        MainActivity main = main();
        // As a guest the follow is kept in the my stores preference set as JSON, and
        // MyStoreListActivity opens next.
        scan(main, "shop.example/stores/parmis");
        assertTrue(TestSupport.waitFor(() -> string(R.string.follow_store_msg).equals(toast())));
        assertTrue(prefs().getStringSet("my stores", new HashSet<>()).stream().anyMatch(s -> s.contains("\"shop_alias\":\"parmis\"")));
        assertEquals(MyStoreListActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void qrCodeRejectsOtherCodesCancelAndMissingToken() throws Exception {
        MainActivity main = main();
        // A code with a scheme and one with another host are both turned away with the validation
        // toast.
        scan(main, "http://shop.example/stores/parmis");
        assertEquals(string(R.string.error_qrcode_validation), toast());
        scan(main, "other.example/stores/parmis");
        assertEquals(string(R.string.error_qrcode_validation), toast());
        scan(main, null);
        assertEquals("Cancelled", toast());
        // With the token removed, a valid code must show the try-later toast, save nothing to my
        // stores, and start the scanner again.
        prefs().edit().remove("fcm token").remove("my stores").commit();
        scan(main, "shop.example/stores/nilgoon");
        assertTrue(TestSupport.waitFor(() -> string(R.string.lotfan_baadan_emtehan_konid).equals(toast())));
        assertEquals(null, prefs().getStringSet("my stores", null));
        assertEquals(Intents.Scan.ACTION, TestSupport.nextStarted(main).getAction());
    }

    @Test
    public void aboutUsShowsTextAndImageRows() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.llAboutUs).performClick();
        AboutUsActivity about = TestSupport.launch(AboutUsActivity.class, TestSupport.nextStarted(main)).get();
        assertTrue(TestSupport.waitFor(() -> about.findViewById(R.id.llContent).getVisibility() == View.VISIBLE));
        ViewGroup rows = about.findViewById(R.id.list);
        // The server's about text gives four rows; row 2 is an image whose text view is gone and
        // whose tag holds a URL under baseUrl.
        assertEquals(4, rows.getChildCount());
        assertEquals("درباره چارسو", ((TextView) rows.getChildAt(0).findViewById(R.id.text)).getText().toString());
        View image = rows.getChildAt(2).findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.text).getVisibility());
        assertTrue(image.getTag().toString().startsWith(RuntimeEnvironment.getApplication().getString(R.string.baseUrl)));
        // nested matches: a link inside a paragraph, paragraphs and an image inside a div
        HHTMLLoaderView nested = new HHTMLLoaderView(about);
        // The link stays inside its paragraph's text and the image is found inside the div, so the
        // markup gives exactly two rows.
        nested.setHtml("<div><p>a <a href=\"x\">b</a></p><p><img src=\"x.png\"/></p></div>");
        ViewGroup nestedRows = nested.findViewById(R.id.list);
        assertEquals(2, nestedRows.getChildCount());
        assertEquals("a b", ((TextView) nestedRows.getChildAt(0).findViewById(R.id.text)).getText().toString().trim());
        assertEquals("x.png", nestedRows.getChildAt(1).findViewById(R.id.image).getTag());
    }
}
