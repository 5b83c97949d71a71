/*
 * Shows the colours of one group as a multi-select grid and shares the selection with the host
 * ProfileActity through its selectedColorIds and selectedColors lists. The context must be a
 * ProfileActity, because it is cast to one. setColors filters the given colours down to the group,
 * then restoreSelection syncs their checked flags with the activity's ids. A tap toggles the row's
 * flag. updateSelection then mirrors the change into the activity's lists, keeps at most four
 * entries and calls refreshColors on the activity.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProfileActity;
import com.jaldenia.charsoo.appusers.data.ColorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Color options adapter
 *
 */
public class ColorAdapter
        extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder>
        implements View.OnClickListener {

    private final Context context;
    /**
     * Stays null until setColors is called; getItemCount reports 0 until then.
     */
    private List<ColorData> colors = null;
    private String groupId;
    /**
     * Points at the activity's own list object, so adding to or removing from it here changes the
     * activity's selection directly.
     */
    private List<String> selectedIds;
    private String pendingIds = null;

    public ColorAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return colors == null ? 0 : colors.size();
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView background;
        ImageView centerImage;
        TextView colorName;
        View layout;

        public ColorViewHolder(View itemView) {
            super(itemView);
            background = (ImageView) itemView.findViewById(R.id.img);
            centerImage = (ImageView) itemView.findViewById(R.id.imgCenter);
            colorName = (TextView) itemView.findViewById(R.id.txtColorName);
            layout = itemView.findViewById(R.id.pLayout);
            layout.setOnClickListener(ColorAdapter.this);
        }
    }

    /**
     * Binds data to layout
     * @param bindHolder
     * @param position
     */
    public void bindView(ColorViewHolder bindHolder, int position) {
        // The checked flag on the ColorData itself chooses the background, so the flags must agree
        // with the activity's lists before a rebind.
        if (colors.get(position).isChecked()) {
            bindHolder.background.setImageResource(R.drawable.ic_color_back_t_selected);
        } else {
            bindHolder.background.setImageResource(R.drawable.ic_color_back_t);
        }

        // getHex must be a string that Color.parseColor accepts, such as "#RRGGBB"; any other
        // value makes it throw IllegalArgumentException.
        bindHolder.centerImage.setColorFilter(Color.parseColor(colors.get(position).getHex()));
        bindHolder.colorName.setText(colors.get(position).getName());
        // onClick reads this position back to find which colour to toggle.
        bindHolder.layout.setTag(position);
    }

    /**
     * Creates local view holder for each list item
     */
    public ColorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rec_color, parent, false);

        return new ColorViewHolder(v);
    } // inflateViewHolder()

    public void setColors(List<ColorData> newColors, String groupId) {
        // filterByGroup compares against this field, so it must be set before the filter runs.
        this.groupId = groupId;
        colors = filterByGroup(newColors);
        if (pendingIds != null) {
            String[] ids = pendingIds.split(",");
            if (ids.length > 0) {
                for (int i = 0; i < ids.length; i++) {
                    for (int j = 0; j < colors.size(); j++) {
                        if (ids[i].equals(colors.get(j).getColor_id())) {
                            colors.get(j).setChecked(true);
                            break;
                        }
                    }
                }
            }
            pendingIds = null;
        }
        // Runs after filtering, so the flags of the newly shown colours reflect the ids the
        // activity already holds.
        restoreSelection();
        notifyDataSetChanged();
    }

    private void restoreSelection() {
        // Clears the flags of the objects the activity holds as selected, then checks every shown
        // colour whose id is in selectedColorIds. A shown colour whose id is not in that list
        // keeps whatever flag it already had.
        for (int i = 0; i < ((ProfileActity) context).selectedColors.size(); i++) {
            ((ProfileActity) context).selectedColors.get(i).setChecked(false);

        }
        selectedIds = ((ProfileActity) context).selectedColorIds;
        for (String id : selectedIds) {
            for (ColorData color : colors) {
                if (color.getColor_id().equals(id)) {
                    color.setChecked(true);
                }
            }
        }
    }

    /**
     * Returns a new list of the same ColorData objects whose grp equals groupId, in input order;
     * an empty input gives an empty list.
     */
    public List<ColorData> filterByGroup(List<ColorData> colors) {
        List<ColorData> result = new ArrayList<>();
        for (ColorData color : colors) {
            if (color.getGrp().equals(groupId)) {
                result.add(color);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // A view without a tag toggles nothing, but the list is still rebound.
        if (v.getTag() != null) {
            int clickedPosition = (int) v.getTag();
            // The flag is flipped first, so updateSelection receives the new state.
            colors.get(clickedPosition).setChecked(!colors.get(clickedPosition).isChecked());

            updateSelection(colors.get(clickedPosition), colors.get(clickedPosition).isChecked());
        }
        notifyDataSetChanged();
    }

    private void updateSelection(ColorData color, boolean checked) {
        selectedIds = ((ProfileActity) context).selectedColorIds;
        List<ColorData> selColors = ((ProfileActity) context).selectedColors;

        if (checked) {
            // The contains check keeps an id from being added twice if it is already selected.
            if (!selectedIds.contains(color.getColor_id())) {
                selectedIds.add(color.getColor_id());
                selColors.add(color);
                // At most four colors stay selected; the oldest one is dropped
                if (selectedIds.size() > 4) {
                    // Example: ids [a,b,c,d], tap e, giving [a,b,c,d,e]; with five entries, a is
                    // unchecked here if it is among this group's colours, then index 0 is removed
                    // from both lists, leaving [b,c,d,e]. Both lists grow together, so index 0
                    // names the same colour in each.
                    for (ColorData cd : colors) {
                        if (selColors.get(0).getColor_id().equals(cd.getColor_id())) {
                            cd.setChecked(false);
                            break;
                        }
                    }
                    selectedIds.remove(0);
                    selColors.remove(0);
                }
            }
        } else {
            if (selectedIds.contains(color.getColor_id())) {
                // remove(Object) on a List<String> removes the first equal string, not an index.
                selectedIds.remove(color.getColor_id());
                for (ColorData c : selColors) {
                    if (c.getColor_id().equals(color.getColor_id())) {
                        // The break right after removing stops the for-each before it advances,
                        // which would otherwise throw ConcurrentModificationException.
                        selColors.remove(c);
                        break;
                    }
                }
            }
        }
        ((ProfileActity) context).refreshColors();
    }
}
