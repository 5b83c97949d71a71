/*
 * Each frame sets the view's layout height linearly between the height read at construction and
 * targetHeight, then requests a layout; it can grow as well as shrink.
 */
package com.jaldenia.charsoo.appusers.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from its current height to targetHeight.
 */
public class CollapseAnimation extends Animation {

    private final View target;
    private final int targetHeight;
    private final int startHeight;

    public CollapseAnimation(View target, int targetHeight) {
        this.target = target;
        this.targetHeight = targetHeight;
        // Read once here, so the view should be laid out already; before layout getHeight returns
        // 0.
        this.startHeight = target.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, 200 to 0 at interpolated time 0.25 gives 200 + (0 - 200) * 0.25 = 150.
        target.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
