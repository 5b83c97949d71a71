/*
 * Shows a list of filter banners and, on tap, turns the tapped filter's JSON params into extras
 * for ProductListActivity. onBindViewHolder loads the banner image and tags the row with its
 * position. The holder's click handler reads that tag, parses params with Gson into a
 * SearchRequest, and copies each non-empty field into the intent under a fixed key, then adds the
 * filter's name as filter title. Fields that are null, empty strings or empty lists are left out
 * entirely, so the receiving activity finds those keys absent.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.data.FilterCharsooData;
import com.jaldenia.charsoo.appusers.data.model.SearchRequest;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<FilterCharsooData> items;
    Activity activity;

    private boolean animated = false;
    private int lastPosition = -1;

    public FilterAdapter(Activity activity, List<FilterCharsooData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charsoo_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picasso shows the loading placeholder until the image arrives, then scales the image to
        // 600 by 330 pixels before it is displayed.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(items.get(position).getImage())).placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).resize(600, 330).into(((FilterViewHolder) holder).filterImage);
        ((FilterViewHolder) holder).contentLayout.setTag(position);

        animateItem(((FilterViewHolder) holder).contentLayout, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView filterImage;
        LinearLayout contentLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);

            filterImage = (ImageView) itemView.findViewById(R.id.ivFilter);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.llContent);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position = (int) v.getTag();

            // params must be JSON matching SearchRequest. Malformed JSON makes Gson throw
            // JsonSyntaxException inside the click.
            SearchRequest searchRequest = new GsonBuilder().create().fromJson(items.get(position).getParams(), SearchRequest.class);

            Intent intent = new Intent(activity, ProductListActivity.class);

            // matches with an empty pattern is true only for the empty string, so a value such as
            // a single space still counts as set and is passed on.
            if (searchRequest.getShop_id() != null && !searchRequest.getShop_id().matches("")) {
                intent.putExtra("data", searchRequest.getShop_id());
            }

            if (searchRequest.getOffer_typ() != null && !searchRequest.getOffer_typ().matches("")) {
                intent.putExtra("offer key", searchRequest.getOffer_typ());
            }

            if (searchRequest.getStatus() != null && !searchRequest.getStatus().matches("")) {
                intent.putExtra("status key", searchRequest.getStatus());
            }

            if (searchRequest.getMin_price() != null && !searchRequest.getMin_price().matches("")) {
                intent.putExtra("min price", searchRequest.getMin_price());
            }

            if (searchRequest.getMax_price() != null && !searchRequest.getMax_price().matches("")) {
                intent.putExtra("max price", searchRequest.getMax_price());
            }

            if (searchRequest.getSearch_key() != null && !searchRequest.getSearch_key().matches("")) {
                intent.putExtra("search key", searchRequest.getSearch_key());
            }

            if (searchRequest.getMainCat() != null && !searchRequest.getMainCat().matches("")) {
                intent.putExtra("main cat id", searchRequest.getMainCat());
            }

            if (searchRequest.getColor() != null && searchRequest.getColor().size() != 0) {
                // The cast relies on Gson building list fields as ArrayList, which is its default
                // for a List.
                intent.putStringArrayListExtra("color ids", (ArrayList<String>) searchRequest.getColor());
            }

            if (searchRequest.getAge() != null && searchRequest.getAge().size() != 0) {
                intent.putStringArrayListExtra("age ids", (ArrayList<String>) searchRequest.getAge());
            }

            if (searchRequest.getCat() != null && searchRequest.getCat().size() != 0) {
                intent.putStringArrayListExtra("sub cat ids", (ArrayList<String>) searchRequest.getCat());
            }

            if (searchRequest.getBrand() != null && searchRequest.getBrand().size() != 0) {
                intent.putStringArrayListExtra("brand ids", (ArrayList<String>) searchRequest.getBrand());
            }

            if (searchRequest.getMat() != null && searchRequest.getMat().size() != 0) {
                intent.putStringArrayListExtra("mat ids", (ArrayList<String>) searchRequest.getMat());
            }

            if (searchRequest.getSize() != null && searchRequest.getSize().size() != 0) {
                intent.putStringArrayListExtra("size ids", (ArrayList<String>) searchRequest.getSize());
            }

            // The title is added whether or not any filter field was set.
            intent.putExtra("filter title", items.get(position).getName());

            activity.startActivity(intent);
        }
    }

    /**
     * animated is false here, so every bind runs the fade, set to 400 ms, overriding the duration
     * in the animation resource. This includes rows rebound while scrolling back.
     */
    private void animateItem(View viewToAnimate, int position) {
        if (!animated) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_appear);
            animation.setDuration(400);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
