/*
 * Shows products in a RecyclerView, one item_product row each, and handles taps on a row or on its
 * share area. Binding fills in the name, the price (or a contact text when the price is "0"), the
 * brand and a Picasso image. It also tags the clickable views with the row position, runs an
 * appear animation and draws an offer ticket chosen from the product's offer fields or from a
 * forced offerType. appendProducts grows the list and briefly turns animation off through
 * suppressAnimation; onClick reads the position tag back to open the details or share the product.
 * The adapter works on the caller's list object, so its adds and clears reach that list too.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    /**
     * Used to load strings and images and to start the detail and share screens; results of those
     * startActivityForResult calls return to this activity.
     */
    Activity activity;
    List<ProductInfo> products;
    public boolean animationEnabled;
    /**
     * forces one kind of offer ticket on every product
     * -1: use offer type of each product
     * 1: haraj
     * 2: takhfif
     * 3: jedid
     * 4: pishnahad
     */
    private int offerType = -1;
    private int lastAnimatedPosition = -1;
    /**
     * Set only by the three- and four-argument constructors; when present, its name replaces each
     * product's own shop name in the share text.
     */
    ShopInfo shop;
    private int pageIndex = 0;
    /**
     * True for 100 ms after appendProducts; while it is set, animateView skips the appear
     * animation.
     */
    private boolean suppressAnimation = false;

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    public ProductListAdapter(Activity activity, List<ProductInfo> products) {
        this.products = products;
        this.activity = activity;
    }

    public ProductListAdapter(Activity activity, List<ProductInfo> products, ShopInfo shopInfo) {
        this.products = products;
        shop = shopInfo;
        this.activity = activity;
    }

    /**
     * forces one kind of offer ticket on every product
     *
     * @param offerType pass -1 to use default behaviour
     */
    public ProductListAdapter(Activity activity, List<ProductInfo> products, ShopInfo shopInfo, int offerType) {
        this.products = products;
        shop = shopInfo;
        this.activity = activity;
        this.offerType = offerType;
    }

    /**
     * Adds to the same list object the adapter holds, so the caller's list grows too. The Handler
     * binds to the calling thread's looper, so this must run on a thread that has one, normally
     * the main thread. Rows rebound by notifyDataSetChanged within the 100 ms window appear
     * without animation; rows bound later animate again.
     */
    public void appendProducts(List<ProductInfo> products) {
        this.products.addAll(products);
        suppressAnimation = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressAnimation = false;
            }
        }, 100);
        notifyDataSetChanged();
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    public void bindProduct(ProductViewHolder holder, final int position) {
        holder.productName.setText(products.get(position).getName());

        // matches treats the whole string as a regex, so only a price of exactly "0" counts as no
        // price. For example, "250000" is formatted and followed by the toman string, while "0"
        // shows the contact text instead.
        if (!products.get(position).getPrice().matches("0")) {
            holder.priceText.setText(AppUtils.formatPrice(products.get(position).getPrice()) + activity.getString(R.string.toman));
        } else {
            holder.priceText.setText(App.getContext().getString(R.string.tamas_begirid));
        }

        holder.brandText.setText(products.get(position).getBrand_name());

        // Images are resized to 200 by 200 pixels and show the loading drawable until the request
        // finishes.
        Picasso.with(activity)
                .load(ImageUrlBuilder.buildImageUrl(products.get(position).getImage()))
                .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null))
                .resize(200, 200)
                .into(holder.productImage);

        // onClick reads these position tags back to find the product; every bind refreshes them,
        // so after notifyDataSetChanged they match the current list.
        holder.contentLayout.setTag(position);
        holder.shareLayout.setTag(position);

        // Runs on every bind, so scrolling back to a row replays the animation unless
        // suppressAnimation is set.
        animateView(holder.contentLayout, position);

        // The four ticket checks are independent, not else-if; when several hold, the last one to
        // run sets the image and background. A forced offerType matches its block for every
        // product.
        // Ticket, percent and ticket colour start cleared, as in the layout, so a recycled row
        // shows none when no check holds.
        holder.ticketImage.setVisibility(View.GONE);
        holder.discountText.setVisibility(View.GONE);
        holder.discountText.setText("");
        holder.ticketBackground.setBackgroundColor(Color.TRANSPARENT);
        // Marks a DISCOUNT offer, or every row when offerType equals ProductInfo.DISCOUNT. The
        // percent text then depends on the amount type; if neither PERCENT nor a priced PRICE
        // applies, the text stays visible but empty from the reset above.
        if ((products.get(position).getOffer_typ() != null && products.get(position).getOffer_typ().matches("DISCOUNT")) || offerType == ProductInfo.DISCOUNT) {

            holder.ticketImage.setVisibility(View.VISIBLE);
            holder.ticketImage.setImageResource(R.drawable.discount_tiket);

            holder.discountText.setVisibility(View.VISIBLE);
            if (products.get(position).getOffer_amount_typ().matches("PERCENT")) {

                // PERCENT amounts go through parseInt and back, so "05" shows as "5%"; a
                // non-numeric amount throws NumberFormatException here.
                int discountValue = (Integer.parseInt(products.get(position).getOffer_amount()));
                String discountValueStr = String.valueOf(discountValue);
                discountValueStr = discountValueStr + "%";
                holder.discountText.setText(discountValueStr);
            }

            if (products.get(position).getOffer_amount_typ().matches("PRICE") && !products.get(position).getPrice().matches("0")) {

                // PRICE amounts become a percent of the price by integer division: 15000 off 60000
                // gives 25%, and 10000 off 30000 gives 33%.
                // A "0" price (contact us) has no percent; long keeps amount * 100 from overflowing.
                long discountValue = (Long.parseLong(products.get(position).getOffer_amount()) * 100) / (Long.parseLong(products.get(position).getPrice()));
                String discountValueStr = String.valueOf(discountValue);
                discountValueStr = discountValueStr + "%";
                holder.discountText.setText(discountValueStr);
            }

            holder.ticketBackground.setBackgroundColor(Color.parseColor("#51559d"));
        }

        // Works like the discount block but with the auction ticket and its own background colour;
        // because it runs after the discount block, it wins when both apply.
        if ((products.get(position).getOffer_typ() != null && products.get(position).getOffer_typ().matches("AUCTION")) || offerType == ProductInfo.AUCTION) {

            holder.ticketImage.setVisibility(View.VISIBLE);
            holder.discountText.setVisibility(View.VISIBLE);
            holder.ticketImage.setImageResource(R.drawable.haraj_ticket);

            if (products.get(position).getOffer_amount_typ().matches("PERCENT")) {
                int discountValue = (Integer.parseInt(products.get(position).getOffer_amount()));
                String discountValueStr = String.valueOf(discountValue);
                discountValueStr = discountValueStr + "%";
                holder.discountText.setText(discountValueStr);
            }

            if (products.get(position).getOffer_amount_typ().matches("PRICE") && !products.get(position).getPrice().matches("0")) {

                // Uses the same integer percent as the discount block, for example 15000 off 60000
                // showing "25%".
                long discountValue = (Long.parseLong(products.get(position).getOffer_amount()) * 100) / (Long.parseLong(products.get(position).getPrice()));
                String discountValueStr = String.valueOf(discountValue);
                discountValueStr = discountValueStr + "%";
                holder.discountText.setText(discountValueStr);
            }

            holder.ticketBackground.setBackgroundColor(Color.parseColor("#c21104"));

        }

        // Applies only when the product has no offer type and shopper_offer is exactly "0", or
        // when offerType forces ProductInfo.NEW; the percent text is hidden.
        if ((products.get(position).getOffer_typ() == null && products.get(position).getShopper_offer() != null && products.get(position).getShopper_offer().matches("0")) || offerType == ProductInfo.NEW) {

            holder.ticketImage.setVisibility(View.VISIBLE);
            holder.discountText.setVisibility(View.GONE);
            holder.ticketImage.setImageResource(R.drawable.jadid_ticket_2);

            holder.ticketBackground.setBackgroundColor(Color.parseColor("#51559d"));
        }

        // Same as the previous block but for shopper_offer "1"; as the last check, it decides the
        // ticket whenever it holds.
        if ((products.get(position).getOffer_typ() == null && products.get(position).getShopper_offer() != null && products.get(position).getShopper_offer().matches("1")) || offerType == ProductInfo.SHOPER_OFFER) {

            holder.ticketImage.setVisibility(View.VISIBLE);
            holder.discountText.setVisibility(View.GONE);
            holder.ticketImage.setImageResource(R.drawable.pishnahad_ticket);

            holder.ticketBackground.setBackgroundColor(Color.parseColor("#51559d"));

        }

    }

    /**
     * Loads a fresh animation on each call and starts it on the row content; lastAnimatedPosition
     * records the last row that was animated.
     */
    private void animateView(View container, int position) {
        if(!suppressAnimation) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale_appear);
            container.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Looks up its views once and listens for clicks on the content area and the share area; both
     * lead to onClick, which switches on the clicked view's id.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView productImage;
        public ImageView ticketImage;
        public TextView productName;
        public TextView priceText;
        public TextView brandText;
        public TextView discountText;
        public RelativeLayout contentLayout;
        public LinearLayout shareLayout;
        public View ticketBackground;


        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProduct);
            ticketImage = itemView.findViewById(R.id.ivTicket);
            productName = itemView.findViewById(R.id.tvProductName);
            priceText = itemView.findViewById(R.id.tvProductPrice);
            brandText = itemView.findViewById(R.id.tvBrand);
            discountText = itemView.findViewById(R.id.tvDarsad);
            contentLayout = itemView.findViewById(R.id.rlContent);
            shareLayout = itemView.findViewById(R.id.llShare);
            ticketBackground = itemView.findViewById(R.id.v2);

            contentLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in bindProduct, which holds the row's position from its
            // last bind.
            int pos = (int) v.getTag();
            switch (v.getId()) {
                case R.id.rlContent:

                    //details
                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("id", products.get(pos).getProd_id());
                    // Opens the detail screen for this product's id with request code 3, so the
                    // result returns to this activity.
                    activity.startActivityForResult(intent, 3);
                    break;

                case R.id.llShare:

                    // The share is logged before the intent is built, so it is counted even if
                    // building the share fails below.
                    AnalyticsTracker.getInstance(activity).logShare("product", products.get(pos).getProd_id(), products.get(pos).getName());

                    // Any exception while building or starting the share is caught and printed, so
                    // the tap then ends with no share and no message to the user.
                    try {

                        //to share a picture.
                        productImage.buildDrawingCache();
                        // The bitmap comes from this holder's own image view, so it is whatever
                        // the row currently shows, possibly the loading drawable.
                        Bitmap icon = productImage.getDrawingCache();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.putExtra(Intent.EXTRA_STREAM, AppUtils.getImageUri(icon, activity));

                        String shopName = "";
                        //use the given shop's name when there is one
                        if (shop != null) {
                            if (shop.getName() != null && !shop.getName().matches("")) {
                                shopName = shop.getName();
                            } else if (shop.getEn_name() != null && !shop.getEn_name().matches(""))
                                shopName = shop.getEn_name();
                        } else {
                            if (products.get(pos).getShop_alias() != null) {
                                String shop_alias = products.get(pos).getShop_alias();
                            }
                            if (products.get(pos).getShop_name() != null) {
                                shopName = products.get(pos).getShop_name();
                            }
                        }
                        // The message has four lines: the product name; the formatted price, a
                        // space and the toman string; the shop label and shop name; and a link of
                        // baseUrl + "details/" + id + "/" + the URI-encoded name, where encoding
                        // turns a space into %20.
                        String shareMsg = products.get(pos).getName() + "\n"
                                + AppUtils.formatPrice(products.get(pos).getPrice()) + " " + activity.getString(R.string.toman) + "\n"
                                + activity.getString(R.string.foroshga) + " " + shopName + "\n"
                                + activity.getString(R.string.baseUrl) + "details/" + products.get(pos).getProd_id() + "/" + Uri.encode(products.get(pos).getName());

                        share.putExtra(Intent.EXTRA_TEXT, shareMsg);

                        // The same text goes to the clipboard before the chooser opens.
                        AppUtils.copyToClipboard(activity, shareMsg);
                        Intent chooser = Intent.createChooser(share, "choose one");
                        // Started for a result with request code 0 through the chooser, so the
                        // user picks the target app.
                        activity.startActivityForResult(chooser, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Empties the list held so far, which is the caller's earlier list object, then takes the new
     * list by reference; passing the list already held leaves it empty. No observer is notified
     * here, so the caller has to trigger the refresh.
     */
    public void setProducts(List<ProductInfo> products) {
        if(this.products != null)
            this.products.clear();
        this.products = products;
    }

}
