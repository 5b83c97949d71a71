/*
 * Lets a user sign in with a mobile number and password, or reset a forgotten password with a
 * code, by posting requests through WebRequest and handling each reply in response(), which
 * switches on the request type. One flag, passwordResetSent, gives the login button a second mode.
 * After a successful reset request, the next press sends the password field as a code with
 * CHANGE_PASS2 instead of logging in. A successful code check then logs in at once with the same
 * fields. A successful login saves the credentials through AccountHelper and finishes the hosting
 * activity with RESULT_OK. While a request is pending, the buttons involved are dimmed and made
 * unclickable, and the reply branch that ends that flow restores them.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountCredentials;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.data.model.ChangePassRequest;
import com.jaldenia.charsoo.appusers.data.model.LoginRequest;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

public class LoginFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, WebRequest.WebResponse {


    private TextView loginButton, forgetPasswordButton, signUpButton;
    private EditText phoneNumberInput, passwordInput;
    private ProgressBar progressBar;
    private AccountHelper accountManager;
    /**
     * Set only by a successful FORGET_PASS2 reply and cleared only by a successful CHANGE_PASS2
     * reply; while true, the login button sends a code check instead of a login.
     */
    private boolean passwordResetSent = false;


    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; the fragment itself reads no arguments.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        phoneNumberInput = (EditText) view.findViewById(R.id.etPhoneNumber);
        passwordInput = (EditText) view.findViewById(R.id.etPassword);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loginButton = (TextView) view.findViewById(R.id.tvLogin);
        forgetPasswordButton = (TextView) view.findViewById(R.id.tvForgetPassword);
        signUpButton = (TextView) view.findViewById(R.id.tvSignUp);

        // Tints the spinner's indeterminate drawable; SRC_IN keeps the drawable's shape while
        // replacing its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);

        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        // Only the password field gets the editor listener, so Enter or Done there acts like
        // tapping login, while the phone field has no such shortcut.
        passwordInput.setOnEditorActionListener(this);

        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter arrives with a KeyEvent, while a soft keyboard's Done arrives as
        // actionId and may come with a null event, so the null check comes first and both paths
        // are accepted.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            onClick(loginButton);
        }
        // Returning false lets the platform carry on with its default handling of the action, such
        // as hiding the keyboard on Done.
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvForgetPassword:
                final String phone = phoneNumberInput.getText().toString();
                // Same phone rule as validateInputs: for example 09121234567 passes, while
                // 9121234567 fails on length. Because the length test runs first, substring(0, 2)
                // is never reached for a short entry and cannot throw.
                if (!phone.matches("") && phone.length() >= 11 && phone.substring(0, 2).matches("09")) {

                    // Asks the user to confirm the entered number before any reset request is
                    // sent.
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText(App.getContext().getString(R.string.tagghire_ramz));
                    pDialog.setContentText(App.getContext().getString(R.string.aya_az_sehate_shomare_tamas_khod_etminan_darid) + " " + phone);
                    pDialog.setConfirmText(App.getContext().getString(R.string.yes));
                    pDialog.setCancelText(App.getContext().getString(R.string.no));
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog ssDialog) {
                            ssDialog.dismiss();
                            // Both buttons are locked before sending, so a second reset or a login
                            // cannot start while this one is pending; the FORGET_PASS2 branch of
                            // response() unlocks them.
                            forgetPasswordButton.setClickable(false);
                            forgetPasswordButton.setAlpha(0.5f);
                            loginButton.setClickable(false);
                            final LoginRequest loginRequest = new LoginRequest();
                            loginRequest.setMob(phone);
                            // The phone is the only field set on the LoginRequest; the reply
                            // returns to response() under FORGET_PASS2.
                            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.FORGET_PASS2, loginRequest, SimpleResponse.class, LoginFragment.this, false);

                            // The login button fades out, takes the reset title, and fades back in
                            // dimmed as the code-submit button. showLoginButton puts the normal
                            // label back if the reset request fails.
                            final Animation disapearAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.login_button_disapear);
                            final Animation appearAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.login_button_appear);
                            loginButton.startAnimation(disapearAnimation);
                            disapearAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    loginButton.setAlpha(0.5f);
                                    loginButton.setText(App.getContext().getString(R.string.tagghire_ramz));
                                    loginButton.startAnimation(appearAnimation);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    });
                    // Cancelling only closes the dialog; nothing is sent and no button is locked.
                    pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
                    pDialog.show();
                } else {
                    Toast.makeText(App.getContext(), R.string.lotfan_telephone_hamrahe_khod_ra_vared_konid, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tvSignUp:
                // Hands over to the sign-up screen through the hosting activity's static helper.
                LoginSignupActivity.showFragment(SignUpFragment.newInstance(), 2);
                break;
            case R.id.tvLogin:
                // The same button submits the reset code while passwordResetSent is true, and
                // performs a normal login otherwise.
                if(passwordResetSent) {
                    changePassword();
                } else {
                    login();
                }

                break;
        }
    }


    /**
     * Every reply to this fragment's requests comes through here and is told apart by urlType. In
     * each branch, a VolleyError or a null body counts as a connection failure, and getSucc()
     * equal to 1 marks success.
     */
    @Override
    public void response(UrlManager.UrlType urlType, Object responseBody, VolleyError requestError) {
        switch (urlType) {
            case LOGIN:
                // The login outcome is known either way, so the spinner and the lock set by
                // login() or changePassword() are undone first.
                progressBar.setVisibility(View.GONE);
                loginButton.setClickable(true);
                loginButton.setAlpha(1f);
                if (requestError == null && responseBody != null) {
                    SimpleResponse response = (SimpleResponse) responseBody;
                    if (response.getSucc() == 1) {
                        AppUtils.hideKeyboard(getActivity());
                        // The credentials saved are read back from the input fields as they are
                        // now, because no request object is kept.
                        AccountCredentials accountCredentials = new AccountCredentials();
                        accountCredentials.setUsername(phoneNumberInput.getText().toString());
                        accountCredentials.setPassword(passwordInput.getText().toString());
                        accountManager = new AccountHelper(getActivity());
                        accountManager.saveAccount(accountCredentials);
                        loginButton.setEnabled(true);
                        Toast.makeText(App.getContext(), R.string.welcome, Toast.LENGTH_SHORT).show();
                        // The caller receives action 1 and the phone number as username, and
                        // finish() closes the whole hosting activity, not just this fragment.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("action", 1);
                        resultIntent.putExtra("username", phoneNumberInput.getText().toString());
                        getActivity().setResult(Activity.RESULT_OK, resultIntent);
                        getActivity().finish();

                    } else {
                        loginButton.setEnabled(true);
                        // Shows the first server message when the reply carries a list of them,
                        // and a generic connection error otherwise.
                        if (response.getErr_msgs() != null) {

                            Toast.makeText(App.getContext(), response.getErr_msgs().get(0), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    loginButton.setEnabled(true);
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                }
                break;

            case FORGET_PASS2:
                // The locks from the reset request are lifted whatever the outcome.
                forgetPasswordButton.setClickable(true);
                forgetPasswordButton.setAlpha(1f);
                loginButton.setClickable(true);
                loginButton.setAlpha(1f);
                if (requestError == null && responseBody != null) {
                    SimpleResponse response = (SimpleResponse) responseBody;
                    if (response.getSucc() == 1) {
                        // Arms the code step: the next login press calls changePassword(), and the
                        // password field is sent as the code.
                        passwordResetSent = true;
                        Toast.makeText(App.getContext(), R.string.be_zodi_ramz_obor_baraye_shomar_ersal_mishavad, Toast.LENGTH_LONG).show();

                    } else {
                        // On failure, showLoginButton restores the normal label and
                        // passwordResetSent stays false, so the next press logs in normally.
                        showLoginButton();
                        Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                    }
                } else {
                    showLoginButton();
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                }
                break;

            // Reached only from changePassword(). On success its spinner and dimmed button stay
            // on, because the follow-up LOGIN reply clears them.
            case CHANGE_PASS2:
                if (requestError == null && responseBody != null) {
                    SimpleResponse response = (SimpleResponse) responseBody;
                    if (response.getSucc() == 1) {
                        Toast.makeText(App.getContext(), R.string.ramz_obor_ba_moafaghiat_taghir_yaft, Toast.LENGTH_SHORT).show();
                        passwordResetSent = false;
                        // Logs straight in with the phone and the same password field, so the
                        // LOGIN branch finishes the flow. For example, phone 09121234567 with
                        // field 4821 goes out as CHANGE_PASS2 with code 4821, then as LOGIN with
                        // pass 4821.
                        LoginRequest loginRequest = new LoginRequest();
                        loginRequest.setMob(phoneNumberInput.getText().toString());
                        loginRequest.setPass(passwordInput.getText().toString());
                        WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.LOGIN, loginRequest, SimpleResponse.class, this, false);
                    } else {
                        // A rejected code only unlocks the button; passwordResetSent stays true,
                        // so the user can type the code again and retry.
                        progressBar.setVisibility(View.GONE);
                        loginButton.setClickable(true);
                        loginButton.setAlpha(1f);
                    }

                } else {
                    // A failed request here shows the ramz_obor_eshtebah_ast message instead of
                    // the connection error used by the other branches.
                    Toast.makeText(App.getContext(), R.string.ramz_obor_eshtebah_ast, Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    loginButton.setClickable(true);
                    loginButton.setAlpha(1f);
                }
                break;
        }
    }

    /**
     * Sends the phone, and the password field's text as the code, in a ChangePassRequest once
     * validateInputs() passes. The spinner and the dimmed, unclickable button stay on until a
     * CHANGE_PASS2 failure or the LOGIN reply clears them.
     */
    private void changePassword() {
        if (validateInputs()) {
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setClickable(false);
            loginButton.setAlpha(0.5f);

            ChangePassRequest changePassRequest = new ChangePassRequest();
            changePassRequest.setCode(passwordInput.getText().toString());
            changePassRequest.setMob(phoneNumberInput.getText().toString());
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.CHANGE_PASS2, changePassRequest, SimpleResponse.class, this, false);
        } else {
            Toast.makeText(App.getContext(), R.string.error_check_fields, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts the phone and password as a LoginRequest once validateInputs() passes. The button is
     * both disabled and made unclickable, and every path of the LOGIN branch in response()
     * restores both.
     */
    private void login() {
        if (validateInputs()) {
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setEnabled(false);
            loginButton.setClickable(false);
            loginButton.setAlpha(0.5f);

            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setMob(phoneNumberInput.getText().toString());
            loginRequest.setPass(passwordInput.getText().toString());
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.LOGIN, loginRequest, SimpleResponse.class, this, false);
        } else {
            Toast.makeText(App.getContext(), R.string.error_check_fields, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns false for an empty phone, one shorter than 11 characters, or one not starting with
     * 09, and for an empty password. For example, 09123456789 with password "a" passes. The
     * password has no length rule, so a reset code of any length is accepted.
     */
    private boolean validateInputs() {
        String phone = phoneNumberInput.getText().toString();
        String password = passwordInput.getText().toString();
        boolean valid = true;

        if (phone.matches("") || phone.length() < 11 || !phone.substring(0, 2).matches("09"))
            return false;
        if (password.matches("")) {
            return false;
        }

        return valid;

    }

    /**
     * Fades the login button out, restores the vorod label, and fades it back in, undoing the
     * relabel made when a reset was requested. The alpha is left to the caller.
     */
    private void showLoginButton() {
        final Animation disapearAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.login_button_disapear);
        final Animation appearAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.login_button_appear);
        loginButton.startAnimation(disapearAnimation);
        disapearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loginButton.setText(App.getContext().getString(R.string.vorod));
                loginButton.startAnimation(appearAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * For request code 1, saves the current field values as the account through the existing
     * accountManager when the first permission is granted. An empty grantResults, as when the
     * request is interrupted, or a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AccountCredentials accountCredentials = new AccountCredentials();
                    accountCredentials.setUsername(phoneNumberInput.getText().toString());
                    accountCredentials.setPassword(passwordInput.getText().toString());
                    accountManager.saveAccount(accountCredentials);
                }
                break;
        }
    }
}
