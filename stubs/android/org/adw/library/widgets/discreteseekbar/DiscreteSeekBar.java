package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Small replacement for the DiscreteSeekBar library (not the real thing): a plain SeekBar with
 * progress from 0 to 100 that reports to an OnProgressChangeListener and, while pressed, draws
 * the indicator text above the thumb. The indicator shows the transformed value, or the text
 * given to setIndicatorFormatter used as a format for it.
 */
public class DiscreteSeekBar extends SeekBar {

    private NumericTransformer numericTransformer;
    private String indicatorFormatter;
    private OnProgressChangeListener onProgressChangeListener;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // setProgress from code reports fromUser false, a drag reports true, as in the library.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangeListener != null)
                    onProgressChangeListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onProgressChangeListener != null)
                    onProgressChangeListener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangeListener != null)
                    onProgressChangeListener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        numericTransformer = transformer;
        invalidate();
    }

    public void setIndicatorFormatter(String formatter) {
        indicatorFormatter = formatter;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    /** The text the indicator shows for the current progress. */
    String getIndicatorText() {
        int value = numericTransformer != null ? numericTransformer.transform(getProgress()) : getProgress();
        return indicatorFormatter != null ? String.format(indicatorFormatter, value) : String.valueOf(value);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() && getThumb() != null) {
            Rect thumb = getThumb().getBounds();
            canvas.drawText(getIndicatorText(), getPaddingLeft() + thumb.centerX(), thumb.top, indicatorPaint);
        }
    }

    public interface NumericTransformer {
        int transform(int value);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
