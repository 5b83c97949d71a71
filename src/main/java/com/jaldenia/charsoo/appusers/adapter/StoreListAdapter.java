/*
 * Shows followed stores in a RecyclerView and carries out the row actions: choosing a store,
 * sharing it, unfollowing it and making it the home store. The constructor reads the home store
 * once, as JSON, from default SharedPreferences, and binding uses it to dim the delete and
 * set-as-home buttons. With an account, unfollowing goes through a web request whose response the
 * holder itself receives, removing the store saved in pendingStore; without an account it edits
 * the locally saved store set. Choosing a store or setting the home store returns the shop alias
 * to the calling activity and finishes it.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.data.AgeData;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    Activity activity;

    /**
     * The caller's list object; unfollowing removes entries from it directly.
     */
    List<StoresListData> stores;
    private int lastAnimatedPosition = -1;
    /**
     * Null when nothing is saved under "home store"; it is read only in the constructor, so this
     * adapter instance does not see a home store saved later.
     */
    StoresListData homeStore;

    public StoreListAdapter(Activity activity, List<StoresListData> stores) {
        this.stores = stores;
        this.activity = activity;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        String savedHomeStore = preferences.getString("home store", "");
        Gson gson = new Gson();
        // An empty string, the default, means no home store, and homeStore stays null.
        if (!savedHomeStore.matches("")) {
            homeStore = gson.fromJson(savedHomeStore, StoresListData.class);
        }
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        bindStore(holder, position);
    }


    public StoreViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_stores_list, parent, false));
    }

    public void bindStore(StoreViewHolder holder, final int position) {

        //addresse forosh.
        String addressText = "";
        // Joins city and area and skips null or empty parts: city "A" and area "B" give "A B", an
        // area alone gives "B", and a city without an area keeps a trailing space.
        if (stores.get(position).getCity_name() != null && !stores.get(position).getCity_name().matches("")) {
            addressText = addressText + stores.get(position).getCity_name() + " ";
        }
        if (stores.get(position).getArea() != null && !stores.get(position).getArea().matches("")) {
            addressText = addressText + stores.get(position).getArea();
        }
        holder.addressText.setText(addressText);

        //pictures.
        Picasso.with(activity)
                .load(ImageUrlBuilder.buildImageUrl(stores.get(position).getLogo()))
                .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                .into(holder.logoImage);

        holder.storeName.setText(stores.get(position).getShop_name());
        holder.container.setTag(position);
        holder.shareButton.setTag(position);
        holder.deleteButton.setTag(position);
        holder.setHomeButton.setTag(position);

        // Each category name is followed by " | ", so categories A and B give the prefix, a space,
        // then "A | B | "; with no categories only the prefix and its space remain.
        String cat = App.getContext().getResources().getString(R.string.zamine_faaliat) + " ";
        if (stores.get(position).getCat() != null) {
            for (CatInfo c : stores.get(position).getCat()) {
                cat = cat + c.getName() + " | ";
            }
        }
        holder.categoriesText.setText(cat);

        // All labels are dimmed as in the layout first, so a recycled row drops the previous
        // store's age groups; matching ids then light them.
        holder.childrenLabel.setAlpha(0.2f);
        holder.childrenDivider.setAlpha(0.2f);
        holder.menLabel.setAlpha(0.2f);
        holder.menDivider.setAlpha(0.2f);
        holder.womenLabel.setAlpha(0.2f);
        holder.womenDivider.setAlpha(0.2f);
        // Ids are compared as exact strings, and one id can light more than one group: "11" is in
        // all three lists and "12" in both the men and women lists. A null age list leaves all
        // three groups dimmed.
        if (stores.get(position).getAge_ids() != null) {
            for (AgeData age : stores.get(position).getAge_ids()) {
                if (age.getAge_id().matches("1") || age.getAge_id().matches("2") || age.getAge_id().matches("3") || age.getAge_id().matches("4") || age.getAge_id().matches("11") || age.getAge_id().matches("13")) {
                    holder.childrenLabel.setAlpha(1.0f);
                    holder.childrenDivider.setAlpha(1.0f);
                }
                if (age.getAge_id().matches("5") || age.getAge_id().matches("7") || age.getAge_id().matches("9") || age.getAge_id().matches("11") || age.getAge_id().matches("12")) {
                    holder.menLabel.setAlpha(1.0f);
                    holder.menDivider.setAlpha(1.0f);
                }
                if (age.getAge_id().matches("6") || age.getAge_id().matches("8") || age.getAge_id().matches("10") || age.getAge_id().matches("11") || age.getAge_id().matches("12")) {
                    holder.womenLabel.setAlpha(1.0f);
                    holder.womenDivider.setAlpha(1.0f);
                }
            }
        }

        // The row counts as the home store when its shop alias matches the saved one; homeStore is
        // checked for null first.
        if (homeStore != null && stores.get(position).getShop_alias().matches(homeStore.getShop_alias())) {
            //dim delete and set-as-home buttons for the home store.
            holder.deleteButton.setAlpha(0.5f);
            holder.setHomeButton.setAlpha(0.5f);
        } else {
            //other stores get fully opaque buttons.
            holder.setHomeButton.setAlpha(1f);
            holder.deleteButton.setAlpha(1f);
        }

        // Unlike the product list, every bind animates here, including the rebinds after a
        // removal.
        animateView(holder.container, position);

    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    private void animateView(View container, int position) {
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale_appear);
        container.startAnimation(anim);
        lastAnimatedPosition = position;
    }

    /**
     * One holder per row; it also receives the unfollow response and uses its pendingStore field to
     * know which store to remove.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, WebRequest.WebResponse {

        ConstraintLayout container;
        TextView shareButton;
        ImageView deleteButton;
        ImageView setHomeButton;
        TextView storeName;
        TextView addressText;
        TextView categoriesText;
        TextView childrenLabel;
        TextView menLabel;
        TextView womenLabel;
        ImageView logoImage;

        View childrenDivider;
        View menDivider;
        View womenDivider;

        private StoresListData pendingStore;

        public StoreViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintLayout);
            shareButton = itemView.findViewById(R.id.tvShare);
            storeName = itemView.findViewById(R.id.tvStoreName);
            addressText = itemView.findViewById(R.id.tvAddress);
            categoriesText = itemView.findViewById(R.id.tvZamineFaalit);
            childrenLabel = itemView.findViewById(R.id.tvBachegane);
            menLabel = itemView.findViewById(R.id.tvMardane);
            womenLabel = itemView.findViewById(R.id.tvZanane);
            childrenDivider = itemView.findViewById(R.id.vBachegane);
            menDivider = itemView.findViewById(R.id.vMardane);
            womenDivider = itemView.findViewById(R.id.vZanane);
            logoImage = itemView.findViewById(R.id.ivStoreImage);
            deleteButton = itemView.findViewById(R.id.ivDelete);
            setHomeButton = itemView.findViewById(R.id.ivSetAsHome);

            container.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            setHomeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position tags come from bindStore and are set again on each rebind after
            // notifyDataSetChanged, so they follow the list after a removal.
            int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.constraintLayout:

                    Intent intent = new Intent();
                    intent.putExtra("shopAlias", stores.get(pos).getShop_alias());
                    intent.putExtra("action", 0);
                    // The caller receives the chosen alias with action 0.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;

                case R.id.tvShare:

                    // Takes the shop name, then the English name, and falls back to an empty
                    // string.
                    String shopname = "";
                    if (stores.get(pos).getShop_name() != null && !stores.get(pos).getShop_name().matches("")) {
                        shopname = stores.get(pos).getShop_name();
                    } else if (stores.get(pos).getShop_en_name() != null && !stores.get(pos).getShop_en_name().matches("")) {
                        shopname = stores.get(pos).getShop_en_name();
                    }
                    // The message has three lines: the shop label and name; the web address, made
                    // of baseUrl + "store/" + alias; and a maps link with latitude and longitude
                    // joined by a comma.
                    String shareMsg = activity.getString(R.string.foroshga) + " " + shopname + "\n"
                            + activity.getString(R.string.address_interneti) + " : " + activity.getString(R.string.baseUrl) + "store/" + stores.get(pos).getShop_alias() + "\n"
                            + activity.getString(R.string.addresse_foroshga) + " : http://maps.google.com/maps?saddr=" + stores.get(pos).getShop_gps_lat() + "," + stores.get(pos).getShop_gps_lng();

                    AppUtils.shareText(activity, shareMsg);

                    break;

                case R.id.ivDelete:

                    // Saved before any request because response receives only the body and needs
                    // this field to know which store to remove; a second delete tap on this holder
                    // before the reply overwrites it.
                    pendingStore = stores.get(pos);

                    if (AccountHelper.hasAccount(activity)) {
                        // The server is asked only for a store that is not the home store; the fav
                        // id goes in as the request argument, and this holder is the callback.
                        if (homeStore == null || !stores.get(pos).getShop_alias().matches(homeStore.getShop_alias())) {
                            WebRequest.request(activity, WebRequest.GET,
                                    UrlManager.UrlType.UNFOLLOW_STORES, null,
                                    SimpleResponse.class, this, stores.get(pos).getFav_id(), false);
                        } else {
                            Toast.makeText(activity, R.string.error_unfollow_home_store_msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        //manage delete from shared preference if user has no account.

                        Gson gson = new Gson();
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor editor = preferences.edit();

                        //get the current list (a copy, the returned set must not be modified).
                        Set<String> storesSet = new HashSet<String>(preferences.getStringSet("my stores", new HashSet<String>()));
                        String savedHomeStore = preferences.getString("home store", "");

                        // A new empty StoresListData is used when nothing is saved; the
                        // savedHomeStore check below keeps its shop id out of the comparison.
                        StoresListData homeStore = new StoresListData();
                        if(!savedHomeStore.matches("")){
                            homeStore = gson.fromJson(savedHomeStore, StoresListData.class);
                        }

                        boolean isDeleteComplete = false;
                        // Each entry is a store saved as JSON. The first entry with the tapped
                        // store's shop id ends the loop whether or not it was removed, so no
                        // iteration continues after remove changes the set.
                        for (String s : storesSet) {
                            StoresListData store = gson.fromJson(s, StoresListData.class);
                            if (store.getShop_id().matches(stores.get(pos).getShop_id())) {
                                //locally saved stores are matched by shop id.
                                //we should not be able to remove home store.
                                if(savedHomeStore.matches("") || !store.getShop_id().matches(homeStore.getShop_id())){
                                    storesSet.remove(s);
                                    editor.putStringSet("my stores", storesSet).apply();
                                    stores.remove(pendingStore);
                                    notifyDataSetChanged();
                                    Toast.makeText(activity, R.string.unfollow_store_msg, Toast.LENGTH_LONG).show();
                                    isDeleteComplete = true;
                                }
                                break;
                            }
                        }
                        // Shown for the home store and also when no saved entry had the tapped
                        // shop id.
                        if (!isDeleteComplete) {
                            Toast.makeText(activity, R.string.error_unfollow_home_store_msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    break;

                case R.id.ivSetAsHome:
                    // Overwrites any earlier home store with this store's JSON, then returns the
                    // alias with action 0, just as a plain row tap does.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    Gson gson = new Gson();
                    String homeStoreJson = gson.toJson(stores.get(pos));

                    preferences.edit().putString("home store", homeStoreJson).apply();

                    Toast.makeText(App.getContext(), R.string.in_foroshgah_safhe_asli_shoma_shod, Toast.LENGTH_SHORT).show();

                    Intent intent2 = new Intent();
                    intent2.putExtra("shopAlias", stores.get(pos).getShop_alias());
                    intent2.putExtra("action", 0);
                    activity.setResult(Activity.RESULT_OK, intent2);
                    activity.finish();
                    break;
            }
        }

        @Override
        public void response(UrlManager.UrlType type, Object body, VolleyError error) {
            // A network error or an empty body only shows the connection error, and the store
            // stays in the list.
            if (error != null || body == null) {
                Toast.makeText(activity, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
            } else {

                SimpleResponse simpleResponse = (SimpleResponse) body;
                // A succ of 1 removes the pending store and redraws every row; otherwise the first
                // server message is shown when a message list exists, and the generic error when
                // it does not.
                if (simpleResponse.getSucc() == 1) {
                    stores.remove(pendingStore);
                    notifyDataSetChanged();
                    Toast.makeText(activity, R.string.unfollow_store_msg, Toast.LENGTH_LONG).show();
                } else if (simpleResponse.getErr_msgs() != null) {
                    Toast.makeText(activity, simpleResponse.getErr_msgs().get(0), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
