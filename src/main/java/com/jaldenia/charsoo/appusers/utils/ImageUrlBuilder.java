package com.jaldenia.charsoo.appusers.utils;

import android.util.Base64;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.global.App;

/**
 * Turns the image paths the server sends into loadable URLs, and decodes the Base64 profile logo.
 */
public class ImageUrlBuilder {

    /**
     * A relative path is put after the baseUrl string resource, as UrlManager does for endpoints:
     * "img/a.png" gives baseUrl + "img/a.png". Absolute http(s) URLs and null are returned as they
     * are.
     */
    public static String buildImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://"))
            return path;
        return App.getContext().getString(R.string.baseUrl) + path;
    }

    // The Base64 text of an image (AppUtils.encodeBitmap) back to its bytes; null stays null.
    public static byte[] decode(String encoded) {
        return encoded == null ? null : Base64.decode(encoded, Base64.DEFAULT);
    }
}
