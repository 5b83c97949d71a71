/*
 * Each constructor first lets TextView read its attributes through super, then calls applyFont, so
 * the font is set however the view is built, in code or from a layout file.
 */
package com.jaldenia.charsoo.appusers.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that always uses the BRoyaBold font from assets.
 */
public class RATextView extends TextView {

    public RATextView(Context context) {
        super(context);
        applyFont(context);
    }

    public RATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public RATextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * The four-argument TextView constructor exists only from API 21, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RATextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyFont(context);
    }

    /**
     * A new Typeface is created from the asset for every view that is built.
     */
    private void applyFont(Context context) {
        Typeface buttonTypeface = Typeface.createFromAsset(context.getAssets(), "font/BRoyaBold.ttf");
        setTypeface(buttonTypeface);
    }

    /**
     * The Spanned is passed straight to setText, so the caller must already have turned any HTML
     * into spans.
     */
    public void setTextWithHtmlTags(Spanned text) {
        setText(text);
    }
}
