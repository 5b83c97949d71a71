/*
 * Makes an ImageView square by copying its measured width into its height.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height always equals its measured width.
 */
public class SameSizeImageViewWidth extends ImageView {

    public SameSizeImageViewWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so getMeasuredWidth holds a value; the height spec only
        // shapes that first pass and is then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
