/*
 * Shows categories as tiles with a title and an icon, and opens the product list filtered to the
 * tapped category. bindCategory stores each row's position as the container tag, and the click
 * handler reads it back to index the shared categories list. The icon's background colour depends
 * on the category's parent id.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * The caller's list is kept by reference and indexed by position at both bind and click time.
     */
    List<CatInfo> categories;
    ShopInfo shopInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder)holder, position);
    }

    public CategoryAdapter(Activity activity, List<CatInfo> categories, ShopInfo shopInfo) {
        this.categories = categories;
        this.activity = activity;

        this.shopInfo = shopInfo;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CategoryViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tvCatName);
            image = itemView.findViewById(R.id.ivCatImage);
            container = itemView.findViewById(R.id.llContent);
            container.setOnClickListener(this);
        }
        TextView label;
        ImageView image;
        LinearLayout container;

        @Override
        public void onClick(View v) {
            // The tag is the adapter position set in bindCategory.
            int pos = (Integer) v.getTag();
            Intent intent = new Intent(activity, ProductListActivity.class);
            List<String> catIds = new ArrayList<>();
            // The category id is sent as a one-element "sub cat ids" list. The filter title is the
            // category title alone, with no prefix.
            catIds.add(categories.get(pos).getCat_id());
            intent.putStringArrayListExtra("sub cat ids", (ArrayList<String>) catIds);
            intent.putExtra("data", shopInfo);
            intent.putExtra("offer key", "all");
            intent.putExtra("filter title", categories.get(pos).getTitle());
            activity.startActivityForResult(intent, 3);
        }
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, parent, false);
        return new CategoryViewHolder(categoryView);
    }

    /**
     * Title and icon are set on every bind. Unlike the brand adapters, the icon request has no
     * loading placeholder.
     */
    public void bindCategory(CategoryViewHolder holder, int position) {
        holder.label.setText(categories.get(position).getTitle());
        Picasso.with(activity)
                .load(ImageUrlBuilder.buildImageUrl(categories.get(position).getIcon()))
                .into(holder.image);
        holder.container.setTag(position);

        // matches with a plain digit string is an exact comparison, so only parent ids "1" and "3"
        // get the grey backdrop and, for example, "13" does not. The else branch resets white so a
        // recycled holder does not keep the grey.
        if(categories.get(position).getParent_id().matches("1") || categories.get(position).getParent_id().matches("3"))
            holder.image.setBackgroundColor(Color.parseColor("#d1d3d4"));
        else
            holder.image.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public int getItemCount() {
        // One tile per CatInfo entry.
        return categories.size();
    }
}
