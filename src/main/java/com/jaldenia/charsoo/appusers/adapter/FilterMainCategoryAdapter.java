/*
 * Shows categories in a RecyclerView as icon tiles and keeps at most one of them selected. The
 * selection is held in two places: each CatInfo's checked flag, and the tick image and overlay of
 * the one holder last marked, kept in selectedImage and selectedOverlay. A tap on a tile reads its
 * position from the tag set in bindHolder and calls select. select rewrites every flag, swaps the
 * visible tick and tells the listener. clearSelection undoes the mark without notifying anyone,
 * and notifyDataChanged asks the RecyclerView to rebind all rows.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FilterMainCategoryAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<CatInfo> items;
    CategorySelectListener listener;
    /**
     * Tick and overlay views of the holder last shown as selected; select hides them before
     * showing new ones, and a recycled holder may still hold them.
     */
    ImageView selectedImage;
    View selectedOverlay;
    /**
     * Index last passed to select; it starts at 0, and clearSelection unchecks the item at this
     * index.
     */
    private int selectedPosition;

    public FilterMainCategoryAdapter(Activity activity, List<CatInfo> items) {
        this.items = items;
        this.activity = activity;
    }

    public CategoryHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_cat_filter, parent, false);
        return new CategoryHolder(view);
    }

    public void bindHolder(CategoryHolder holder, int position) {
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(items.get(position).getIcon()))
                .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).into(holder.icon);
        // Tile color cycles through four values by position: row 5 gives 5 % 4 = 1, so "#c06c84".
        switch (position % 4) {
            case 0:
                holder.container.setBackgroundColor(Color.parseColor("#f67280"));
                break;
            case 1:
                holder.container.setBackgroundColor(Color.parseColor("#c06c84"));
                break;
            case 2:
                holder.container.setBackgroundColor(Color.parseColor("#6c5b7b"));
                break;
            case 3:
                holder.container.setBackgroundColor(Color.parseColor("#355c7d"));
                break;
        }

        // A recycled holder shows only its own item's selection. The listener hears the first
        // selection shown; a later rebind of the selected item only moves the tick to its holder.
        holder.tickImage.setVisibility(items.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
        holder.selectOverlay.setVisibility(items.get(position).isChecked() ? View.VISIBLE : View.INVISIBLE);
        if (items.get(position).isChecked() && selectedImage == null) {
            select(holder.tickImage, holder.selectOverlay, position);
        } else if (items.get(position).isChecked()) {
            selectedImage = holder.tickImage;
            selectedOverlay = holder.selectOverlay;
        }
        // Set on every bind so a recycled holder's click reports the row it now shows, not the one
        // it was made for.
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryHolder) holder, position);
    }

    /**
     * Hides the remembered views and unchecks the item at selectedPosition. It neither calls the
     * listener nor rebinds rows, and it leaves selectedImage set, so a later bind of a checked
     * item only moves the tick.
     */
    public void clearSelection() {
        if (selectedImage != null && selectedOverlay != null) {
            selectedImage.setVisibility(View.INVISIBLE);
            selectedOverlay.setVisibility(View.INVISIBLE);
        }
        items.get(selectedPosition).setChecked(false);
    }

    /**
     * Unchecks every item before checking the one at position, so at most one CatInfo is checked
     * afterwards; the listener then gets that item even if it was already selected.
     */
    private void select(ImageView image, View overlay, int position) {
        for (CatInfo item : items) {
            item.setChecked(false);
        }
        selectedPosition = position;
        items.get(position).setChecked(true);
        if (selectedImage != null && selectedOverlay != null) {
            selectedImage.setVisibility(View.INVISIBLE);
            selectedOverlay.setVisibility(View.INVISIBLE);
        }
        image.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        selectedImage = image;
        selectedOverlay = overlay;
        if (listener != null) {
            listener.onCategorySelected(items.get(position));
        }
    }

    public void setListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    public interface CategorySelectListener {
        void onCategorySelected(CatInfo catInfo);
    }


    class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout container;
        View selectOverlay;
        ImageView icon;
        ImageView tickImage;

        public CategoryHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.flContent);
            selectOverlay = itemView.findViewById(R.id.vSelect);
            icon = (ImageView) itemView.findViewById(R.id.ivCat);
            tickImage = (ImageView) itemView.findViewById(R.id.ivTick);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.flContent:
                    // tickImage and selectOverlay belong to this holder, which shows the row named
                    // by the tag.
                    select(tickImage, selectOverlay, position);
                    break;
            }
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
