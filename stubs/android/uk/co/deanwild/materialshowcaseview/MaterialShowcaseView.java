package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.shape.Shape;

/**
 * Small replacement for MaterialShowcaseView (not the real library): an overlay over the whole
 * window, added to the activity's decor view after the delay, with the content text and a dismiss
 * button just below the target, or just above it where they would not fit below. The dismiss
 * button removes it. With a single-use id it shows only once: like the library, the id is
 * remembered as shown in SharedPreferences "material_showcaseview" when show() is called, so a
 * second show of the same id does nothing.
 */
public class MaterialShowcaseView extends FrameLayout {

    static final int DEFAULT_MASK_COLOR = 0xdd000000;
    static final String PREFS = "material_showcaseview";

    private final Activity activity;
    private final TextView contentText;
    private final Button dismissButton;
    private final LinearLayout content;
    private View target;
    private long delay;
    private String singleUseId;
    /** Run after a dismiss; the sequence uses it to go on. */
    Runnable onDismissed;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(DEFAULT_MASK_COLOR);
        setClickable(true);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        contentText = new TextView(activity);
        contentText.setTextColor(0xffffffff);
        content.addView(contentText);
        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        content.addView(dismissButton);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows this overlay after its delay, unless its single-use id was already shown. */
    void show() {
        if (singleUseId != null && prefs(activity).getBoolean(singleUseId, false))
            return;
        if (singleUseId != null)
            prefs(activity).edit().putBoolean(singleUseId, true).apply();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing())
                    return;
                if (target != null) {
                    int[] location = new int[2];
                    target.getLocationInWindow(location);
                    View decor = activity.getWindow().getDecorView();
                    content.measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
                    int below = location[1] + target.getHeight();
                    content.setPadding(0, below + content.getMeasuredHeight() <= decor.getHeight() ? below
                            : Math.max(0, location[1] - content.getMeasuredHeight()), 0, 0);
                }
                ((ViewGroup) activity.getWindow().getDecorView()).addView(MaterialShowcaseView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    /** What a tap on the dismiss button does. */
    public void dismiss() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        if (onDismissed != null)
            onDismissed.run();
    }

    public static class Builder {

        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        /** Accepted and dropped: no highlight is drawn. */
        public Builder setShape(Shape shape) {
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            view.dismissButton.setText(dismissText);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            view.contentText.setText(contentText);
            return this;
        }

        public Builder singleUse(String showcaseId) {
            view.singleUseId = showcaseId;
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        Builder setConfig(ShowcaseConfig config) {
            view.delay = config.delay;
            view.setBackgroundColor(config.maskColor);
            return this;
        }

        MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            view.show();
            return view;
        }
    }
}
