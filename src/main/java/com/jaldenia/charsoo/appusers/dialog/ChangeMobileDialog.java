/*
 * Shows a custom-sized dialog where the user types a new mobile number. Pressing change posts the
 * number as a PhoneGenerateRequest and reports progress, failure or success in a SweetAlertDialog
 * shown on top. The entry dialog is kept in a field so that the success confirmation can close
 * both dialogs. Failures leave the entry dialog open for another try.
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
import com.jaldenia.charsoo.appusers.data.model.PhoneGenerateRequest;
import com.jaldenia.charsoo.appusers.data.response.ChangeMobileResponse;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

public class ChangeMobileDialog {

    /**
     * Entry dialog, replaced on each call to show. The success handler dismisses whichever dialog
     * this field holds at that time.
     */
    private volatile Dialog dialog;

    public void show(final Activity activity) {
        final View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_changemobile, null, false);
        dialog = new Dialog(activity, R.style.MDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams mp = new WindowManager.LayoutParams();
        mp.copyFrom(dialog.getWindow().getAttributes());
        // Width comes from the dialogWidth dimension rounded to whole pixels, while height fills
        // the parent.
        mp.width = Math.round(activity.getResources().getDimension(R.dimen.dialogWidth));
        mp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(mp);

        final EditText mobileInput = (EditText) contentView.findViewById(R.id.txtMobile);
        Button btnChange = (Button) contentView.findViewById(R.id.btnChange);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newMobile = mobileInput.getText().toString();
                PhoneGenerateRequest changeMobileRequest = new PhoneGenerateRequest();
                changeMobileRequest.setMob(newMobile);
                // This local SweetAlertDialog shadows the field of the same name, which is why the
                // entry dialog is reached through ChangeMobileDialog.this.dialog.
                final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
                dialog.setTitleText(activity.getString(R.string.changeMobileNumber));
                dialog.setContentText(activity.getString(R.string.pleaseWait));
                dialog.show();
                WebRequest.request(activity, WebRequest.POST, UrlManager.UrlType.PhoneGenerate,
                        changeMobileRequest,
                        ChangeMobileResponse.class, new WebRequest.WebResponse() {
                    @Override
                    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
                        // A VolleyError shows the generic transaction error. Otherwise any succ
                        // value other than 1 counts as a rejection.
                        if(error == null) {
                            ChangeMobileResponse changeMobileResponse = (ChangeMobileResponse)response;
                            if(changeMobileResponse.getSucc() != 1) {
                                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                // Shows all the error messages from the response, passed to
                                // AppUtils.join with a newline separator.
                                dialog.setContentText(AppUtils.join(changeMobileResponse.getErr_msgs(), "\n"));
                            } else {
                                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                // On success nothing closes until the user confirms. Then both the
                                // progress alert and the entry dialog are dismissed.
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        dialog.dismiss();
                                        ChangeMobileDialog.this.dialog.dismiss();
                                    }
                                });
                                dialog.setContentText(activity.getString(R.string.sucessChangeMobile));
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
