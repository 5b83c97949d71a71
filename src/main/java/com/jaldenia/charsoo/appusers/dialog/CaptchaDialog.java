/*
 * Dialog that shows a captcha image loaded with Picasso from the captcha URL and hands the typed
 * text to a listener when OK is pressed. Both OK and Cancel close the dialog, and the listener is
 * set through setListener and may be null.
 */
package com.jaldenia.charsoo.appusers.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptchaDialog extends DialogFragment implements View.OnClickListener {

    EditText captchaInput;
    /**
     * Optional receiver of the entered text, never called on cancel.
     */
    CaptchaListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_capcha, container, false);
        ImageView captchaImage = (ImageView) view.findViewById(R.id.ivCaptcha);
        captchaInput = (EditText) view.findViewById(R.id.etCaptcha);
        View okButton = view.findViewById(R.id.tvOk);
        View cancelButton = view.findViewById(R.id.tvCancel);
        // The pattern yields a year_month_day_hour:minute:second string, which is appended after a
        // question mark to the captcha URL below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        Date now = new Date();
        sdf.format(now);
        // the timestamp query makes every request load a fresh captcha image
        Picasso
                .with(App.getContext())
                .load(UrlManager.getUrl(getContext(), UrlManager.UrlType.GET_CAPTCH, "?" + sdf.format(now)))
                .into(captchaImage);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here, so the OK case falls through into the cancel case. The
            // dialog is therefore dismissed right after the listener receives the text.
            case R.id.tvOk:
                if (listener != null) {
                    listener.onCaptchaEntered(captchaInput.getText().toString());
                }
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public interface CaptchaListener {
        public void onCaptchaEntered(String captcha);
    }
}
