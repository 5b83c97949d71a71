/*
 * Shows one color circle per CloneData entry, each circle split into sections filled with the hex
 * codes of that entry's colors. Tapping an entry that carries a product id opens
 * ProductDetailActivity for that product. bindColors sets the section count and colors and tags
 * the row with its position, and the holder's click handler reads the tag back to find the entry.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.CloneData;
import com.jaldenia.charsoo.appusers.data.ColorData;
import com.jaldenia.charsoo.appusers.view.SectionCircleView;

import java.util.ArrayList;
import java.util.List;

public class ColorSectionAdapter extends RecyclerView.Adapter {
    private List<CloneData> colors;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColors((ColorSectionViewHolder) holder, position);
    }

    public ColorSectionAdapter(Activity activity, List<CloneData> colors) {
        this.colors = colors;
        this.activity = activity;
    }

    public ColorSectionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ColorSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colors, parent, false));
    }

    public void bindColors(ColorSectionViewHolder holder, int position) {
        // The circle shows at most four color sections
        if (colors.get(position).getColor_id().size() <= 4) {
            // For example, 3 colors give 3 sections, while 6 colors are capped at 4 sections.
            holder.colorCircle.setSectionCount(colors.get(position).getColor_id().size());
        } else {
            holder.colorCircle.setSectionCount(4);
        }

        // Collects every color's hex code in list order, not only the first four.
        List<String> colorCodes = new ArrayList<>();

        for (ColorData color : colors.get(position).getColor_id()) {
            colorCodes.add(color.getHex());
        }

        holder.colorCircle.setColors(colorCodes);

        // Stores the current position for the click handler, refreshed on each bind because
        // holders are recycled.
        holder.contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SectionCircleView colorCircle;
        LinearLayout contentLayout;

        public ColorSectionViewHolder(View itemView) {
            super(itemView);

            colorCircle = (SectionCircleView) itemView.findViewById(R.id.vColor);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.llContent);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            // Entries without a product id ignore taps.
            if (colors.get(position).getProd_id() != null) {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("id", colors.get(position).getProd_id());
                // The detail screen's result comes back to this activity's onActivityResult with
                // request code 3.
                activity.startActivityForResult(intent, 3);
            }
        }
    }
}
