/*
 * Draws a pie of equal wedges from a count and a colour list that are set from code. Each setter
 * redraws the view, and nothing is drawn until there is both a positive count and a list.
 */
package com.jaldenia.charsoo.appusers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A circle split into sectionCount equal sectors, clockwise from the top, each filled with the
 * colour ("#rrggbb") at the same index. Colours beyond the count are ignored.
 */
public class SectionCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int sectionCount;
    private List<String> colors;

    public SectionCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
        invalidate();
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero count also keeps the sweep below from dividing 360 by zero.
        if (sectionCount <= 0 || colors == null) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // The circle fits the smaller side and is centred: a 200 by 100 view gives size 100 and
        // bounds 50, 0, 150, 100.
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float sweep = 360f / sectionCount;
        for (int i = 0; i < sectionCount && i < colors.size(); i++) {
            paint.setColor(Color.parseColor(colors.get(i)));
            // With 4 sections the sweep is 90, so sector 0 runs from -90 (the top) to 0 and sector
            // 1 from 0 to 90; useCenter true closes each arc into a wedge, and parseColor throws
            // on text it cannot read.
            canvas.drawArc(bounds, -90 + i * sweep, sweep, true, paint);
        }
    }
}
