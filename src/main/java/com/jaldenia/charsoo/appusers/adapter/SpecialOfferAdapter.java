/*
 * Renders special-offer products as cards showing the image, the original price struck through,
 * the discounted price, the discount percent and the store name. A tap on a card opens the
 * product's detail screen. onBindViewHolder derives the discounted price from price and
 * offer_amount and tags the card with its position. The holder's click handler reads the tag back
 * to choose the product id.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.global.App;

import java.util.List;

public class SpecialOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<ProductInfo> items;
    Activity activity;

    private boolean animated = false;
    private int lastPosition = -1;

    public SpecialOfferAdapter(Activity activity, List<ProductInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charsoo_special_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picasso scales the product image to 200 by 200 pixels and shows the loading placeholder
        // until the image arrives.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(items.get(position).getImage())).placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).resize(200, 200).into(((OfferViewHolder) holder).productImage);

        // With no offer amount, both discount texts are cleared, so a recycled card does not keep
        // the previous product's numbers. The original price below is still struck through either
        // way.
        if (items.get(position).getOffer_amount() != null) {
            // Both offer_amount and price must be integer strings. A decimal such as 20.5, or an
            // empty value, makes Integer.parseInt throw NumberFormatException.
            int discountPercent = Integer.parseInt(items.get(position).getOffer_amount());

            int price = Integer.parseInt(items.get(position).getPrice());

            // Integer division rounds the discount down. For example, 150000 at 20% gives 30000
            // off and 120000 final, and 999 at 15% gives 14985 / 100 = 149 off and 850 final.
            // price * discountPercent is taken in long, so a large price cannot overflow int.
            int totalDiscount = (int) ((long) price * discountPercent / 100);

            int finalPrice = price - totalDiscount;

            ((OfferViewHolder) holder).discountPrice.setText(AppUtils.formatPrice(String.valueOf(finalPrice)) + " " + activity.getString(R.string.toman));

            ((OfferViewHolder) holder).discountPercent.setText(String.valueOf(discountPercent) + "%");
        } else {
            ((OfferViewHolder) holder).discountPrice.setText("");
            ((OfferViewHolder) holder).discountPercent.setText("");
        }

        ((OfferViewHolder) holder).price.setText(AppUtils.formatPrice(items.get(position).getPrice()) + " " + activity.getString(R.string.toman));

        ((OfferViewHolder) holder).price.setPaintFlags(((OfferViewHolder) holder).price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ((OfferViewHolder) holder).storeName.setText(App.getInstance().getString(R.string.foroshga) + " " + items.get(position).getShop_name());

        ((OfferViewHolder) holder).contentLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout contentLayout;
        ImageView productImage;
        TextView discountPercent;
        TextView discountPrice;
        TextView price;
        TextView storeName;

        public OfferViewHolder(View itemView) {
            super(itemView);

            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.clContent);
            productImage = (ImageView) itemView.findViewById(R.id.ivProduct);
            discountPercent = (TextView) itemView.findViewById(R.id.tvDarsad);
            storeName = (TextView) itemView.findViewById(R.id.tvStoreName);
            discountPrice = (TextView) itemView.findViewById(R.id.tvDiscountPrice);
            price = (TextView) itemView.findViewById(R.id.tvPrice);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder on every bind.
            int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.clContent:
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("id", items.get(position).getProd_id());
                    // The detail screen's result returns to this activity's onActivityResult with
                    // request code 3.
                    activity.startActivityForResult(intent, 3);
                    break;
            }
        }
    }
}
