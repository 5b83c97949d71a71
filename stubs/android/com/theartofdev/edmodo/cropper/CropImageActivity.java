package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small replacement for Android-Image-Cropper's CropImageActivity (not the real library): with
 * no crop window to drag, it cuts the largest centred part of the given image that has the
 * requested aspect ratio (the whole image when the ratio is not fixed), saves it as a JPEG in the
 * cache folder and returns that file's Uri with RESULT_OK. An image it cannot read or write ends
 * it with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null)
                throw new IOException("not an image: " + intent.getData());
            int width = source.getWidth();
            int height = source.getHeight();
            if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
                int aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
                // Keep the full width if the image is taller than the ratio, else the full height.
                if ((long) width * aspectY <= (long) height * aspectX) {
                    height = (int) ((long) width * aspectY / aspectX);
                } else {
                    width = (int) ((long) height * aspectX / aspectY);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped-" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
