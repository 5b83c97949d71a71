/*
 * Shows one product as a slide: name, brand, price, type ticket, image, like and favorite state,
 * and a live countdown for timed offers. onCreateView binds the ProductInfo to the views. Entrance
 * animations start once the view exists and the page is visible, whichever of those happens
 * second. onResume and onPause start and stop a one-second Timer that decrements the countdown
 * counters and posts their text to the UI thread. Taps on the like and favorite frames send a POST
 * through WebRequest, and response changes the product, icons and like count only on success.
 * product and shopInfo must be set before onCreateView, setUserVisibleHint(true) or onClick runs.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.model.LikeDislikeFavoriteRequest;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements WebRequest.WebResponse so that it can pass itself as the callback of the like and
 * favorite requests. A single response method handles all four request types and tells them apart
 * by UrlType.
 */
public class ProductSlideFragment extends Fragment implements View.OnClickListener
, WebRequest.WebResponse
{
    private RelativeLayout discountContainer;
    private TextView productNameText;
    private TextView priceText;
    private TextView newPriceText;
    private TextView tomanText;
    private TextView brandText;
    private TextView separatorText;
    private TextView dayRemainText;
    private TextView hourRemainText;
    private TextView minuteRemainText;
    private TextView secondRemainText;
    private ImageView productImage;
    private ImageView likeIcon;
    private TextView likeCountText;
    private ImageView favIcon;
    private LinearLayout contentLayout;
    private ImageView ticketIcon;
    private TextView ticketText;
    private FrameLayout likeFrame;
    private FrameLayout favFrame;
    /**
     * Remaining-time parts as strings, keyed by the Calendar constants DAY_OF_MONTH, HOUR, MINUTE
     * and SECOND. When it is null, onCreateView leaves the countdown texts as they are and
     * startCountdown schedules nothing.
     */
    private Map<Integer, String> timeParts;
    /**
     * A new Timer is made on each resume because a cancelled java.util.Timer can't schedule again.
     * onPause cancels it, and so does the tick that reaches zero.
     */
    private Timer countdownTimer;
    private FrameLayout nameBrandContainer;
    private RelativeLayout priceContainer;
    private RelativeLayout timeLikeContainer;
    private TextView dayLabel;
    private TextView hourLabel;
    private TextView minuteLabel;
    private TextView secondLabel;
    private ShopInfo shopInfo;

    /**
     * -1 means "not yet seeded". The first timer tick fills each field from timeParts. Each resume
     * seeds them again from timeParts, which startCountdown works out anew from time_elapsed less
     * the time since countdownStart, so time spent paused is counted too.
     */
    private int secondsLeft = -1,
            minutesLeft = -1,
            hoursLeft = -1,
            daysLeft = -1;
    /**
     * Holds elapsedRealtime from when the view was first built. It is set only while still zero,
     * so a rebuilt view keeps the first start. It is not saved in the bundle, so a restored
     * instance counts from the moment it is restored.
     */
    private long countdownStart;
    /**
     * Package-private; newInstance writes it, and it is restored from the "data" key of saved
     * state.
     */
    ProductInfo product;
    /**
     * Together with visibleToUser, decides when the entrance animations run. Neither flag is ever
     * reset to false.
     */
    private boolean viewCreated = false;
    private boolean visibleToUser = false;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so product
     * and shopInfo are then available only from saved state.
     */
    public ProductSlideFragment() {

    }

    /**
     * Product and shop are stored straight into fields. Both are written back in
     * onSaveInstanceState and read in onCreateView.
     */
    public static ProductSlideFragment newInstance(ProductInfo product, ShopInfo shopInfo) {
        Bundle args = new Bundle();
        ProductSlideFragment fragment = new ProductSlideFragment();

        fragment.product = product;
        fragment.shopInfo = shopInfo;
        return fragment;
    }

    /**
     * Saves product and shopInfo under "data" and "shop", the same keys onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", product);
        outState.putParcelable("shop", shopInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to container itself.
        View rootView = inflater.inflate(R.layout.fragment_main_slide, container, false);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.llContent);

        discountContainer = (RelativeLayout) rootView.findViewById(R.id.rlDiscountBackHolder);
        productNameText = (TextView) rootView.findViewById(R.id.tvProductName);
        priceText = (TextView) rootView.findViewById(R.id.tvPrice);
        newPriceText = (TextView) rootView.findViewById(R.id.tvNewPrice);
        tomanText = (TextView) rootView.findViewById(R.id.tvToman);
        brandText = (TextView) rootView.findViewById(R.id.tvBrand);
        separatorText = (TextView) rootView.findViewById(R.id.tvSpiliter);
        dayRemainText = (TextView) rootView.findViewById(R.id.tvDayRemain);
        hourRemainText = (TextView) rootView.findViewById(R.id.tvSaatRemain);
        minuteRemainText = (TextView) rootView.findViewById(R.id.tvDaghigheRemain);
        secondRemainText = (TextView) rootView.findViewById(R.id.tvSecond);
        ticketText = (TextView) rootView.findViewById(R.id.tvTicket);
        dayLabel = (TextView) rootView.findViewById(R.id.tvDay);
        hourLabel = (TextView) rootView.findViewById(R.id.tv2);
        minuteLabel = (TextView) rootView.findViewById(R.id.tv3);
        secondLabel = (TextView) rootView.findViewById(R.id.tv4);


        likeCountText = (TextView) rootView.findViewById(R.id.tvLikeCount);


        productImage = (ImageView) rootView.findViewById(R.id.ivProduct);

        likeFrame = (FrameLayout) rootView.findViewById(R.id.flLike);
        favFrame = (FrameLayout) rootView.findViewById(R.id.flFav);
        nameBrandContainer = (FrameLayout) rootView.findViewById(R.id.flNameBrandContainer);
        priceContainer = (RelativeLayout) rootView.findViewById(R.id.rlPriceContainer);
        timeLikeContainer = (RelativeLayout) rootView.findViewById(R.id.rlTimeLikeContainer);

        favIcon = (ImageView) rootView.findViewById(R.id.ivFav);
        likeIcon = (ImageView) rootView.findViewById(R.id.ivLike);

        ticketIcon = (ImageView) rootView.findViewById(R.id.ivTicket);

        // Restored values replace the fields only when the fragment is being re-created; on a
        // first start the fields come from newInstance.
        if (savedInstanceState != null) {
            product = savedInstanceState.getParcelable("data");
            shopInfo = savedInstanceState.getParcelable("shop");
        }

        productNameText.setText(product.getName());
        priceText.setText(AppUtils.formatPrice(product.getPrice()));

        // A null brand leaves brandText with whatever text the layout gives it.
        if (product.getBrand_name() != null) {
            brandText.setText(product.getBrand_name());
        }

        // time_elapsed is multiplied by 1000 to put it in milliseconds, the unit of
        // elapsedRealtime, which startCountdown later subtracts from it.
        timeParts = AppUtils.getRemainingTimeParts(product.getTime_elapsed() * 1000L);
        if (countdownStart == 0) {
            countdownStart = SystemClock.elapsedRealtime();
        }

        if (timeParts != null) {
            // matches("0") needs the whole string to be "0", so only that exact value hides the
            // day digits. GONE lets the row close up.
            if (!timeParts.get(Calendar.DAY_OF_MONTH).matches("0")) {
                dayRemainText.setText(timeParts.get(Calendar.DAY_OF_MONTH));
            } else {
                dayRemainText.setVisibility(View.GONE);
            }
            hourRemainText.setText(timeParts.get(Calendar.HOUR));
            minuteRemainText.setText(timeParts.get(Calendar.MINUTE));
            secondRemainText.setText(timeParts.get(Calendar.SECOND));
        }

        // Picasso loads the image off the UI thread, shows the loading drawable until it arrives,
        // and resizes it to 500 by 500 pixels. The placeholder lookup needs the hosting activity.
        Picasso.with(App.getContext())
                .load(ImageUrlBuilder.buildImageUrl(product.getImage()))
                .placeholder(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.loading_photo, null))
                .resize(500, 500)
                .into(productImage);

        // Each product type has its own if, so a type matching none of the four constants keeps
        // the layout's default ticket, price and countdown views.
        if (product.getTypeOfProduct() == ProductInfo.DISCOUNT)//offer
        {
            // Both strings must be plain integers, or parseInt throws NumberFormatException. The
            // new price uses int arithmetic, multiplying before dividing so the percent is not
            // truncated to zero. For example, 15% of 45000 is 15 * 45000 / 100 = 6750, giving
            // 38250. Any fraction of the discount is dropped: 33% of 1001 gives 330, not 330.33.
            // The product of percent and price is taken in long, so it cannot overflow int.
            int discountAmount = Integer.parseInt(product.getOffer_amount());
            int oldprice = Integer.parseInt(product.getPrice());
            ticketIcon.setImageResource(R.drawable.discount_tiket);
            ticketText.setText(String.valueOf(discountAmount) + "%");
            newPriceText.setText(AppUtils.formatPrice(String.valueOf(oldprice - (long) discountAmount * oldprice / 100)));
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (product.getTypeOfProduct() == ProductInfo.AUCTION)//haraj
        {
            // Same price rule as the DISCOUNT branch: integer strings, discount truncated, product
            // in long.
            int discountAmount = Integer.parseInt(product.getOffer_amount());
            int oldprice = Integer.parseInt(product.getPrice());
            ticketIcon.setImageResource(R.drawable.haraj_ticket);
            ticketText.setText(String.valueOf(discountAmount) + "%");
            newPriceText.setText(AppUtils.formatPrice(String.valueOf(oldprice - (long) discountAmount * oldprice / 100)));
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // NEW and SHOPER_OFFER show only the plain price. newPriceText and tomanText become GONE,
        // while the separator is INVISIBLE so its space stays.
        if (product.getTypeOfProduct() == ProductInfo.NEW)//jadid
        {
            tomanText.setVisibility(View.GONE);
            newPriceText.setVisibility(View.GONE);
            separatorText.setVisibility(View.INVISIBLE);
            ticketIcon.setImageResource(R.drawable.jadid_ticket_2);
        }
        if (product.getTypeOfProduct() == ProductInfo.SHOPER_OFFER)//pishnahad
        {
            tomanText.setVisibility(View.GONE);
            newPriceText.setVisibility(View.GONE);
            separatorText.setVisibility(View.INVISIBLE);
            ticketIcon.setImageResource(R.drawable.pishnahad_ticket);
        }


        // A null liky_user_id or fav_id means not liked or not favorited. response sets these to
        // "1" or back to null, and onClick uses the same null test to choose which request to
        // send.
        if (product.getLiky_user_id() == null) {
            likeIcon.setImageResource(R.drawable.ic_like);
        } else {
            likeIcon.setImageResource(R.drawable.ic_liked);
        }

        if (product.getFav_id() == null) {
            favIcon.setImageResource(R.drawable.ic_fav);
        } else {
            favIcon.setImageResource(R.drawable.ic_faved);
        }

        // NEW and SHOPER_OFFER products have no countdown. INVISIBLE hides the digits and labels
        // while keeping the row's size.
        if( product.getTypeOfProduct() == ProductInfo.NEW || product.getTypeOfProduct() == ProductInfo.SHOPER_OFFER)
        {
            secondRemainText.setVisibility(View.INVISIBLE);
            minuteRemainText.setVisibility(View.INVISIBLE);
            hourRemainText.setVisibility(View.INVISIBLE);
            dayRemainText.setVisibility(View.INVISIBLE);

            dayLabel.setVisibility(View.INVISIBLE);
            hourLabel.setVisibility(View.INVISIBLE);
            minuteLabel.setVisibility(View.INVISIBLE);
            secondLabel.setVisibility(View.INVISIBLE);



        }
        // getLiky is a string; the like and dislike responses parse it with parseInt, so it must
        // hold digits by then.
        likeCountText.setText(product.getLiky());
        // One listener serves all three views, and onClick tells them apart by view id.
        contentLayout.setOnClickListener(this);
        likeFrame.setOnClickListener(this);
        favFrame.setOnClickListener(this);

        // Set only after every view is bound, so a call from setUserVisibleHint never finds a null
        // view field.
        viewCreated = true;

        // Covers the case where the page was marked visible before its view existed.
        if (visibleToUser) {
            showEntranceAnimations();
        }
        return rootView;
    }

    /**
     * Plays a staggered entrance on views that are not yet VISIBLE: the containers start at 0, 50,
     * 100 and 150 ms, and the ticket at 350 ms. Each view is VISIBLE once its animation has begun,
     * so a later call finds them visible and plays nothing.
     */
    private void showEntranceAnimations() {

        // The ticket becomes VISIBLE only in onAnimationStart, after the 350 ms offset, so it does
        // not appear early in its final place. ticketText and ticketIcon share one Animation
        // object.
        if (ticketIcon.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in_ticket);
            anim.setStartOffset(350);

            ticketText.startAnimation(anim);
            ticketIcon.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ticketText.setVisibility(View.VISIBLE);
                    ticketIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Unlike the ticket, these containers are set VISIBLE at once and left to their animation.
        if (discountContainer.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_transition_bottom_to_top_500);
            anim.setStartOffset(0);
            discountContainer.startAnimation(anim);
            discountContainer.setVisibility(View.VISIBLE);
        }
        if (nameBrandContainer.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_transition_bottom_to_top_500);
            anim.setStartOffset(50);
            nameBrandContainer.startAnimation(anim);
            nameBrandContainer.setVisibility(View.VISIBLE);
        }
        if (priceContainer.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_transition_bottom_to_top_500);
            anim.setStartOffset(100);
            priceContainer.startAnimation(anim);
            priceContainer.setVisibility(View.VISIBLE);
        }
        if (timeLikeContainer.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_transition_bottom_to_top_500);
            anim.setStartOffset(150);
            timeLikeContainer.startAnimation(anim);
            timeLikeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pager may call this before or after onCreateView. When it comes first, only visibleToUser
     * is set, and onCreateView then starts the animations. product must already be set, because
     * the log line reads its id.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.v("main slide fragment", "visible " + product.getProd_id());
            visibleToUser = true;
            if (viewCreated) {
                showEntranceAnimations();
            }
        } else {
            Log.v("main slide fragment", "invisible");
        }
    }

    /**
     * Each resume starts a fresh countdown from the time still left.
     */
    @Override
    public void onResume() {
        super.onResume();
        startCountdown();
    }

    /**
     * Cancelling stops further ticks, so nothing keeps posting updates to the activity while the
     * page is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Rebuilds timeParts from the time still left and resets the four counters so that the first
     * tick seeds them. For example, time_elapsed 3600 with 10 s since countdownStart gives 3600000
     * - 10000 = 3590000 ms. The counters are written on the timer thread and read on the UI thread
     * by the posted Runnable.
     */
    private void startCountdown() {
        if (timeParts != null) {
            // An offer that ended meanwhile shows zeros.
            timeParts = AppUtils.getRemainingTimeParts(Math.max(0L, product.getTime_elapsed() * 1000L - (SystemClock.elapsedRealtime() - countdownStart)));
            secondsLeft = minutesLeft = hoursLeft = daysLeft = -1;
            // A delay of 0 runs the first tick at once, so the display drops one second right
            // after seeding. Fixed rate keeps ticks one second apart on average even when one runs
            // late.
            countdownTimer = new Timer();
            // Ticks once a second, borrowing from minutes, hours and days until all reach zero
            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Each counter is parsed from its string part only while it is still -1, which
                    // happens on the first tick after startCountdown. The parts must be integer
                    // strings, or parseInt throws on the timer thread.
                    if (secondsLeft == -1) {
                        secondsLeft = Integer.parseInt(timeParts.get(Calendar.SECOND));
                    }
                    if (minutesLeft == -1) {
                        minutesLeft = Integer.parseInt(timeParts.get(Calendar.MINUTE));
                    }
                    if (hoursLeft == -1) {
                        hoursLeft = Integer.parseInt(timeParts.get(Calendar.HOUR));
                    }
                    if (daysLeft == -1) {
                        daysLeft = Integer.parseInt(timeParts.get(Calendar.DAY_OF_MONTH));
                    }
                    // Counts down like a clock, borrowing from the larger unit. For example, 0 s,
                    // 0 min, 5 h, 2 d becomes 59 s, 59 min, 4 h, 2 d, and 0 s, 0 min, 0 h, 2 d
                    // becomes 59 s, 59 min, 23 h, 1 d.
                    if (secondsLeft == 0) {
                        secondsLeft = 59;
                        if (minutesLeft == 0) {
                            minutesLeft = 59;
                            if (hoursLeft == 0) {
                                hoursLeft = 23;
                                // When all four counters are at zero, the borrowed values are set
                                // back to zero and the timer is cancelled. This tick still posts
                                // its update, so the display ends at 00 on every field.
                                if (daysLeft == 0) {
                                    secondsLeft = 0;
                                    minutesLeft = 0;
                                    hoursLeft = 0;
                                    countdownTimer.cancel();
                                } else {
                                    daysLeft--;
                                }
                            } else {
                                hoursLeft--;
                            }
                        } else {
                            minutesLeft--;
                        }
                    } else {
                        secondsLeft--;
                    }
                    // Views may only be changed on the UI thread, so the text update is posted
                    // there. It reads the counters as they are when the Runnable runs.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Values under 10 get a leading zero, so 7 shows as 07. Days are
                            // padded the same way.
                            if (secondsLeft < 10) {
                                secondRemainText.setText("0" + String.valueOf(secondsLeft));
                            } else {
                                secondRemainText.setText(String.valueOf(secondsLeft));
                            }
                            if (minutesLeft < 10) {
                                minuteRemainText.setText("0" + String.valueOf(minutesLeft));
                            } else {
                                minuteRemainText.setText(String.valueOf(minutesLeft));
                            }
                            if (hoursLeft < 10) {
                                hourRemainText.setText("0" + String.valueOf(hoursLeft));
                            } else {
                                hourRemainText.setText(String.valueOf(hoursLeft));
                            }
                            if (daysLeft < 10) {
                                dayRemainText.setText("0" + String.valueOf(daysLeft));
                            } else {
                                dayRemainText.setText(String.valueOf(daysLeft));
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * WebRequest calls this back for the requests that onClick sends. On success, each case
     * updates the product field and icon and replays modal_in. On failure, it clears the pulse
     * started by onClick and shows a toast, so a failed tap keeps the old icon and state.
     */
    @Override
    public void response(UrlManager.UrlType urlType, Object data, VolleyError error) {
        switch (urlType) {
            case PRODUCT_FAVORITE: {
                // A Volley error or a missing body counts as a connection failure and goes to the
                // else below.
                if (error == null && data != null) {
                    SimpleResponse response = (SimpleResponse) data;
                    // Only a getSucc of 1 counts as success; any other value goes to the error
                    // branch.
                    if (response.getSucc() == 1) {
                        // Any non-null fav_id counts as favorited, so "1" is enough for the null
                        // tests in onClick.
                        product.setFav_id("1");
                        favIcon.setImageResource(R.drawable.ic_faved);
                        Animation a = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in);
                        favIcon.clearAnimation();
                        favIcon.startAnimation(a);
                    } else {
                        favIcon.clearAnimation();
                        // An "auth" error opens the login screen. The request is started on the
                        // activity with code 1, so the result goes to the activity, not this
                        // fragment.
                        // A page already left has no activity, and only the toast shows.
                        if (response.getErr() != null && response.getErr().matches("auth")) {
                            Toast.makeText(App.getContext(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(App.getContext(), LoginSignupActivity.class);
                            intent.putExtra("action", 1);
                            if (getActivity() != null)
                                getActivity().startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Reached when Volley reports an error or returns no data; this shows the same
                    // toast as a server-side failure.
                    favIcon.clearAnimation();
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Mirrors PRODUCT_FAVORITE: success clears fav_id, so the next tap sends a favorite
            // request again.
            case PRODUCT_UN_FAVORIT: {
                if (error == null && data != null) {
                    SimpleResponse response = (SimpleResponse) data;
                    if (response.getSucc() == 1) {
                        product.setFav_id(null);
                        favIcon.setImageResource(R.drawable.ic_fav);
                        Animation a = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in);
                        favIcon.clearAnimation();
                        favIcon.startAnimation(a);
                    } else {
                        favIcon.clearAnimation();
                        if (response.getErr() != null && response.getErr().matches("auth")) {
                            Toast.makeText(App.getContext(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(App.getContext(), LoginSignupActivity.class);
                            intent.putExtra("action", 1);
                            if (getActivity() != null)
                                getActivity().startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    favIcon.clearAnimation();
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Same pattern for likes, with the count as well: on success a count of "12" becomes
            // "13" in both the product and likeCountText.
            case PRODUCT_LIKE: {
                if (error == null && data != null) {
                    SimpleResponse response = (SimpleResponse) data;
                    if (response.getSucc() == 1) {
                        product.setLiky_user_id("1");
                        likeIcon.setImageResource(R.drawable.ic_liked);
                        Animation a = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in);
                        likeIcon.clearAnimation();
                        likeIcon.startAnimation(a);
                        int likeCount = Integer.parseInt(product.getLiky());
                        product.setLiky(String.valueOf(likeCount + 1));
                        likeCountText.setText(String.valueOf(likeCount + 1));
                    } else {
                        likeIcon.clearAnimation();
                        if (response.getErr() != null && response.getErr().matches("auth")) {
                            Toast.makeText(App.getContext(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(App.getContext(), LoginSignupActivity.class);
                            intent.putExtra("action", 1);
                            if (getActivity() != null)
                                getActivity().startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    likeIcon.clearAnimation();
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Reverse of PRODUCT_LIKE: success clears liky_user_id and turns a count of "13" back
            // into "12".
            case PRODUCT_DISLIKE: {
                if (error == null && data != null) {
                    SimpleResponse response = (SimpleResponse) data;
                    if (response.getSucc() == 1) {
                        product.setLiky_user_id(null);
                        likeIcon.setImageResource(R.drawable.ic_like);
                        Animation a = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in);
                        likeIcon.clearAnimation();
                        likeIcon.startAnimation(a);
                        int likeCount = Integer.parseInt(product.getLiky());
                        product.setLiky(String.valueOf(likeCount - 1));
                        likeCountText.setText(String.valueOf(likeCount - 1));
                    } else {
                        likeIcon.clearAnimation();
                        if (response.getErr() != null && response.getErr().matches("auth")) {
                            Toast.makeText(App.getContext(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(App.getContext(), LoginSignupActivity.class);
                            intent.putExtra("action", 1);
                            if (getActivity() != null)
                                getActivity().startActivityForResult(intent, 1);
                        } else {
                            Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    likeIcon.clearAnimation();
                    Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Handles taps on the content area, the favorite frame and the like frame. shopInfo must be
     * non-null even for content taps, because the shop name is read before the switch. A null name
     * becomes an empty string in the analytics label.
     */
    @Override
    public void onClick(View v) {
        String shopName = shopInfo.getName() != null ? shopInfo.getName() : "";

        switch (v.getId()) {
            case R.id.llContent:
                // The detail screen gets the product id and image. It is started on the activity
                // with request code 3, so the activity, not this fragment, receives the result.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("id", product.getProd_id());
                intent.putExtra("image", product.getImage());
                getActivity().startActivityForResult(intent, 3);
                break;
            case R.id.flFav:
                // The repeating pulse runs while the request is in flight, and each outcome that
                // response handles clears it.
                Animation a = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_scale_disapper_repeate_500);
                favIcon.clearAnimation();
                favIcon.startAnimation(a);
                LikeDislikeFavoriteRequest newRequest = new LikeDislikeFavoriteRequest();
                newRequest.setProd_id(product.getProd_id());
                // fav_id decides the direction: null sends PRODUCT_FAVORITE, otherwise
                // PRODUCT_UN_FAVORIT. The analytics event is logged before the request, whatever
                // the request's result. Its label joins the product name, a fixed word and the
                // shop name.
                if (product.getFav_id() == null) {
                    AnalyticsTracker.getInstance(getActivity()).trackProductEvent("favorit product", product.getProd_id(),
                            product.getName() + " فروشگاه " + shopName, product.getCat_id(), product.getMat_id(),
                            product.getSize_id(), product.getAge_id(), product.getBrand_id(), product.getColor_id(),
                            product.getPrice(), product.getCat_name(), product.getSize_name(), product.getBrand_name(), String.valueOf(product.getTypeOfProduct()));
                    WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_FAVORITE, newRequest, SimpleResponse.class, this, false);
                } else {
                    AnalyticsTracker.getInstance(getActivity()).trackProductEvent("unfavorit product", product.getProd_id(),
                            product.getName() + " فروشگاه " + shopName, product.getCat_id(), product.getMat_id(),
                            product.getSize_id(), product.getAge_id(), product.getBrand_id(), product.getColor_id(),
                            product.getPrice(), product.getCat_name(), product.getSize_name(), product.getBrand_name(), String.valueOf(product.getTypeOfProduct()));

                    WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_UN_FAVORIT, newRequest, SimpleResponse.class, this, false);
                }
                break;
            case R.id.flLike:
                // a was declared in the flFav case; switch cases share one scope, so here it is
                // only reassigned.
                a = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_scale_disapper_repeate_500);
                likeIcon.clearAnimation();
                likeIcon.startAnimation(a);
                LikeDislikeFavoriteRequest newLikeRequest = new LikeDislikeFavoriteRequest();
                newLikeRequest.setProd_id(product.getProd_id());
                // Same toggle as for favorites, keyed on liky_user_id: null sends PRODUCT_LIKE,
                // otherwise PRODUCT_DISLIKE.
                if (product.getLiky_user_id() == null) {
                    AnalyticsTracker.getInstance(getActivity()).trackProductEvent("like product", product.getProd_id(),
                            product.getName() + " فروشگاه " + shopName, product.getCat_id(), product.getMat_id(),
                            product.getSize_id(), product.getAge_id(), product.getBrand_id(), product.getColor_id(),
                            product.getPrice(), product.getCat_name(), product.getSize_name(), product.getBrand_name(), String.valueOf(product.getTypeOfProduct()));
                    WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_LIKE, newLikeRequest, SimpleResponse.class, this, false);
                } else {
                    AnalyticsTracker.getInstance(getActivity()).trackProductEvent("unlike product", product.getProd_id(),
                            product.getName() + " فروشگاه " + shopName, product.getCat_id(), product.getMat_id(),
                            product.getSize_id(), product.getAge_id(), product.getBrand_id(), product.getColor_id(),
                            product.getPrice(), product.getCat_name(), product.getSize_name(), product.getBrand_name(), String.valueOf(product.getTypeOfProduct()));
                    WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_DISLIKE, newLikeRequest, SimpleResponse.class, this, false);
                }
                break;
        }
    }
}
