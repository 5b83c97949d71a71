/*
 * Feeds a spinner from a list of ColorData. Each row is drawn the same way whether the spinner is
 * closed or open: a card filled with the item's hex color, next to its name written in that same
 * color. getView and getDropDownView run identical steps. They inflate item_color only when no
 * recycled view is given, keep its card and text view in a ColorHolder stored as the view's tag,
 * and then bind the item at that position. getItem and getCount read the adapter's own colors
 * field.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ColorData;

import java.util.List;

public class ColorSpinnerAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Same list object the constructor hands to ArrayAdapter; getView, getDropDownView, getItem
     * and getCount all index into it.
     */
    private List<ColorData> colors;

    public ColorSpinnerAdapter(Context context, int resource, List colors) {
        super(context, resource,colors);
        this.colors = colors;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public Object getItem(int position) {
        // Returns the ColorData at that position, so callers can cast the spinner's selected item
        // straight to ColorData.
        return getColor(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorHolder colorHolder;
        final ColorData colorData = colors.get(position);
        // The holder in the tag saves a findViewById pair on every rebind of a recycled row.
        if (convertView == null) {
            colorHolder = new ColorHolder();
            convertView = inflater.inflate(R.layout.item_color, parent, false);
            colorHolder.cardView = (CardView) convertView.findViewById(R.id.cardColor);
            colorHolder.nameView = (TextView) convertView.findViewById(R.id.txtColorName);
            convertView.setTag(colorHolder);
        } else {
            colorHolder = (ColorHolder) convertView.getTag();
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot read; "#ff0000",
        // for example, gives a red card and red text.
        colorHolder.cardView.setCardBackgroundColor(Color.parseColor(colorData.getHex()));
        colorHolder.nameView.setTextColor(Color.parseColor(colorData.getHex()));
        colorHolder.nameView.setText(colorData.getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ColorHolder colorHolder;
        final ColorData colorData = colors.get(position);
        if (convertView == null) {
            colorHolder = new ColorHolder();
            convertView = inflater.inflate(R.layout.item_color, parent, false);
            colorHolder.cardView = (CardView) convertView.findViewById(R.id.cardColor);
            colorHolder.nameView = (TextView) convertView.findViewById(R.id.txtColorName);
            convertView.setTag(colorHolder);
        } else {
            colorHolder = (ColorHolder) convertView.getTag();
        }
        colorHolder.cardView.setCardBackgroundColor(Color.parseColor(colorData.getHex()));
        colorHolder.nameView.setTextColor(Color.parseColor(colorData.getHex()));
        colorHolder.nameView.setText(colorData.getName());
        return convertView;
    }

    public ColorData getColor(int position) {
        return colors.get(position);
    }
    @Override
    public int getCount() {
        // A null list shows as an empty spinner with zero rows.
        return colors == null ? 0 : colors.size();
    }

    private class ColorHolder {
        CardView cardView;
        TextView nameView;
    }
}
