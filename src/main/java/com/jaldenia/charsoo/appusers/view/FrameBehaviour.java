/*
 * A CoordinatorLayout behaviour for a FrameLayout child that depends on any AppBarLayout in the
 * same coordinator. When that bar changes, it defers to the base Behavior. By default the base
 * returns false and leaves the child where it is.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FrameBehaviour extends CoordinatorLayout.Behavior {


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Both callbacks cast the child, so this behaviour may be attached only to a FrameLayout.
        // Any other child type throws ClassCastException.
        FrameLayout frameLayout = (FrameLayout) child;
        return isAppBarDependency(parent, frameLayout, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        FrameLayout frameLayout = (FrameLayout) child;
        return isDependentView(parent, frameLayout, dependency);
    }

    public FrameBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAppBarDependency(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    public boolean isDependentView(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

}
