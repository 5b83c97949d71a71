/*
 * Exercises the profile screen under Robolectric against the test server: silent re-login with a
 * stored account, showing and editing profile fields, avatar picking, cropping and uploading, and
 * the change-password and change-mobile forms. Tests build on small helpers. One creates and logs
 * in a user, and one launches the profile and waits for its progress view to hide. Another clicks
 * a button and returns the dialog it showed, and another waits for the SweetAlert to leave its
 * progress state. The media map is shared by the output and input stream suppliers that mediaStore
 * registers, so bytes written to one of the first four media uris can be read back from the same
 * uri.
 */
package com.jaldenia.charsoo.appusers;

import static com.jaldenia.charsoo.appusers.AccountJobsTest.string;
import static com.jaldenia.charsoo.appusers.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProfileActity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Jobs 38 and 40-43: silent re-login, profile view/edit, avatar, change password, change mobile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Filled only when a registered output stream is closed, keyed by its uri. A uri must
     * therefore be written and closed before its input supplier is asked for a stream.
     */
    private final Map<Uri, byte[]> media = new HashMap<>();

    /** A new user, logged in through the login screen; returns the mobile (password "secret1"). */
    private static String loggedInUser() throws Exception {
        // The user exists on the server at this point; the login below goes through the login
        // screen, and a finishing login activity is what the tests take as a successful login.
        String mob = AccountJobsTest.newUser("secret1");
        assertTrue(AccountJobsTest.login(mob, "secret1").isFinishing());
        return mob;
    }

    /** The profile screen once the server has answered its requests. */
    private static ProfileActity profile(Intent intent) throws Exception {
        // launch returns an ActivityController, and get() hands back the activity it built.
        ProfileActity activity = TestSupport.launch(ProfileActity.class, intent).get();
        // The screen hides its progress view once its requests have been answered, so field reads
        // wait for that. The further idle of 200 gives work posted after the hide a chance to run
        // before the caller looks at the views.
        assertTrue(TestSupport.waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE));
        TestSupport.idleFor(200);
        return activity;
    }

    private static ProfileActity profile() throws Exception {
        return profile(new Intent(RuntimeEnvironment.getApplication(), ProfileActity.class));
    }

    /**
     * Works for EditText views too, since EditText extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes the account straight into AccountManager with no server check, so the password stored
     * here can be one the server will refuse, as reLoginFailuresReachTheCaller relies on.
     */
    private static void storeAccount(String mob, String pass) {
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(new Account(mob, string(R.string.ACCOUNT_TYPE)), pass, null);
    }

    /** The alert that a dialog of the profile screen shows, once it has left its progress state. */
    private static SweetAlertDialog alert() throws Exception {
        // The latest dialog may be a form or a SweetAlert still in PROGRESS_TYPE. The condition
        // holds only once it is a SweetAlertDialog of any other type, so callers read a finished
        // alert, not the spinner.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertText() throws Exception {
        // content_text is the SweetAlert layout's message view.
        return ((TextView) alert().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    /**
     * Assumes the click shows its dialog at once; if it shows none, the dialog returned is
     * whichever was latest before.
     */
    private static Dialog form(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * The new and repeat fields get the same value, so a mismatch between them is never what these
     * tests exercise; the old password and the login state decide the outcome.
     */
    private static void changePassword(Dialog form, String old, String pass) {
        type(form, R.id.oldPassword, old);
        type(form, R.id.newPassword, pass);
        type(form, R.id.rePassword, pass);
        form.findViewById(R.id.btnChange).performClick();
    }

    @Test
    public void silentReLoginWithStoredAccountRepeatsTheRequest() throws Exception {
        // The user is only created, never logged in through the screen; the sole way the profile
        // can learn who it is is the account stored next.
        String mob = AccountJobsTest.newUser("secret1");
        storeAccount(mob, "secret1");
        ProfileActity activity = profile();
        // The user name fills in with the mobile only after the screen has logged in silently with
        // the stored account and repeated its request.
        assertTrue(TestSupport.waitFor(() -> text(activity, R.id.txtUserName).endsWith(mob)));
    }

    @Test
    public void reLoginFailuresReachTheCaller() throws Exception {
        ProfileActity activity = profile();
        // With no account stored and no login, the profile request brings back no user name.
        assertEquals("", text(activity, R.id.txtUserName));
        // no account: the caller gets its own reply class with the "please log in" message
        Dialog form = form(activity, R.id.btnChangePassword);
        // The same form object is used again further down; it stays open behind the error alert.
        changePassword(form, "secret1", "secret2");
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert().getAlerType());
        assertEquals(string(R.string.pleaseLogin), alertText());
        alert().dismiss();
        // a stored account the server refuses: the caller gets an error
        storeAccount(AccountJobsTest.newUser("secret1"), "wrong1");
        changePassword(form, "secret1", "secret2");
        assertEquals(string(R.string.errorInTransaction), alertText());
    }

    @Test
    public void profileShownAndEditsSentOnBack() throws Exception {
        String mob = loggedInUser();
        MainActivity main = TestSupport.launch(MainActivity.class, new Intent()).get();
        // The main screen's profile entry starts the profile activity, and nextStarted hands back
        // that intent so the profile is launched exactly as it was asked for.
        main.findViewById(R.id.llProfile).performClick();
        ProfileActity activity = profile(TestSupport.nextStarted(main));
        assertTrue(text(activity, R.id.txtUserName).endsWith(mob));
        ((EditText) activity.findViewById(R.id.txtName)).setText("Sara");
        ((EditText) activity.findViewById(R.id.txtEmail)).setText("sara@shop.example");
        // Two clicks on the up button; the reopened screen must carry the tag "2" on the age view,
        // so the step and its save are checked together.
        activity.findViewById(R.id.btnUp).performClick();
        activity.findViewById(R.id.btnUp).performClick();
        // The size list is taken from the shoe dialog and given time to lay out before child 1,
        // the second size, is clicked.
        RecyclerView sizes = form(activity, R.id.btnShoe).findViewById(R.id.recyclerViewSize);
        TestSupport.idleFor(100);
        sizes.getChildAt(1).performClick();
        // The chosen size is read from the screen rather than fixed in the test, so the check
        // holds whatever sizes the list offers.
        String shoe = text(activity, R.id.txtShoeSize);
        // Edits are sent when the user goes back; a fresh profile launch then reloads them from
        // the server.
        activity.onBackPressed();
        ProfileActity again = profile();
        assertTrue(TestSupport.waitFor(() -> "Sara".equals(text(again, R.id.txtName))));
        assertEquals("sara@shop.example", text(again, R.id.txtEmail));
        assertEquals("2", again.findViewById(R.id.txtAge).getTag());
        // Guards against both texts being empty and so matching trivially.
        assertFalse(shoe.isEmpty());
        assertEquals(shoe, text(again, R.id.txtShoeSize));
    }

    @Test
    public void firstVisitColourButtonOpensThePicker() throws Exception {
        loggedInUser();
        RecyclerView colours = form(profile(), R.id.btnSelectColor).findViewById(R.id.recyclerViewColor);
        // The colour list fills after the dialog opens, so its item count is waited for rather
        // than read once.
        assertTrue(TestSupport.waitFor(() -> colours.getAdapter().getItemCount() == 2));
    }

    @Test
    public void profileUpdateErrorShowsServerMessages() throws Exception {
        loggedInUser();
        ProfileActity activity = profile();
        ((EditText) activity.findViewById(R.id.txtEmail)).setText("not an email");
        activity.onBackPressed();
        assertTrue(TestSupport.waitFor(() -> "ایمیل معتبر نیست".equals(toast())));
    }

    /**
     * Stands in for the media store: what the app writes to the first media uris reads back. (Robolectric's
     * MediaStore.Images.Media.getBitmap answers a 100x100 bitmap without reading, so picked and camera images need no content.)
     */
    private void mediaStore(ContentResolver resolver) {
        // Uris 1 to 4 under the external images content uri are covered; each lambda captures the
        // uri declared inside its own pass of the loop.
        for (int i = 1; i <= 4; i++) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i));
            // The anonymous stream saves its bytes only in close(), so a writer that never closes
            // leaves nothing to read back.
            shadowOf(resolver).registerOutputStreamSupplier(uri, () -> new ByteArrayOutputStream() {
                @Override
                public void close() {
                    media.put(uri, toByteArray());
                }
            });
            shadowOf(resolver).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(media.get(uri)));
        }
    }

    /** Runs the crop screen the profile started (request 203) and hands its result back. */
    private static void crop(ProfileActity activity) {
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // 203 is the request code the cropper's activity is started with.
        assertEquals(203, crop.requestCode);
        // setup() runs the crop activity through create, start and resume, and it is expected to
        // have set RESULT_OK by then.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The cropper's result is handed back under the same intent the profile started it with,
        // as the real result would be.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        loggedInUser();
        ProfileActity activity = profile();
        mediaStore(activity.getContentResolver());
        // The avatar frame opens a choice dialog; its gallery card starts a request with code 100.
        form(activity, R.id.frameProfile).findViewById(R.id.card_view_gal).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        // The started intent wraps the real request in EXTRA_INTENT, and that inner one is the
        // ACTION_PICK.
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        // The picked uri lies outside the four registered ones; the app's copy of the image goes
        // to those.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/90")));
        crop(activity);
        // The user is logged in here, so the upload ends in the success alert.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, alert().getAlerType());
        assertEquals(string(R.string.saveLogoSuccess), alertText());
    }

    @Test
    public void avatarFromCameraAfterPermissionsUploadRefusedWhenLoggedOut() throws Exception {
        // No user is logged in, so the upload at the end is refused and a warning alert is
        // expected instead of success.
        ProfileActity activity = profile();
        mediaStore(activity.getContentResolver());
        form(activity, R.id.frameProfile).findViewById(R.id.card_view_cam).performClick();
        // Choosing the camera without the permissions asks for them with request code 126 and
        // starts nothing yet.
        assertEquals(126, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The grants are set on the application first, then the activity's callback is called
        // directly with both results granted.
        activity.onRequestPermissionsResult(126, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(101, camera.requestCode);
        // The camera result carries no data intent, so the screen has to work from the output
        // location it chose when starting the camera.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(activity);
        assertEquals(SweetAlertDialog.WARNING_TYPE, alert().getAlerType());
        assertEquals(string(R.string.saveLogoFail), alertText());
    }

    @Test
    public void cameraPictureAfterARecreateIsCroppedAndARefusedMediaCopyToasts() throws Exception {
        TestSupport.server();
        // Permissions are granted before launch, so the camera card starts the camera (request
        // 101) at once without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<ProfileActity> controller = TestSupport.launch(ProfileActity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActity.class));
        form(controller.get(), R.id.frameProfile).findViewById(R.id.card_view_cam).performClick();
        assertEquals(101, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        // The activity is destroyed and rebuilt. The camera result then goes to the new instance,
        // which still starts the crop (203) only if the camera's target survived the recreate.
        controller.recreate();
        ProfileActity activity = controller.get();
        mediaStore(activity.getContentResolver());
        activity.onActivityResult(101, Activity.RESULT_OK, null);
        assertEquals(203, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // the media store refuses the copy of a picked image
        for (int i = 1; i <= 4; i++) {
            // Every registered uri now throws when asked for an output stream, so copying a picked
            // image fails.
            shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i)), () -> {
                throw new IllegalStateException("storage refused");
            });
        }
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/90")));
        assertEquals(string(R.string.errorInCapture), toast());
        // After the failed copy the toast is shown and no crop or other activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void changePasswordShowsSuccessAndClosesForm() throws Exception {
        String mob = loggedInUser();
        ProfileActity activity = profile();
        Dialog form = form(activity, R.id.btnChangePassword);
        changePassword(form, "secret1", "secret2");
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, alert().getAlerType());
        // Confirming the success alert must close the password form as well.
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(form.isShowing());
        // Logging in with the new password proves the server stored it.
        assertTrue(AccountJobsTest.login(mob, "secret2").isFinishing());
    }

    @Test
    public void changeMobileShowsSuccess() throws Exception {
        String mob = loggedInUser(), next = AccountJobsTest.freshMobile();
        ProfileActity activity = profile();
        Dialog form = form(activity, R.id.btnChageMobile);
        type(form, R.id.txtMobile, next);
        form.findViewById(R.id.btnChange).performClick();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, alert().getAlerType());
        assertEquals(string(R.string.sucessChangeMobile), alertText());
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(form.isShowing());
        // The old password still works with the new mobile, so only the number changed.
        assertTrue(AccountJobsTest.login(next, "secret1").isFinishing());
    }

    @Test
    public void passwordAndMobileFormsShowServerErrors() throws Exception {
        loggedInUser();
        ProfileActity activity = profile();
        Dialog form = form(activity, R.id.btnChangePassword);
        // A wrong current password; the alert must show the server's own message text.
        changePassword(form, "wrong1", "secret2");
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert().getAlerType());
        assertEquals("رمز عبور فعلی اشتباه است", alertText());
        alert().dismiss();
        // The form stays open after an error so the user can correct it.
        assertTrue(form.isShowing());
        form.dismiss();
        form = form(activity, R.id.btnChageMobile);
        // A four-digit number, which the server rejects with its own mobile message.
        type(form, R.id.txtMobile, "0912");
        form.findViewById(R.id.btnChange).performClick();
        assertEquals(SweetAlertDialog.ERROR_TYPE, alert().getAlerType());
        assertEquals("شماره موبایل معتبر نیست", alertText());
    }
}
