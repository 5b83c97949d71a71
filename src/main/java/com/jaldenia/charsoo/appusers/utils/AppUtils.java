package com.jaldenia.charsoo.appusers.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens: number and price text, sharing, keyboard, storage and
 * image encoding.
 */
public class AppUtils {

    // Folder for shared images; MainActivity deletes its temp.png when the share chooser returns.
    private static final String STORAGE_FOLDER = "charsoo user";

    // "1500000" gives "1,500,000".
    public static String formatPrice(String price) {
        return NumberFormat.getNumberInstance(Locale.US).format(Long.parseLong(price));
    }

    // Western digits become Persian digits, e.g. "25" gives "۲۵".
    public static String formatNumber(String number) {
        StringBuilder builder = new StringBuilder();
        for (char c : number.toCharArray())
            builder.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + c - '0') : c);
        return builder.toString();
    }

    public static String join(List<String> items, String separator) {
        return TextUtils.join(separator, items);
    }

    public static float pxToDp(int px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("charsoo", text));
    }

    public static void shareText(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "choose one"));
    }

    /**
     * Opens uri in the app of packageName, or url in any viewer (the browser) when that app is
     * missing.
     */
    public static void openInApp(Activity activity, Uri uri, String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    // The map classes in this build are the Maps stand-in, which needs no Play services package.
    public static boolean isPlayServicesAvailable(Context context) {
        return true;
    }

    public static void initStorage(Context context) {
        new File(Environment.getExternalStorageDirectory(), STORAGE_FOLDER).mkdirs();
    }

    /**
     * Writes the bitmap to the shared temp.png and returns its file Uri for EXTRA_STREAM.
     */
    public static Uri getImageUri(Bitmap bitmap, Context context) {
        File image = new File(new File(Environment.getExternalStorageDirectory(), STORAGE_FOLDER), "temp.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(image);
    }

    // Base64 of the PNG bytes, the form the server keeps as the profile logo.
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Splits a remaining time into days, hours, minutes and seconds keyed by Calendar.DAY_OF_MONTH,
     * HOUR, MINUTE and SECOND; null for a negative time. 90061000 ms gives 1, "01", "01", "01".
     */
    public static Map<Integer, String> getRemainingTimeParts(long millis) {
        if (millis < 0)
            return null;
        long seconds = millis / 1000;
        Map<Integer, String> parts = new HashMap<>();
        parts.put(Calendar.DAY_OF_MONTH, String.valueOf(seconds / 86400));
        parts.put(Calendar.HOUR, String.format(Locale.US, "%02d", seconds / 3600 % 24));
        parts.put(Calendar.MINUTE, String.format(Locale.US, "%02d", seconds / 60 % 60));
        parts.put(Calendar.SECOND, String.format(Locale.US, "%02d", seconds % 60));
        return parts;
    }
}
