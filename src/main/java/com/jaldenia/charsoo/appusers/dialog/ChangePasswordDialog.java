/*
 * Shows a custom-sized dialog with fields for the old, new and repeated password. Pressing change
 * sends all three in a ChangePasswordRequest and tracks the reply in a SweetAlertDialog shown on
 * top. The three values are sent exactly as typed, with no local comparison of the new and
 * repeated password. Success requires the user to confirm, which closes both dialogs, while errors
 * keep the entry dialog open for another try.
 */
package com.jaldenia.charsoo.appusers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.model.ChangePasswordRequest;
import com.jaldenia.charsoo.appusers.data.response.ChangePasswordResponse;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

public class ChangePasswordDialog {

    /**
     * Entry dialog from the latest call to show, closed by the success confirmation.
     */
    private volatile Dialog dialog;

    public void show(final Activity activity) {
        final View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_changepassword, null, false);
        dialog = new Dialog(activity, R.style.MDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams mp = new WindowManager.LayoutParams();
        mp.copyFrom(dialog.getWindow().getAttributes());
        // Fixes the dialog width to the dialogWidth dimension rounded to pixels, and lets the
        // height match the parent.
        mp.width = Math.round(activity.getResources().getDimension(R.dimen.dialogWidth));
        mp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(mp);

        final EditText oldPasswordInput = (EditText) contentView.findViewById(R.id.oldPassword);
        final EditText newPasswordInput = (EditText) contentView.findViewById(R.id.newPassword);
        final EditText rePasswordInput = (EditText) contentView.findViewById(R.id.rePassword);
        Button btnChange = (Button) contentView.findViewById(R.id.btnChange);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordInput.getText().toString();
                String newPassword = newPasswordInput.getText().toString();
                String rePassword = rePasswordInput.getText().toString();
                ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
                changePasswordRequest.setLast_pass(oldPassword);
                changePasswordRequest.setPass(newPassword);
                changePasswordRequest.setRe_pass(rePassword);
                // Local progress alert that shadows the dialog field. The entry dialog is
                // therefore reached as ChangePasswordDialog.this.dialog.
                final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
                dialog.setTitleText(activity.getString(R.string.changePassword));
                dialog.setContentText(activity.getString(R.string.pleaseWait));
                dialog.show();
                WebRequest.request(activity, WebRequest.POST, UrlManager.UrlType.ChangePassword,
                        changePasswordRequest,
                        ChangePasswordResponse.class, new WebRequest.WebResponse() {
                    @Override
                    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
                        // A transport error shows the generic message. A response whose succ is
                        // anything other than 1 is treated as rejected.
                        if(error == null) {
                            ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse)response;
                            if(changePasswordResponse.getSucc() != 1) {
                                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                // Only the first error message is shown. If there are none, the
                                // alert switches to the error style but keeps the please-wait
                                // text.
                                if(changePasswordResponse.getErr_msgs() != null && changePasswordResponse.getErr_msgs().size() > 0) {
                                    dialog.setContentText(changePasswordResponse.getErr_msgs().get(0));
                                }
                            } else {
                                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                // Both dialogs close only after the user confirms the success
                                // alert.
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        dialog.dismiss();
                                        ChangePasswordDialog.this.dialog.dismiss();
                                    }
                                });
                                dialog.setContentText(activity.getString(R.string.sucessChangePassword));
                            }
                        } else {
                            dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                            dialog.setContentText(activity.getString(R.string.errorInTransaction));
                        }
                    }
                });
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

}
