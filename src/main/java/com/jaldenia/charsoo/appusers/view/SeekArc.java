/*
 * Draws a ring with a progress arc and a thumb, and turns touches into progress. A touch down
 * tells the listener a drag started. The down and every move map the touch angle to a value
 * through setProgress, which clamps it, notifies the listener and redraws. Up or cancel ends the
 * drag. Progress set from code also reaches the listener, with fromUser false.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular slider: a ring with a progress arc and a thumb that is dragged around it. Progress
 * runs from 0 to MAX (the profile's age in years), clockwise from the top.
 */
public class SeekArc extends View {

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float thumbRadius;
    private int progress;
    private SeekArcListener listener;

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density: at density 2 the thumb radius is 20 px and
        // both strokes are 8 px.
        thumbRadius = 10 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.parseColor("#673ab7"));
        thumbPaint.setColor(Color.parseColor("#673ab7"));
    }

    public void setOnSeekArcChangeListener(SeekArcListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..MAX are clamped to the nearest end.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * The listener hears every call, even when the clamped value has not changed; 150 becomes 100
     * and -5 becomes 0.
     */
    private void setProgress(int progress, boolean fromUser) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        if (listener != null) {
            listener.onSeekProgressChanged(this, this.progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is inset by the thumb radius so the thumb stays inside the view: a 200 by 200
        // view at density 1 gives a radius of 90.
        float radius = Math.min(cx, cy) - thumbRadius;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f * progress / MAX;
        canvas.drawArc(arcRect, -90, 360, false, trackPaint);
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
        double angle = Math.toRadians(sweep - 90);
        // The thumb sits at the end of the sweep: progress 25 gives 90 degrees, so sweep - 90 is 0
        // and the thumb lands at (190, 100) in that 200 by 200 view.
        canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onSeekStart(this);
                }
                updateFromTouch(event);
                // Returning true on the down keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSeekStop(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateFromTouch(MotionEvent event) {
        // Angle of the touch point, clockwise from the top, in 0..360.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // A touch right of centre gives atan2(90, 0), which is 90 degrees, and progress 25; to the
        // left, -90 becomes 270 and progress 75. Just left of the top, 359 degrees rounds to 100,
        // while just right of it gives 0.
        setProgress((int) Math.round(angle * MAX / 360), true);
    }

    public interface SeekArcListener {
        void onSeekProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onSeekStart(SeekArc seekArc);

        void onSeekStop(SeekArc seekArc);
    }
}
