/*
 * Lists brands as tappable tiles that each show a logo or, failing that, the brand name, and opens
 * the product list filtered to the tapped brand. bindBrandTab stores the row position as the
 * container's tag. The click handler reads that tag back to find the BrandData in the shared
 * brands list, so the list must keep the same order between binding and a tap. The extras match
 * those of the single-brand adapter: shop data, offer key "all", one brand id and a title built
 * from the brand word and the name.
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
import com.jaldenia.charsoo.appusers.data.BrandData;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BrandTabAdapter extends RecyclerView.Adapter {

    Activity activity;
    /**
     * The caller's list reference is stored as is and indexed at both bind and click time.
     */
    List<BrandData> brands;
    int position;
    ShopInfo shopInfo;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBrandTabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBrandTab((BrandTabViewHolder)holder, position);
    }

    public BrandTabAdapter(Activity activity, List<BrandData> brands, int position, ShopInfo shopInfo) {
        this.position = position;
        this.brands = brands;
        this.activity = activity;
        this.shopInfo = shopInfo;
    }

    public class BrandTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BrandTabViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.tvBrand);
            image = itemView.findViewById(R.id.ivBrand);
            container = itemView.findViewById(R.id.llContent);
            container.setOnClickListener(this);
        }

        TextView label;
        ImageView image;
        LinearLayout container;

        @Override
        public void onClick(View v) {
            // The tag holds the adapter position that bindBrandTab set on this container.
            int pos = (Integer) v.getTag();
            Intent intent = new Intent(activity, ProductListActivity.class);
            List<String> brands = new ArrayList<>();
            brands.add(BrandTabAdapter.this.brands.get(pos).getBrand_id());
            intent.putStringArrayListExtra("brand ids", (ArrayList<String>) brands);
            intent.putExtra("data", shopInfo);
            intent.putExtra("offer key", "all");
            intent.putExtra("filter title", App.getContext().getString(R.string.brand) + " "  + BrandTabAdapter.this.brands.get(pos).getName());
            // Request code 3 is returned to the starting activity's onActivityResult.
            activity.startActivityForResult(intent, 3);
        }
    }

    public BrandTabViewHolder createBrandTabViewHolder(ViewGroup parent, int viewType) {
        View brandTabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brands_tab, parent, false);
        return new BrandTabViewHolder(brandTabView);
    }

    public void bindBrandTab(BrandTabViewHolder holder, int position) {
        // A logo is used only when the image path is non-null and contains "png" or "jpg"
        // somewhere in the string. contains is case-sensitive, so for example "logo.PNG" falls
        // through to the name text.
        if (brands.get(position).getImage() != null && (brands.get(position).getImage().contains("png") || brands.get(position).getImage().contains("jpg") )) {
            // Both visibilities are reset on every bind so a recycled holder never shows the label
            // and image together.
            holder.label.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(ImageUrlBuilder.buildImageUrl(brands.get(position).getImage()))
                    .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                    .into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(brands.get(position).getName());
        }
        holder.container.setTag(position);
    }

    @Override
    public int getItemCount() {
        // One tile per BrandData entry; an empty list shows nothing.
        return brands.size();
    }
}
