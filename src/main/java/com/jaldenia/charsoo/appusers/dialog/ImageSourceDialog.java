/*
 * Dialog offering two cards, gallery and camera, that reports the user's choice to a listener as
 * an ImageSource value and then closes itself. show must run before dismiss or onClick, because
 * both use the dialog that show creates.
 */
package com.jaldenia.charsoo.appusers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jaldenia.charsoo.appusers.R;

public class ImageSourceDialog implements View.OnClickListener {

    private volatile Dialog dialog;
    /**
     * Optional. When it is null, a tap still closes the dialog without reporting anything.
     */
    private ImageSourceListener listener;

    public void show(final Activity activity) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_changeimage, null, false);
        dialog = new Dialog(activity, R.style.MDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams mp = new WindowManager.LayoutParams();
        mp.copyFrom(dialog.getWindow().getAttributes());
        mp.width = Math.round(activity.getResources().getDimension(R.dimen.dialogWidth));
        mp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(mp);

        View galleryCard = contentView.findViewById(R.id.card_view_gal);
        View cameraCard  = contentView.findViewById(R.id.card_view_cam);
        cameraCard.setOnClickListener(this);
        galleryCard.setOnClickListener(this);
        dialog.setContentView(contentView);
        dialog.show();
    }

    public void setListener(ImageSourceListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        dialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        // Any other view reports nothing but still reaches the dismiss call below.
        if(v.getId() == R.id.card_view_gal) {
            if(listener != null) {
                listener.onImageSourceSelected(ImageSource.GALLERY);
            }
        } else if(v.getId() == R.id.card_view_cam) {
            if(listener != null) {
                listener.onImageSourceSelected(ImageSource.CAMERA);
            }
        }
        dismiss();
    }

    public interface ImageSourceListener {
        public void onImageSourceSelected(ImageSource source);
    }

    /**
     * Values passed to onImageSourceSelected, one for each card.
     */
    public enum ImageSource {
        GALLERY,
        CAMERA,
    }
}
