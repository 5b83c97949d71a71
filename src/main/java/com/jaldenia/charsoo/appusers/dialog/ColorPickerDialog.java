/*
 * Dialog for browsing colors by group: a spinner lists one representative color per group, and a
 * four-column grid shows the colors of the group chosen there. show stores the full list and
 * builds the spinner from entries whose is_default_ingrp is "1". onItemSelected then passes the
 * full list and the chosen group to ColorAdapter.setColors.
 */
package com.jaldenia.charsoo.appusers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.ColorAdapter;
import com.jaldenia.charsoo.appusers.adapter.ColorSpinnerAdapter;
import com.jaldenia.charsoo.appusers.data.ColorData;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialog implements AdapterView.OnItemSelectedListener {

    private volatile Dialog dialog;
    private ColorAdapter colorAdapter;
    private ColorSpinnerAdapter spinnerAdapter;
    /**
     * Full color list from the last call to show. onItemSelected reads it, so it must be set
     * before the spinner reports a selection.
     */
    private List<ColorData> colors;
    private Spinner colorSpinner;
    private RecyclerView colorRecycler;

    public void show(Activity activity, List<ColorData> colors, String forGroup) {
        this.colors = colors;
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_color, null, false);
        dialog = new Dialog(activity, R.style.MDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        colorSpinner = (Spinner)contentView.findViewById(R.id.spColor);
        colorRecycler = (RecyclerView)contentView.findViewById(R.id.recyclerViewColor);
        GridLayoutManager lLayout = new GridLayoutManager(activity, 4);
        colorRecycler.setLayoutManager(lLayout);

        colorAdapter = new ColorAdapter(activity);
        colorRecycler.setAdapter(colorAdapter);

        colorSpinner.setOnItemSelectedListener(this);
        // Only colors whose is_default_ingrp is exactly "1" go into the spinner, and a null flag
        // or any other value leaves the color out. For example, a group with no flagged entry gets
        // no spinner item and so cannot be shown.
        List<ColorData> defaultInGroups = new ArrayList<ColorData>();
        for(ColorData colorData : colors) {
            if(colorData.getIs_default_ingrp() != null && colorData.getIs_default_ingrp().equals("1")) {
                defaultInGroups.add(colorData);
            }
        }
        spinnerAdapter = new ColorSpinnerAdapter(activity, -1, defaultInGroups);
        colorSpinner.setAdapter(spinnerAdapter);
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the spinner's filtered list, not colors, so the group is read from the
        // spinner adapter.
        String group = spinnerAdapter.getColor(position).getGrp();
        colorAdapter.setColors(colors, group);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
