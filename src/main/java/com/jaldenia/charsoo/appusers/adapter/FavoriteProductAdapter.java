/*
 * Shows the user's favourite products in a RecyclerView. Each row has a Picasso-loaded image, the
 * product name, and tap targets for details, removal and sharing. The adapter works directly on
 * the list it was given. addFavorites appends to that list and rebinds. Each bind stores the row's
 * position as a view tag so the holder's click handler can look the item up. Removal takes two
 * steps: a tap records the item in the holder and sends a request, and the holder's response
 * callback deletes that item from the list and refreshes the adapter.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.ProductFav;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

public class FavoriteProductAdapter extends RecyclerView.Adapter<FavoriteProductAdapter.FavoriteProductViewHolder> {

    /**
     * The caller's list, held by reference, so appends and removals here change it in place.
     */
    List<ProductFav> favorites;
    private int lastAnimatedPosition = -1;
    /**
     * While true, binds skip the appear animation. addFavorites sets it, and a delayed callback
     * resets it.
     */
    private boolean suppressAnimation = false;

    int viewType;
    Activity activity;

    public FavoriteProductAdapter(Activity activity, int viewType, List<ProductFav> favorites) {
        this.viewType = viewType;
        this.favorites = favorites;
        this.activity = activity;
    }

    public void addFavorites(List<ProductFav> list) {
        // New items go after the current ones, so the positions and tags of existing rows stay
        // valid.
        favorites.addAll(list);
        // skip item animations briefly while the appended items are bound
        suppressAnimation = true;
        // The flag is raised before notifyDataSetChanged so the full rebind finds it set;
        // otherwise every visible row would replay its appear animation. The Handler uses the
        // calling thread's looper and clears the flag 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressAnimation = false;
            }
        }, 100);
        notifyDataSetChanged();
    }

    @Override
    public FavoriteProductAdapter.FavoriteProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteProductAdapter.FavoriteProductViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_product, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteProductViewHolder holder, int position) {
        // The loading placeholder shows until Picasso has loaded the URL built from the item's
        // image path.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(favorites.get(position).getImage())).placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).into(holder.productImage);
        holder.nameText.setText(favorites.get(position).getProd_name());
        // All three clickable views get the same position as their tag, because one onClick serves
        // them all and reads the tag to find the item. Tags change only on rebind, which is why
        // each list change here calls notifyDataSetChanged.
        holder.contentLayout.setTag(position);
        holder.deleteButton.setTag(position);
        holder.shareLayout.setTag(position);
        startItemAnimation(holder.contentLayout, position);

    }


    /**
     * Loads a new Animation on each call and starts it on the row's content view.
     * lastAnimatedPosition only records the last position animated.
     */
    private void startItemAnimation(View view, int position) {
        if (!suppressAnimation) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale_appear);
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    /**
     * Acts both as the row's click listener and as the web-request callback for deletion, so each
     * holder carries its own pending removal.
     */
    public class FavoriteProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, WebRequest.WebResponse {

        RelativeLayout contentLayout;
        LinearLayout shareLayout;
        TextView nameText;
        ImageView productImage, deleteButton;
        /**
         * Set when delete is tapped. The server response later removes this favourite, wherever
         * earlier removals have moved it.
         */
        private ProductFav pendingFav;

        public FavoriteProductViewHolder(View view) {
            super(view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);
            shareLayout = (LinearLayout) view.findViewById(R.id.llShare);
            nameText = (TextView) view.findViewById(R.id.tvProductName);
            productImage = (ImageView) view.findViewById(R.id.ivProduct);
            deleteButton = (ImageView) view.findViewById(R.id.ivDelete);
            contentLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the position stored at the last bind, unboxed by the cast.
            final int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.rlContent:
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    // Only the product id is passed. Request code 3 identifies the detail screen's
                    // result to the activity.
                    intent.putExtra("id", favorites.get(pos).getProd_id());
                    activity.startActivityForResult(intent, 3);
                    break;

                case R.id.ivDelete:
                    // The item is captured now because its position can change before the reply
                    // arrives.
                    pendingFav=favorites.get(pos);
                    // This holder is the callback, so its response() handles the reply. The
                    // request carries the favourite's id, not the product id.
                    WebRequest.request(activity, WebRequest.POST,
                            UrlManager.UrlType.UN_FAVORITE_PROD, null, SimpleResponse.class, this,
                            favorites.get(pos).getFav_id(), false);

                    break;

                case R.id.llShare:
                    // The bitmap is whatever the row's image view currently shows, which may still
                    // be the placeholder. AppUtils turns it into a URI for EXTRA_STREAM.
                    productImage.buildDrawingCache();
                    Bitmap bitmap = productImage.getDrawingCache();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, AppUtils.getImageUri(bitmap, activity));
                    // matches("") is true only for the empty string, so a null or empty shop name
                    // becomes "" instead of the text "null".
                    String shopName = (favorites.get(pos).getShop_name() != null && !favorites.get(pos).getShop_name().matches("")) ? favorites.get(pos).getShop_name() : "";
                    // Example: a product named Mug with a null shop and id 42 gives Mug, a
                    // newline, the string resource, a trailing space, a newline, then products/42.
                    String msg = favorites.get(pos).getProd_name() + "\n" + activity.getString(R.string.foroshga) + " " + shopName + "\n" + "products/" + favorites.get(pos).getProd_id();
                    share.putExtra(Intent.EXTRA_TEXT, msg);
                    // The same text is copied to the clipboard before the chooser opens.
                    AppUtils.copyToClipboard(activity, msg);

                    activity.startActivityForResult(Intent.createChooser(share, "choose one"), 0);

                    break;
            }
        }

        @Override
        public void response(UrlManager.UrlType urlType, Object object, VolleyError requestError) {
            // On a transport error or an empty body, nothing is shown and the list is left
            // unchanged.
            if (requestError==null && object!=null) {
                SimpleResponse response = (SimpleResponse) object;
                if (response.getSucc() == 1) {
                    // Removal is by object, not by index. Rebinding afterwards shifts the tags of
                    // later rows down by one.
                    favorites.remove(pendingFav);
                    FavoriteProductAdapter.this.notifyDataSetChanged();
                    Toast.makeText(activity,R.string.unfavorit_prod_msg,Toast.LENGTH_LONG).show();
                } else if (response.getErr_msgs() != null) {
                    // Only the first server error message is shown.
                    Toast.makeText(activity,response.getErr_msgs().get(0),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity,R.string.khata_dar_bargharari_ertebat_ba_server,Toast.LENGTH_LONG).show();
                }

            }



        }
    }


}
