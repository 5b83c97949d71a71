package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for MaterialShowcaseView's MaterialShowcaseSequence (not the real library):
 * shows its items one after another, each after the previous one is dismissed. How many items of
 * the sequence id were dismissed is kept in SharedPreferences "material_showcaseview", so a later
 * start goes on from there and a finished sequence shows nothing again.
 */
public class MaterialShowcaseSequence {

    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private OnSequenceItemDismissedListener onItemDismissedListener;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(activity)
                .setTarget(target).setContentText(content).setDismissText(dismissText);
        if (config != null)
            builder.setConfig(config);
        items.add(builder.build());
        return this;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        onItemDismissedListener = listener;
    }

    public void start() {
        final int position = MaterialShowcaseView.prefs(activity).getInt("sequence " + sequenceId, 0);
        if (position >= items.size())
            return;
        final MaterialShowcaseView item = items.get(position);
        item.onDismissed = new Runnable() {
            @Override
            public void run() {
                MaterialShowcaseView.prefs(activity).edit().putInt("sequence " + sequenceId, position + 1).apply();
                if (onItemDismissedListener != null)
                    onItemDismissedListener.onDismiss(item, position);
                start();
            }
        };
        item.show();
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }
}
