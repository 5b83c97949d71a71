/*
 * A CheckBox whose label uses font/BRoyaBold.ttf, applied after every one of its four
 * constructors, so the font replaces any typeface set through XML attributes. The typeface is read
 * from assets again for each new instance, and a missing file makes createFromAsset throw while
 * the view is built.
 */
package com.jaldenia.charsoo.appusers.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RACheckBox extends CheckBox {

    public RACheckBox(Context context) {
        super(context);
        applyFont(context);
    }

    public RACheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public RACheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RACheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface buttonTypeface = Typeface.createFromAsset(context.getAssets(), "font/BRoyaBold.ttf");
        setTypeface(buttonTypeface);
    }
}
