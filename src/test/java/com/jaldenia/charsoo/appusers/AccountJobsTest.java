/*
 * Drives the login and sign-up screens end to end through Robolectric, against the server reached
 * after TestSupport.server(). The static helpers register users directly over HTTP, open a screen
 * with an action extra (1 login, 2 sign-up), fill its fields and read toasts. The MainActivity
 * helpers open a screen from the drawer and feed its result back to the main screen. Each test
 * taps views, waits for the screen to finish or for a toast to change, then checks the stored
 * account, the result intent and the drawer. Captcha answers are fetched from the server using the
 * session cookie value the app holds.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.global.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Random;

/** Jobs 35-37 and 39: login, forgotten password, sign-up with captcha, the account authenticator. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A mobile number no test has used yet. */
    static String freshMobile() {
        // A seven-digit number from 1000000 to 9999999 follows the prefix, so the result always
        // has 11 digits, e.g. "09124821337"; the number is drawn at random, not tracked.
        return "0912" + (1000000 + new Random().nextInt(9000000));
    }

    /** Registers a user straight on the server (its own cookie session, not the app's). */
    static String newUser(String pass) throws Exception {
        TestSupport.server();
        String base = RuntimeEnvironment.getApplication().getString(R.string.baseUrl), mob = freshMobile();
        HttpClient http = HttpClient.newHttpClient();
        // Fetching the captcha opens a session; the part of Set-Cookie before the first ";" is the
        // name=value pair sent back as the Cookie header. The get() throws if the reply sets no
        // cookie.
        String sid = http.send(HttpRequest.newBuilder(URI.create(base + "pub/capcha")).build(), HttpResponse.BodyHandlers.discarding())
                .headers().firstValue("Set-Cookie").get().split(";")[0];
        // substring(4) drops the first four characters of that pair (the sid= prefix) to get the
        // bare session value, which is what the server call takes; mob and pass go into the JSON
        // text as they are.
        String body = "{\"mob\":\"" + mob + "\",\"pass\":\"" + pass + "\",\"capcha\":\"" + TestSupport.serverCall("captchaForSession", sid.substring(4)) + "\"}";
        // Neither the status nor the body of this reply is read, so the number is returned
        // whatever the server answered.
        http.send(HttpRequest.newBuilder(URI.create(base + "user/register3")).header("Cookie", sid).POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.discarding());
        return mob;
    }

    /** Logs in through the login screen; returns the finished activity. */
    static LoginSignupActivity login(String mob, String pass) throws Exception {
        LoginSignupActivity activity = screen(1);
        type(activity, R.id.etPhoneNumber, mob);
        type(activity, R.id.etPassword, pass);
        activity.findViewById(R.id.tvLogin).performClick();
        // waitFor's outcome is not checked here, so callers assert isFinishing themselves, as
        // loginWithoutTheAccountsPermissionAsksForItAndSavesNothing does.
        TestSupport.waitFor(activity::isFinishing);
        return activity;
    }

    /** The login (1) or sign-up (2) screen. */
    static LoginSignupActivity screen(int action) {
        TestSupport.server();
        // The action extra picks the screen's mode; get() hands back the started activity.
        return TestSupport.launch(LoginSignupActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginSignupActivity.class).putExtra("action", action)).get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        // Gives null when no toast has been shown, otherwise the latest one, so an earlier toast
        // is still returned until a new one replaces it.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The value of the app's session cookie, as the app's cookie store keeps it. */
    static String sessionCookie() {
        // Reads the store kept in App.cookieManager; gives null until the app holds a cookie named
        // sid.
        for (HttpCookie cookie : App.cookieManager.getCookieStore().getCookies())
            if (cookie.getName().equals("sid")) return cookie.getValue();
        return null;
    }

    private MainActivity main() throws Exception {
        TestSupport.server();
        // An empty Intent is enough to start the main screen; the 300 ms idle lets its startup run
        // before views are tapped.
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
        TestSupport.idleFor(300);
        return main;
    }

    /** Taps the drawer item and starts the screen it asks for (its request stays for returnResult). */
    private LoginSignupActivity openFromDrawer(MainActivity main, int item) {
        main.findViewById(item).performClick();
        // peek leaves the request in the queue so that returnResult can take it later; each opened
        // screen needs these two calls in that order.
        return TestSupport.launch(LoginSignupActivity.class, shadowOf(main).peekNextStartedActivityForResult().intent).get();
    }

    private void returnResult(MainActivity main, Activity finished) throws Exception {
        // The finished screen's result code and intent are delivered to main as its returned
        // result, then 300 ms pass so main can update its drawer.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestSupport.idleFor(300);
    }

    private static String storedPassword(String mob) {
        Application app = RuntimeEnvironment.getApplication();
        // Fails the test unless an account exists and its user name is mob, so the returned
        // password belongs to that number.
        assertTrue(AccountHelper.hasAccount(app));
        assertEquals(mob, AccountHelper.getAccountCredentials(app).getUsername());
        return AccountHelper.getAccountCredentials(app).getPassword();
    }

    @Test
    public void loginFromDrawerSavesAccountAndShowsUserMenu() throws Exception {
        MainActivity main = main();
        LoginSignupActivity login = openFromDrawer(main, R.id.llLogin);
        type(login, R.id.etPhoneNumber, "09120000000");
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.tvLogin).performClick();
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals(string(R.string.welcome), toast());
        assertEquals("123456", storedPassword("09120000000"));
        // A login returns action 1 in its result, after which main shows the profile entry and
        // hides the login entry.
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("action", 0));
        returnResult(main, login);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llProfile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llLogin).getVisibility());
    }

    @Test
    public void loginShowsMessagesForBadFieldsAndWrongPassword() throws Exception {
        LoginSignupActivity login = screen(1);
        // A 10-digit number, and next an empty password, each fail the field check and give the
        // same toast.
        type(login, R.id.etPhoneNumber, "0912000000");
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals(string(R.string.error_check_fields), toast());
        type(login, R.id.etPhoneNumber, "09120000000");
        type(login, R.id.etPassword, "");
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals(string(R.string.error_check_fields), toast());
        type(login, R.id.etPassword, "654321");
        login.findViewById(R.id.tvLogin).performClick();
        // Waits until a toast other than the field-check one appears, here the server's answer to
        // the wrong password.
        assertTrue(TestSupport.waitFor(() -> !string(R.string.error_check_fields).equals(toast())));
        assertEquals("شماره موبایل یا رمز عبور اشتباه است", toast());
        assertFalse(login.isFinishing());
        assertFalse(AccountHelper.hasAccount(login));
        // After the failed attempt the screen stays open, stores no account and enables the button
        // again.
        assertTrue(login.findViewById(R.id.tvLogin).isEnabled());
    }

    @Test
    public void loginWithoutTheAccountsPermissionAsksForItAndSavesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With GET_ACCOUNTS denied the login still finishes, but the screen asks for that
        // permission and no account of ACCOUNT_TYPE is added.
        shadowOf(app).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        LoginSignupActivity login = login("09120000000", "123456");
        assertTrue(login.isFinishing());
        assertArrayEquals(new String[]{Manifest.permission.GET_ACCOUNTS}, shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, AccountManager.get(app).getAccountsByType(string(R.string.ACCOUNT_TYPE)).length);
    }

    /** Asks for a reset code for the number in the field; returns once the server has answered. */
    private void requestResetCode(LoginSignupActivity login, String mob) throws Exception {
        type(login, R.id.etPhoneNumber, mob);
        login.findViewById(R.id.tvForgetPassword).performClick();
        // Confirming the SweetAlert dialog sends the request; the wait ends once tvForgetPassword
        // is clickable again.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(TestSupport.waitFor(() -> login.findViewById(R.id.tvForgetPassword).isClickable()));
    }

    @Test
    public void forgottenPasswordCodeBecomesThePassword() throws Exception {
        String mob = newUser("first1");
        LoginSignupActivity login = screen(1);
        requestResetCode(login, mob);
        assertEquals(string(R.string.be_zodi_ramz_obor_baraye_shomar_ersal_mishavad), toast());
        // lastResetCode asks the server for the code it made for mob.
        String code = (String) TestSupport.serverCall("lastResetCode", mob);
        type(login, R.id.etPassword, code);
        login.findViewById(R.id.tvLogin).performClick();
        assertTrue(TestSupport.waitFor(login::isFinishing));
        // The reset code becomes the stored account password.
        assertEquals(code, storedPassword(mob));
        assertEquals(1, shadowOf(login).getResultIntent().getIntExtra("action", 0));
    }

    @Test
    public void keyboardDoneSendsTheResetCodeAndAsksForTheSignUpCaptcha() throws Exception {
        String mob = newUser("first1");
        LoginSignupActivity login = screen(1);
        requestResetCode(login, mob);
        String code = (String) TestSupport.serverCall("lastResetCode", mob);
        type(login, R.id.etPassword, code);
        ((EditText) login.findViewById(R.id.etPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The screen finishing shows that Done on the password field started the login just as the
        // button does.
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals(code, storedPassword(mob));

        LoginSignupActivity signUp = screen(2);
        fillSignUp(signUp, freshMobile(), "secret1", "secret2");
        ((EditText) signUp.findViewById(R.id.etRepeatPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the repeat field runs the same checks as tvSignUp: different passwords give a
        // toast, matching ones open the captcha dialog tagged "dialog".
        assertEquals(string(R.string.ramz_va_tekrare_ramz_tatabogh_nadarad), toast());
        type(signUp, R.id.etRepeatPassword, "secret1");
        ((EditText) signUp.findViewById(R.id.etRepeatPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.idleFor(100);
        // The 100 ms idle lets the dialog fragment be added before the lookup.
        assertNotNull(signUp.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void forgottenPasswordRejectsBadNumberUnknownNumberAndWrongCode() throws Exception {
        LoginSignupActivity login = screen(1);
        type(login, R.id.etPhoneNumber, "0912");
        login.findViewById(R.id.tvForgetPassword).performClick();
        assertEquals(string(R.string.lotfan_telephone_hamrahe_khod_ra_vared_konid), toast());
        requestResetCode(login, freshMobile());
        // A number the server does not know gets the connection-error text.
        assertEquals(string(R.string.khata_dar_bargharari_ertebat_ba_server), toast());
        TestSupport.idleFor(1500);
        // After 1500 ms the login button shows the vorod text again.
        assertEquals(string(R.string.vorod), ((TextView) login.findViewById(R.id.tvLogin)).getText().toString());
        // A wrong code: no login, the button comes back for another try.
        String mob = newUser("first1");
        requestResetCode(login, mob);
        // The "x" prefix makes the code differ from the one the server made.
        type(login, R.id.etPassword, "x" + TestSupport.serverCall("lastResetCode", mob));
        login.findViewById(R.id.tvLogin).performClick();
        // The progress bar turning GONE marks the end of the request.
        assertTrue(TestSupport.waitFor(() -> login.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.tvLogin).isClickable());
        assertFalse(AccountHelper.hasAccount(login));
    }

    /** Taps sign-up and answers the captcha dialog with the given text (null = the code drawn for this session). */
    private void signUpWithCaptcha(LoginSignupActivity activity, String answer) throws Exception {
        activity.findViewById(R.id.tvSignUp).performClick();
        TestSupport.idleFor(100);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        String[] code = new String[1];
        // code is a one-slot array so that the lambda can fill it; polling ends once the app holds
        // a session cookie and the server returns a captcha for it.
        assertTrue(TestSupport.waitFor(() -> (code[0] = captchaOfSession()) != null));
        ((EditText) dialog.getDialog().findViewById(R.id.etCaptcha)).setText(answer != null ? answer : code[0]);
        dialog.getDialog().findViewById(R.id.tvOk).performClick();
    }

    private static String captchaOfSession() {
        try {
            return sessionCookie() == null ? null : (String) TestSupport.serverCall("captchaForSession", sessionCookie());
        } catch (Exception e) {
            // serverCall throws checked exceptions, which a lambda passed to waitFor cannot throw,
            // so they are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private void fillSignUp(Activity activity, String mob, String pass, String repeat) {
        type(activity, R.id.etPhoneNumber, mob);
        type(activity, R.id.etPassword, pass);
        // setText replaces earlier text, so one screen can be refilled case after case.
        type(activity, R.id.etRepeatPassword, repeat);
    }

    @Test
    public void signUpWithCaptchaCreatesAccount() throws Exception {
        MainActivity main = main();
        LoginSignupActivity signUp = openFromDrawer(main, R.id.llSignUp);
        String mob = freshMobile();
        fillSignUp(signUp, mob, "secret1", "secret1");
        signUpWithCaptcha(signUp, null);
        assertTrue(TestSupport.waitFor(signUp::isFinishing));
        assertEquals("secret1", storedPassword(mob));
        // A sign-up returns action 2, after which main shows the profile entry and hides the
        // sign-up entry.
        assertEquals(2, shadowOf(signUp).getResultIntent().getIntExtra("action", 0));
        returnResult(main, signUp);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llProfile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llSignUp).getVisibility());
    }

    @Test
    public void signUpShowsMessagesForBadFieldsAndWrongCaptcha() throws Exception {
        LoginSignupActivity signUp = screen(1);
        signUp.findViewById(R.id.tvSignUp).performClick();
        TestSupport.idleFor(100);
        // Each case pairs a row of fields with the toast it must raise: row 0 has no number, row 1
        // a five-character password, row 2 no repeat and row 3 a different repeat. None of them
        // may open the captcha dialog.
        int[][] cases = {{0, R.string.lotfan_shomare_tamas_khod_ra_vared_konid}, {1, R.string.ramze_obor_bayad_bishtar_az_shesh_charecter_bashad},
                {2, R.string.lotfan_ramze_khod_ra_tekrar_konid}, {3, R.string.ramz_va_tekrare_ramz_tatabogh_nadarad}};
        String[][] fields = {{"", "secret1", "secret1"}, {freshMobile(), "12345", "12345"}, {freshMobile(), "secret1", ""}, {freshMobile(), "secret1", "secret2"}};
        for (int[] c : cases) {
            fillSignUp(signUp, fields[c[0]][0], fields[c[0]][1], fields[c[0]][2]);
            signUp.findViewById(R.id.tvSignUp).performClick();
            assertEquals(string(c[1]), toast());
            assertEquals(null, signUp.getSupportFragmentManager().findFragmentByTag("dialog"));
        }
        fillSignUp(signUp, freshMobile(), "secret1", "secret1");
        // A wrong answer keeps the screen open and shows the server's message.
        signUpWithCaptcha(signUp, "wrong");
        assertTrue(TestSupport.waitFor(() -> "کد امنیتی اشتباه است".equals(toast())));
        assertFalse(signUp.isFinishing());
        // the used captcha is dropped: the next tap asks for a new one (the image URL changes each second)
        TestSupport.idleFor(1000);
        signUpWithCaptcha(signUp, null);
        assertTrue(TestSupport.waitFor(signUp::isFinishing));
    }

    @Test
    public void authenticatorAddAccountLeadsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        // The first service in this package that answers the authenticator intent is bound, and
        // its binder is wrapped as IAccountAuthenticator so the test can call it as the account
        // system would.
        ResolveInfo service = app.getPackageManager().queryIntentServices(bind, 0).get(0);
        Class<?> type = Class.forName(service.serviceInfo.name);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.setupService(type.asSubclass(android.app.Service.class)).onBind(bind));
        Bundle[] result = new Bundle[1];
        // The response stub stores the bundle; result[0] is read right after the call, so the
        // answer must come back within addAccount.
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(Bundle value) { result[0] = value; }
            @Override public void onRequestContinued() { }
            @Override public void onError(int code, String message) { }
        }, app.getString(R.string.ACCOUNT_TYPE), null, null, new Bundle());
        // KEY_INTENT holds the screen to open: the login mode, where the forgotten-password link
        // is visible.
        Intent login = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("action", 0));
        LoginSignupActivity screen = TestSupport.launch(LoginSignupActivity.class, login).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvForgetPassword).getVisibility());
    }
}
