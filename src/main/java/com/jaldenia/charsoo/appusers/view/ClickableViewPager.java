/*
 * A ViewPager that reports single taps to an optional listener and leaves swiping untouched. Both
 * constructors attach a touch listener that feeds every event to a GestureDetector. A confirmed
 * single tap then calls the listener with this pager.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager {

    private OnViewPagerClickListener listener;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public ClickableViewPager(Context context) {
        super(context);
        initGestureDetector();
    }

    private void initGestureDetector() {
        final GestureDetector detector = new GestureDetector(this.getContext(), new SingleTapListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                detector.onTouchEvent(motionEvent);
                // Returning false lets ViewPager's own touch handling run after the detector has
                // seen the event, so paging keeps working.
                return false;
            }
        });
    }

    public void setOnViewPagerClickListener(OnViewPagerClickListener onViewPagerClickListener) {
        listener = onViewPagerClickListener;
    }

    public interface OnViewPagerClickListener {
        void onViewPagerClick(ViewPager pager);
    }

    /**
     * The detector reports a tap as confirmed only after it has ruled out a double tap, so a
     * double tap gives no click. With no listener set, taps are ignored.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                listener.onViewPagerClick(ClickableViewPager.this);
            }
            return true;
        }
    }
}
