/*
 * Shows the products the user has liked in a RecyclerView, with row actions to open details,
 * remove the like and share. The adapter shares the caller's list; addLikes appends to it and
 * rebinds the whole list with item animations briefly turned off. At bind time each clickable view
 * stores its row position as a tag, which the holder's single click handler uses to pick the item.
 * A delete tap keeps the item in the holder and issues a request. When the server confirms, the
 * holder's callback removes that item and refreshes the adapter; otherwise it shows a message.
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
import com.jaldenia.charsoo.appusers.data.ProductLike;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

public class LikedProductAdapter extends RecyclerView.Adapter<LikedProductAdapter.LikedProductViewHolder> {

    /**
     * Held by reference, not copied, so list changes made here reach the caller's list too.
     */
    List<ProductLike> likes;
    private int lastAnimatedPosition = -1;
    /**
     * Checked by startItemAnimation; true only during the short window after addLikes.
     */
    private boolean suppressAnimation = false;

    int viewType;
    Activity activity;

    public LikedProductAdapter(Activity activity, int viewType, List<ProductLike> likes) {
        this.viewType = viewType;
        this.likes = likes;
        this.activity = activity;
    }

    public void addLikes(List<ProductLike> list) {
        // Appending keeps the indices and tags of existing rows unchanged.
        likes.addAll(list);
        // skip item animations briefly while the appended items are bound
        suppressAnimation = true;
        // The flag is already set when notifyDataSetChanged triggers the rebind of all visible
        // rows, which stops them re-animating. The Runnable resets it 100 ms later on the calling
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressAnimation = false;
            }
        }, 100);
        notifyDataSetChanged();
    }

    @Override
    public LikedProductAdapter.LikedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LikedProductAdapter.LikedProductViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_likes, parent, false));
    }

    @Override
    public void onBindViewHolder(LikedProductViewHolder holder, int position) {
        // The loading drawable stands in until the image at the URL built by ImageUrlBuilder
        // arrives.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(likes.get(position).getImage())).placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).into(holder.productImage);
        holder.nameText.setText(likes.get(position).getProd_name());
        // One shared onClick serves these three views and finds the item by the tag, so each must
        // carry the current position. Tags only update on rebind.
        holder.contentLayout.setTag(position);
        holder.shareLayout.setTag(position);
        holder.deleteButton.setTag(position);
        startItemAnimation(holder.contentLayout, position);

    }

    /**
     * Each bind that is not suppressed plays the appear animation on the content view.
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
        return likes.size();
    }

    /**
     * Each holder is both the click listener for its views and the callback for its own unlike
     * request.
     */
    public class LikedProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, WebRequest.WebResponse {

        RelativeLayout contentLayout;
        LinearLayout shareLayout;
        TextView nameText;
        ImageView productImage, deleteButton;
        /**
         * Remembered when delete is tapped, then removed from the list once the server replies,
         * wherever earlier removals have moved it.
         */
        private ProductLike pendingLike;

        public LikedProductViewHolder(View view) {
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
            // The position recorded at the last bind.
            final int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.rlContent:
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("id", likes.get(pos).getProd_id());
                    // Request code 3 lets the activity tell the detail screen's result apart.
                    activity.startActivityForResult(intent, 3);
                    break;

                case R.id.ivDelete:
                    // The item itself is kept, since its index may shift before the reply comes
                    // back.
                    pendingLike=likes.get(pos);
                    // Unlike favourites removal, this is a GET and sends the item's liky_user_id
                    // value. The reply goes to this holder's response().
                    WebRequest.request(activity, WebRequest.GET,
                            UrlManager.UrlType.UNLIKE_MY_PROD, null, SimpleResponse.class, this,
                            likes.get(pos).getLiky_user_id(), false);

                    break;

                case R.id.llShare:
                    // The image is taken from the view's drawing cache, so a row still loading
                    // shares the placeholder.
                    productImage.buildDrawingCache();
                    Bitmap bitmap = productImage.getDrawingCache();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, AppUtils.getImageUri(bitmap, activity));
                    // A null shop name, or one equal to "", becomes "", so the text never reads
                    // "null".
                    String shopName = (likes.get(pos).getShop_name() != null && !likes.get(pos).getShop_name().matches("")) ? likes.get(pos).getShop_name() : "";
                    // Example: product Lamp, shop Nur, id 7 gives Lamp, a newline, the string
                    // resource, a space and Nur, a newline, then products/7.
                    String msg = likes.get(pos).getProd_name() + "\n" + activity.getString(R.string.foroshga) + " " + shopName + "\n" + "products/" + likes.get(pos).getProd_id();
                    share.putExtra(Intent.EXTRA_TEXT, msg);
                    // The message also goes to the clipboard.
                    AppUtils.copyToClipboard(activity, msg);

                    activity.startActivityForResult(Intent.createChooser(share, "choose one"), 0);


                    break;
            }
        }

        @Override
        public void response(UrlManager.UrlType urlType, Object object, VolleyError requestError) {
            // Nothing is shown when the request fails or returns no body.
            if (requestError==null && object!=null) {
                SimpleResponse response = (SimpleResponse) object;
                if (response.getSucc() == 1) {
                    // Object-based removal. The following rebind shifts every later row's tag down
                    // by one.
                    likes.remove(pendingLike);
                    LikedProductAdapter.this.notifyDataSetChanged();
                    Toast.makeText(activity,R.string.unlike_prod_msg,Toast.LENGTH_LONG).show();
                } else if (response.getErr_msgs() != null) {
                    // Only the first entry of the error list is displayed.
                    Toast.makeText(activity,response.getErr_msgs().get(0),Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity,R.string.khata_dar_bargharari_ertebat_ba_server,Toast.LENGTH_LONG).show();
                }
            }



        }
    }


}
