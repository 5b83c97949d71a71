/*
 * Registers a new account from a phone number and a password entered twice. A submit from the
 * button or the keyboard runs validateInput and then asks for a captcha through CaptchaDialog;
 * onCaptchaEntered stores the code and sends the SIGN_UP3 request. response either saves the
 * credentials through AccountHelper and finishes the host activity with a result, or clears the
 * captcha and shows an error toast. The phone and password captured by validateInput are what
 * saveAccount and finishWithResult use.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountCredentials;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.data.model.SignUpRequest;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.dialog.CaptchaDialog;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

public class SignUpFragment extends Fragment implements View.OnClickListener,TextView.OnEditorActionListener,CaptchaDialog.CaptchaListener,WebRequest.WebResponse {

    private EditText phoneInput,passwordInput,repeatPasswordInput;
    private TextView signUpButton;
    private ProgressBar progressBar;
    /**
     * phone and password are set by validateInput; captcha stays null until the dialog returns a
     * code and goes back to null after a failed sign-up, so the next submit asks again.
     */
    private String phone,password,captcha;
    /**
     * Created in saveAccount and reused when the permission result arrives.
     */
    private AccountHelper accountManager;

    public static SignUpFragment newInstance() {
        Bundle args = new Bundle();
        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sign_up,container,false);
        phoneInput = (EditText) v.findViewById(R.id.etPhoneNumber);
        passwordInput = (EditText) v.findViewById(R.id.etPassword);
        repeatPasswordInput = (EditText) v.findViewById(R.id.etRepeatPassword);
        signUpButton = (TextView) v.findViewById(R.id.tvSignUp);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Tints the indeterminate spinner white.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);

        signUpButton.setOnClickListener(this);
        // Submitting from the keyboard goes through onClick, with validateInput and the captcha
        // dialog.
        repeatPasswordInput.setOnEditorActionListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.tvSignUp:
            {
                // Nothing is sent unless every input check passes; the first failing check shows
                // its own toast.
                if (validateInput()) {

                    // the captcha is asked for first, the request is sent once it is entered
                    if (captcha == null || captcha.isEmpty())
                        showCaptchaDialog();
                    else {
                        signUp();
                        AppUtils.hideKeyboard(getActivity());
                    }
                }
                break;
            }
        }
    }

    private void showCaptchaDialog() {
        // Any fragment already tagged "dialog" is passed to ft.remove before the new dialog is shown
        // under that tag. The transaction goes on the back stack.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        CaptchaDialog newFragment = new CaptchaDialog();
        newFragment.setListener(this);
        newFragment.show(ft, "dialog");
    }


    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {

        switch (urlType) {

            case SIGN_UP3: {
                // The spinner hides and the button is restored whatever the outcome.
                progressBar.setVisibility(View.GONE);
                signUpButton.setClickable(true);
                signUpButton.setAlpha(1);

                if (error == null && response != null) {
                    SimpleResponse simpleResponse = (SimpleResponse) response;
                    // A succ value of 1 means the account was created; anything else shows the
                    // first server message, or a generic connection error when there is none.
                    if (simpleResponse.getSucc() == 1) {
                        saveAccount();
                        finishWithResult();
                    } else {
                        captcha = null;
                        if (simpleResponse.getErr_msgs() != null && simpleResponse.getErr_msgs().size() != 0)
                            Toast.makeText(App.getContext(), simpleResponse.getErr_msgs().get(0), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                    }
                } else {
                    captcha = null;
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
   }

    /**
     * Checks run in order and stop at the first failure: empty phone, then a password under 6
     * characters (for example "12345"), then an empty repeat, then a mismatch. It also stores
     * phone and password for later use.
     */
    private boolean validateInput() {
        boolean result = false;
        phone = phoneInput.getText().toString();
        password = passwordInput.getText().toString();

        if (phone.isEmpty())
            Toast.makeText(getContext(),R.string.lotfan_shomare_tamas_khod_ra_vared_konid,Toast.LENGTH_SHORT).show();
        else if(password.isEmpty() ||password.length() < 6)
            Toast.makeText(getContext(),R.string.ramze_obor_bayad_bishtar_az_shesh_charecter_bashad,Toast.LENGTH_SHORT).show();
        else if (repeatPasswordInput.getText().toString().isEmpty())
            Toast.makeText(getContext(),R.string.lotfan_ramze_khod_ra_tekrar_konid,Toast.LENGTH_SHORT).show();
        else if(!password.equals(repeatPasswordInput.getText().toString()))
            Toast.makeText(getContext(),R.string.ramz_va_tekrare_ramz_tatabogh_nadarad,Toast.LENGTH_SHORT).show();
        else
            result = true;

        return result;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // keyEvent is null for actions that come from the keyboard's action button, so the
        // actionId check covers Done.
        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            onClick(signUpButton);
        }
        return false;
    }

    /**
     * Sends the phone, password and captcha as a SIGN_UP3 request; response handles the answer.
     */
    private void signUp() {
        progressBar.setVisibility(View.VISIBLE);
        signUpButton.setClickable(true);
        signUpButton.setAlpha(1);
        SignUpRequest request = new SignUpRequest();
        // The phone is read from the field again here rather than taken from phone.
        request.setMob(phoneInput.getText().toString());
        request.setPass(password);
        request.setCapcha(captcha);
        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.SIGN_UP3, request, SimpleResponse.class, this, false);
    }

    private void saveAccount() {
        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.setUsername(phone);
        accountCredentials.setPassword(password);
        accountManager = new AccountHelper(getActivity());
        accountManager.saveAccount(accountCredentials);
    }

    private void finishWithResult() {
        Intent result = new Intent();
        // Tells the caller which action finished (2) and the new username.
        result.putExtra("action", 2);
        result.putExtra("username", phone);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        switch (requestCode)
        {
            case 1:
            {
                // permission granted: store the account again
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    AccountCredentials accountCredentials = new AccountCredentials();
                    accountCredentials.setUsername(phone);
                    accountCredentials.setPassword(password);
                    accountManager.saveAccount(accountCredentials);
                }
                break;
            }
        }
    }

    @Override
    public void onCaptchaEntered(String captchaCode) {
        if (captchaCode != null && !captchaCode.isEmpty()) {
            captcha = captchaCode;
            signUp();
        }
    }
}
