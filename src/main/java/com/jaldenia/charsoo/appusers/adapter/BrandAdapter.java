/*
 * Shows one brand tile in a RecyclerView and, when it is tapped, opens the product list filtered
 * to that brand. The constructor fixes the brand id, title, image path and shop data for the
 * adapter's whole life. bindBrand chooses between the logo and the title text. The holder's click
 * handler reads the same fields to build the Intent. The item count is fixed at one, so the bound
 * position is always 0.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter {

    /**
     * Serves both as the Picasso context and as the activity that starts the product list, so it
     * must be the live activity.
     */
    Activity activity;
    private String title;
    private String imageUrl;
    private final String brandId;
    private final ShopInfo shopInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrand((BrandViewHolder)holder,position);
    }

    public BrandAdapter(Activity activity, String brandId, String title, String imageUrl, ShopInfo shopInfo) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.brandId = brandId;
        this.activity = activity;

        this.shopInfo = shopInfo;
    }

    /**
     * The whole row container is the click target. Because there is only one item, the click reads
     * the adapter's brand fields rather than the view tag.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BrandViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ivBrand);
            label = itemView.findViewById(R.id.tvBrand);
            container = itemView.findViewById(R.id.llContent);
            container.setOnClickListener(this);
        }

        LinearLayout container;
        ImageView image;
        TextView label;

        @Override
        public void onClick(View v) {
            // The extras are the shop data passed through, offer key "all", a one-element brand id
            // list, and a title made of the localized brand word, a space and this adapter's
            // title.
            Intent intent = new Intent(activity, ProductListActivity.class);
            intent.putExtra("data", shopInfo);
            intent.putExtra("offer key", "all");
            List<String> brands = new ArrayList<>();
            brands.add(brandId);
            // The list is created as an ArrayList, so this cast for putStringArrayListExtra always
            // holds.
            intent.putStringArrayListExtra("brand ids", (ArrayList<String>) brands);
            intent.putExtra("filter title", App.getContext().getString(R.string.brand) + " " + title);
            // Request code 3 is the value the starting activity receives back in onActivityResult.
            activity.startActivityForResult(intent, 3);
        }
    }

    public BrandViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brands, parent, false);
        return new BrandViewHolder(categoryView);
    }

    public void bindBrand(BrandViewHolder holder, int position) {
        // matches("") is true only for the empty string, so the logo branch runs for any non-null,
        // non-empty path. A null or empty path shows the title as text instead.
        if (imageUrl != null && !imageUrl.matches("")) {
            Picasso.with(activity)
                    .load(ImageUrlBuilder.buildImageUrl(imageUrl))
                    .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                    .into(holder.image);
            // Each branch sets both visibilities, so a holder reused from the other case shows
            // only one of image or label.
            holder.image.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(title);
        }

        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Always exactly one tile, for the single brand given to the constructor.
        return 1;
    }
}
