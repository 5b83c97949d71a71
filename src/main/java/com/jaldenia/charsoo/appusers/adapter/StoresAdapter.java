/*
 * Shows store cards with logo, name, address, category line, and three dimmed or lit indicators
 * based on the store's age ids. Each card's content view and share button carry the position as a
 * tag. Tapping the content calls openStore with the alias on MainActivity, which the activity must
 * be. Tapping share builds a text with the name, a web link and a map link and passes it to
 * AppUtils.shareText. Each bind plays an appear animation unless suppressAnimation is set;
 * addStores sets it for 100 ms around the rebind it triggers.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.os.Handler;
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
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

import java.util.List;

public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.StoreViewHolder> {


    List<StoresListData> stores;
    int viewType;
    Activity activity;

    private int lastAnimatedPosition = -1;
    /**
     * True only between an addStores call and its delayed reset.
     */
    private boolean suppressAnimation = false;

    public StoresAdapter(Activity activity, int viewType, List<StoresListData> stores) {
        this.viewType = viewType;
        this.stores = stores;
        this.activity = activity;
    }

    private String shopName(int position) {
        // Uses shop_name if it is non-null and non-empty, since matches("") is true only for the
        // empty string; otherwise it uses shop_en_name under the same test; otherwise it returns
        // "". Example: shop_name "" and shop_en_name "X" give "X".
        return stores.get(position).getShop_name() != null && !stores.get(position).getShop_name().matches("") ? stores.get(position).getShop_name() : stores.get(position).getShop_en_name() != null && !stores.get(position).getShop_en_name().matches("") ? stores.get(position).getShop_en_name() : "";
    }

    public void addStores(List<StoresListData> storesListDatas) {
        // Appends to the same list object held by the adapter, so that list must be mutable.
        stores.addAll(storesListDatas);

        // Skip item animations for 100 ms while the list is rebound
        suppressAnimation = true;
        // new Handler() binds to the calling thread's Looper, so addStores must run on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressAnimation = false;
            }
        }, 100);
        // The flag is set before this call, so binds that run before the delayed reset skip the
        // animation.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View content;
        TextView shareButton;
        TextView storeName;
        TextView categoriesText;
        TextView maleText;
        TextView femaleText;
        TextView childrenText;
        TextView addressText;
        ImageView logo;
        View femaleView;
        View maleView;
        View childrenView;


        public StoreViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            shareButton = (TextView) itemView.findViewById(R.id.tvShare);
            storeName = (TextView) itemView.findViewById(R.id.tvStoreName);
            categoriesText = (TextView) itemView.findViewById(R.id.tvZamineFaalit);
            maleText = (TextView) itemView.findViewById(R.id.tvMardane);
            femaleText = (TextView) itemView.findViewById(R.id.tvZanane);
            childrenText = (TextView) itemView.findViewById(R.id.tvBachegane);
            addressText = (TextView) itemView.findViewById(R.id.tvaddress);
            logo = (ImageView) itemView.findViewById(R.id.ivStoreImage);
            femaleView = itemView.findViewById(R.id.vZanane);
            maleView = itemView.findViewById(R.id.vMardane);
            childrenView = itemView.findViewById(R.id.vBachegane);

            content.setOnClickListener(this);
            // Both views share this listener; the view id tells which action to take, and the tag
            // set in bindView gives the row.
            shareButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the content and share tags are set on every bind, so each click sees the
            // current position.
            int position = (int) v.getTag();
            switch (v.getId()) {
                // The cast requires the adapter to be created with a MainActivity.
                case R.id.content:
                    ((MainActivity) activity).openStore(stores.get(position).getShop_alias());

                    break;
                case R.id.tvShare:
                    String shopName = shopName(position);
                    // Example: alias "abc" and coordinates 35.7 and 51.4 give a web link ending in
                    // "store/abc" and a map link ending in "saddr=35.7,51.4".
                    String shareTxt = activity.getString(R.string.foroshga) + " " + shopName + "\n" + activity.getString(R.string.address_interneti) + " : " + activity.getString(R.string.baseUrl) + "store/" + stores.get(position).getShop_alias() + "\n" + activity.getString(R.string.addresse_foroshga) + " : http://maps.google.com/maps?saddr=" + stores.get(position).getShop_gps_lat() + "," + stores.get(position).getShop_gps_lng();
                    AppUtils.shareText(activity, shareTxt);
                    break;
            }
        }
    }

    public void bindView(StoreViewHolder holder, int position) {
        // Picasso resizes the logo to 200 by 200 pixels before showing it.
        Picasso.with(activity)
                .load(ImageUrlBuilder.buildImageUrl(stores.get(position).getLogo()))
                .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                .resize(200, 200)
                .into(holder.logo);

        // Builds the address as city, then area, then mall name; an empty or null city or area is
        // skipped. Example: city "A", area "" and mall "M" give "A M".
        String address = "";
        if (stores.get(position).getCity_name() != null && !stores.get(position).getCity_name().matches("")) {
            address = stores.get(position).getCity_name() + " ";
        }
        if (stores.get(position).getArea() != null && !stores.get(position).getArea().matches("")) {
            address += stores.get(position).getArea() + " ";
        }
        // The mall name is only checked for null, so an empty name simply appends nothing.
        if (stores.get(position).getMall_name() != null)
            address += stores.get(position).getMall_name();
        holder.addressText.setText(address);
        // Like the share text, this line falls back to shop_en_name, then to "".
        holder.storeName.setText(shopName(position).trim());
        holder.shareButton.setTag(position);

        // Each category name is followed by " | ", so the line ends with a separator. Example: X
        // and Y give the label, then "X | Y | ".
        String categories = App.getInstance().getResources().getString(R.string.zamine_faaliat) + " ";
        for (CatInfo catInfo : stores.get(position).getCat()) {
            categories += catInfo.getName() + " | ";
        }
        holder.categoriesText.setText(categories);
        // All indicators are first dimmed to 0.2, because recycled holders may still be lit; the
        // loop below raises the matching ones to 1.
        holder.childrenText.setAlpha(0.2f);
        holder.childrenView.setAlpha(0.2f);
        holder.maleText.setAlpha(0.2f);
        holder.maleView.setAlpha(0.2f);
        holder.femaleText.setAlpha(0.2f);
        holder.femaleView.setAlpha(0.2f);

        // Each matches call here has a plain digit pattern, so it is an exact string comparison.
        // One id can light several indicators: "11" is in all three groups and "12" lights both
        // male and female. An id outside every group leaves them all dimmed.
        for (AgeData ageData : stores.get(position).getAge_ids()) {
            if (ageData.getAge_id().matches("1") || ageData.getAge_id().matches("2") || ageData.getAge_id().matches("3")
                    || ageData.getAge_id().matches("4") || ageData.getAge_id().matches("11") || ageData.getAge_id().matches("13")) {
                holder.childrenText.setAlpha(1f);
                holder.childrenView.setAlpha(1f);
            }
            if (ageData.getAge_id().matches("5") || ageData.getAge_id().matches("7") || ageData.getAge_id().matches("9")
                    || ageData.getAge_id().matches("11") || ageData.getAge_id().matches("12")) {
                holder.maleText.setAlpha(1f);
                holder.maleView.setAlpha(1f);
            }
            if (ageData.getAge_id().matches("6") || ageData.getAge_id().matches("8") || ageData.getAge_id().matches("10")
                    || ageData.getAge_id().matches("11") || ageData.getAge_id().matches("12")) {
                holder.femaleText.setAlpha(1f);
                holder.femaleView.setAlpha(1f);
            }

        }
        // Set last, and used by the content click to find the store.
        holder.content.setTag(position);

        animateItem(holder.content, position);
    }

    private void animateItem(View item, int currentPosition) {
        // While suppressed, no animation starts for the row.
        if (!suppressAnimation) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale_appear);
            item.startAnimation(anim);

            lastAnimatedPosition = currentPosition;
        }
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, so the constructor and setStores must never be given null.
        return stores.size();
    }

    public StoreViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stores_list, parent, false);

        return new StoreViewHolder(v);
    }

    /**
     * Clears the old list object, which the caller may also hold, and then switches to the new
     * one. If newStores is that same object, it ends up empty. No notify call is made here, so
     * rows do not rebind until one is made.
     */
    public void setStores(List<StoresListData> newStores) {
        if (stores != null) {
            stores.clear();
        }

        stores = newStores;
    }

}
