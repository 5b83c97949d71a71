/*
 * Shows a titled dialog that lists sizes in a four-column grid and passes the user's pick to a
 * listener supplied by the caller. show() inflates the layout, builds the dialog and wires up a
 * SizeSelectAdapter whose selection callback is this object. onSizeSelected then closes the dialog
 * before forwarding the chosen SizeData. The dialog field is assigned only in show(), so
 * dismissDialog() and selections rely on show() having run first.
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
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.SizeSelectAdapter;
import com.jaldenia.charsoo.appusers.data.SizeData;

import java.util.List;

public class SizeDialog implements SizeSelectAdapter.OnSizeSelectedListener{
    /**
     * Read only when a size is picked, so it can be set before or after show(); if it is null, a
     * pick just closes the dialog.
     */
    SizeSelectAdapter.OnSizeSelectedListener listener;
    private RecyclerView recyclerView;
    /**
     * Each show() call replaces this with a new Dialog, so dismissDialog() acts only on the most
     * recent one.
     */
    private volatile Dialog dialog;

    public SizeDialog() {
    }

    public void show(Activity activity, String title, List<SizeData> sizeList) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_size, null, false);
        dialog = new Dialog(activity, R.style.MDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewSize);
        // The column count is fixed at four, so a list of 10 sizes lays out as rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(manager);
        SizeSelectAdapter adapter = new SizeSelectAdapter(sizeList);
        adapter.setOnSizeSelectedListener(this);
        recyclerView.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
    }

    public void setListener(SizeSelectAdapter.OnSizeSelectedListener listener) {
        this.listener = listener;
    }

    public void dismissDialog() {
        dialog.dismiss();
        dialog.cancel();
    }


    @Override
    public void onSizeSelected(SizeData data) {
        // Because the dialog is dismissed first, it is already closed when the listener receives
        // the size.
        dismissDialog();
        if (listener != null) {
            listener.onSizeSelected(data);
        }
    }
}
