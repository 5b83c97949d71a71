/*
 * Shows a list of colors as tinted swatches and can report the ids of the colors it currently
 * holds. The list may be null, and it can be replaced at any time through setColors, which redraws
 * every row. getItemCount and getColorIds both treat a null list as empty.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ColorData;

import java.util.ArrayList;
import java.util.List;

public class ColorSelectAdapter extends RecyclerView.Adapter {
    List<ColorData> colors;
    Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindColor(((ColorSelectViewHolder) holder), position);
    }

    public ColorSelectAdapter(Activity activity, List<ColorData> colors) {
        this.activity = activity;
        this.colors = colors;
    }

    public ColorSelectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ColorSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_select, parent, false));
    }

    public void bindColor(ColorSelectViewHolder holder, int position) {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // anything else, so the hex value must include the leading #.
        holder.colorImage.setColorFilter(Color.parseColor(colors.get(position).getHex()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any colors are set.
        return colors == null ? 0 : colors.size();
    }

    class ColorSelectViewHolder extends RecyclerView.ViewHolder {
        ImageView colorImage;

        public ColorSelectViewHolder(View itemView) {
            super(itemView);

            colorImage = (ImageView) itemView.findViewById(R.id.cardColor);
        }
    }

    /**
     * Returns the ids in list order, keeping duplicates. It returns an empty list when no colors
     * are set.
     */
    public List<String> getColorIds() {
        List<String> ids = new ArrayList<>();

        if (colors != null) {
            for (ColorData colorData : colors) {
                ids.add(colorData.getColor_id());
            }
        }

        return ids;
    }

    public void setColors(List<ColorData> colors) {
        this.colors = colors;
        // notifyDataSetChanged rebinds every row, since no finer change information is passed.
        notifyDataSetChanged();
    }
}
