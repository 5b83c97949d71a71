/*
 * A map fragment that reports touches on the map to an optional listener. onCreateView lays a
 * transparent TouchInterceptFrame over the map view. The frame calls onMapTouched on each down and
 * up event, then dispatches the event normally, so the map still receives the gesture.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class InScrollMapFragment extends SupportMapFragment {

    /**
     * Listener notified when the map is touched
     */
    private TouchListener touchListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // The view from super is cast to ViewGroup so the overlay can be added as its last child,
        // sized to match. As the topmost child the overlay sees each touch first. It has no click
        // handling, so it does not consume the touch, and the event continues to the map below.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        TouchInterceptFrame frameLayout = new TouchInterceptFrame(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) parent).addView(frameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }

    /**
     * Sets the listener notified on touch down and touch up over the map
     */
    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * interface to pass the on touch event
     */
    public interface TouchListener {
        void onMapTouched();
    }

    /**
     * frame layout for adding in inflater view
     */
    public class TouchInterceptFrame extends FrameLayout {

        public TouchInterceptFrame(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // getAction is compared whole, so pointer down and up from extra fingers, as well as
            // move and cancel, notify nothing. A simple tap gives two calls, one on down and one
            // on up.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Notify touch event
                    if (touchListener != null)
                        touchListener.onMapTouched();
                    break;
                case MotionEvent.ACTION_UP:
                    // Notify touch event
                    if (touchListener != null)
                        touchListener.onMapTouched();
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

}
