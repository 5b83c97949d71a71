/*
 * A MaterialEditText that sets the BRoyaBold typeface from assets after each of its three
 * constructors. Because this happens after the parent has finished, the font overrides any
 * typeface the parent applied from attributes.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

public class RAEditText extends MaterialEditText {

    public RAEditText(Context context) {
        super(context);
        applyFont(context);
    }

    public RAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public RAEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface buttonTypeface = Typeface.createFromAsset(context.getAssets(), "font/BRoyaBold.ttf");
        setTypeface(buttonTypeface);
    }
}
