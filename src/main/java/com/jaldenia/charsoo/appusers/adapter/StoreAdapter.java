/*
 * Lists stores as cards with a logo, a name, the store's categories joined by " | ", and three
 * audience groups that are lit or dimmed according to the store's age ids. Tapping a card asks
 * MainActivity to open the store by its alias. onBindViewHolder builds each card and tags it with
 * its position, which the click handler reads back. The activity passed in must be a MainActivity,
 * because the click handler casts it to that class.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.data.AgeData;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<StoresListData> items;

    private boolean animated = false;
    private int lastPosition = -1;

    public StoreAdapter(Activity activity, List<StoresListData> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charsoo_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).storeName.setText(items.get(position).getShop_name());

        ((StoreViewHolder) holder).contentLayout.setTag(position);

        // The logo is loaded at its natural size, with the loading placeholder shown until it
        // arrives.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(items.get(position).getLogo())).placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).into(((StoreViewHolder) holder).storeImage);

        // Starts from a single space. For example, categories A and B build " A | B | ", which is
        // trimmed to " A | B". With no categories the text stays " ".
        String catText = " ";

        for (CatInfo cat : items.get(position).getCat()) {
            catText = catText + cat.getName() + " | ";
        }

        // This is true only when at least one category was appended. The final three characters,
        // the trailing " | ", are then cut, and the leading space stays.
        if (!catText.matches(" ")) {
            catText = catText.substring(0, catText.length() - 3);
        }

        ((StoreViewHolder) holder).categoriesText.setText(catText);

        // Highlight the children, men and women groups matching the store's age ids
        // All three are dimmed first, as in the layout, so a recycled row drops the previous
        // store's groups.
        ((StoreViewHolder) holder).childrenLabel.setAlpha(0.2f);
        ((StoreViewHolder) holder).childrenIndicator.setAlpha(0.2f);
        ((StoreViewHolder) holder).menLabel.setAlpha(0.2f);
        ((StoreViewHolder) holder).menIndicator.setAlpha(0.2f);
        ((StoreViewHolder) holder).womenLabel.setAlpha(0.2f);
        ((StoreViewHolder) holder).womenIndicator.setAlpha(0.2f);
        // Ids are compared as whole strings, so 01 does not match 1. Id 11 appears in all three
        // lists and 12 in both the men and women lists, so a single id can light several groups.
        // Ids in none of the lists leave every group dimmed.
        for (AgeData storeAge : items.get(position).getAge_ids()) {
            if (storeAge.getAge_id().matches("1") || storeAge.getAge_id().matches("2") || storeAge.getAge_id().matches("3") || storeAge.getAge_id().matches("4") || storeAge.getAge_id().matches("11") || storeAge.getAge_id().matches("13")) {
                ((StoreViewHolder) holder).childrenLabel.setAlpha(1.0f);
                ((StoreViewHolder) holder).childrenIndicator.setAlpha(1.0f);
            }
            if (storeAge.getAge_id().matches("5") || storeAge.getAge_id().matches("7") || storeAge.getAge_id().matches("9") || storeAge.getAge_id().matches("11") || storeAge.getAge_id().matches("12")) {
                ((StoreViewHolder) holder).menLabel.setAlpha(1.0f);
                ((StoreViewHolder) holder).menIndicator.setAlpha(1.0f);
            }
            if (storeAge.getAge_id().matches("6") || storeAge.getAge_id().matches("8") || storeAge.getAge_id().matches("10") || storeAge.getAge_id().matches("11") || storeAge.getAge_id().matches("12")) {
                ((StoreViewHolder) holder).womenLabel.setAlpha(1.0f);
                ((StoreViewHolder) holder).womenIndicator.setAlpha(1.0f);
            }
        }

        // animated is false, so this fade runs on every bind.
        animateItem(((StoreViewHolder) holder).contentLayout, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout contentLayout;
        ImageView storeImage;
        TextView storeName;
        TextView categoriesText;
        TextView womenLabel;
        TextView menLabel;
        TextView childrenLabel;
        View womenIndicator;
        View menIndicator;
        View childrenIndicator;

        public StoreViewHolder(View itemView) {
            super(itemView);

            contentLayout = (ConstraintLayout) itemView.findViewById(R.id.clContent);
            storeImage = (ImageView) itemView.findViewById(R.id.ivStoreImage);
            storeName = (TextView) itemView.findViewById(R.id.tvStoreName);
            womenLabel = (TextView) itemView.findViewById(R.id.tvZanane);
            menLabel = (TextView) itemView.findViewById(R.id.tvMardane);
            childrenLabel = (TextView) itemView.findViewById(R.id.tvBachegane);
            categoriesText = (TextView) itemView.findViewById(R.id.tvCategories);

            womenIndicator = itemView.findViewById(R.id.vZanane);
            menIndicator = itemView.findViewById(R.id.vMardane);
            childrenIndicator = itemView.findViewById(R.id.vBachegane);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            // The cast to MainActivity throws ClassCastException on a tap if the adapter was built
            // with any other Activity.
            switch (v.getId()) {
                case R.id.clContent:
                    ((MainActivity) activity).openStore(items.get(position).getShop_alias());
                    break;
            }
        }
    }

    /**
     * With animated false, every bind fades the card in over 400 ms, replacing the duration in the
     * animation resource.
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
