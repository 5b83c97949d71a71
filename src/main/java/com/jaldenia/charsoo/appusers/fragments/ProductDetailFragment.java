/*
 * Shows one product's detail page and lets the user act on it. newInstance records the product
 * path. onCreateView finds the views and then either rebinds the product and shop saved in the
 * instance state or posts a detail request, whose reply reaches response(). bindData fills the
 * screen from the two shared fields productDetail and shopInfo and, for an offer, starts a
 * once-a-second countdown; its state lives in fields, onPause cancels it and onResume restarts it
 * from the elapsed clock. onClick swaps the adapter of one horizontal list for the tab icons,
 * opens the store and its links, shares the current image, and sends like and favourite toggles
 * whose replies update the icons and the like count.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.adapter.BrandAdapter;
import com.jaldenia.charsoo.appusers.adapter.ColorSectionAdapter;
import com.jaldenia.charsoo.appusers.adapter.HeaderAdapter;
import com.jaldenia.charsoo.appusers.adapter.ProductImagePagerAdapter;
import com.jaldenia.charsoo.appusers.adapter.ProductListAdapter;
import com.jaldenia.charsoo.appusers.adapter.SizeAdapter;
import com.jaldenia.charsoo.appusers.data.CloneData;
import com.jaldenia.charsoo.appusers.data.ColorData;
import com.jaldenia.charsoo.appusers.data.ProductDetailData;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.TagData;
import com.jaldenia.charsoo.appusers.data.model.LikeDislikeFavoriteRequest;
import com.jaldenia.charsoo.appusers.data.response.ProductDetailResponse;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

/**
 * Implements both listener interfaces itself. Every clickable view set up in onCreateView and
 * bindData therefore lands in the one onClick switch, and every web request made here reports back
 * to response(), which tells the calls apart by UrlType.
 */
public class ProductDetailFragment extends Fragment implements View.OnClickListener, WebRequest.WebResponse {


    private TextView discountPercentText;
    private TextView descriptionText, discountTomanText, aliasText, viewCountText, storeAddressText;
    private TextView productNameText, discountPriceText, priceText, likeCountText;
    private TextView dayText, hourText, minuteText, secondText;
    private TextView dayLabel, hourLabel, minuteLabel, secondLabel;
    private TextView noResultText, storeNameText, instagramText, telegramText;

    private ImageView storeLogo, favImage, likeImage;
    private ImageView brandImage, ageImage, sizeImage, materialImage, colorImage;
    /**
     * selectedTabIcon is the tab icon currently tinted with activeColor. showColorOptions sets it
     * during bindData, and onClick untints it before choosing the next one.
     */
    private ImageView selectedTabIcon, homeIcon;

    private FrameLayout favContainer, likeContainer;
    private FrameLayout progressContainer, moreDetailContainer;
    private FrameLayout infoContainer, shareContainer;


    private ViewPager imagePager;
    /** Picasso keeps its targets only weakly, so the share target is held here until it is called. */
    private Target shareTarget;
    private View bottomSplitor;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewRelated;
    private RecyclerView recyclerViewSimilar;
    private LinearLayout relatedContainer;
    private LinearLayout similarContainer;
    private RelativeLayout contentLayout;
    private LinearLayout descriptionContainer;
    private ScrollView contentScroll;
    /**
     * Stays null when bindData found no usable first image and hid the pager; the share handler
     * checks this before asking the pager for its current page.
     */
    private ProductImagePagerAdapter imageAdapter;

    /**
     * The single layout manager of the tab list; each tab only swaps the adapter, so all of them
     * share this horizontal row.
     */
    private LinearLayoutManager horizontalLayoutManager;
    private Timer countdownTimer;
    /**
     * All four counters are -1 until the countdown task first reads them from countdownValues.
     * Setting them back to -1 makes the task reload from the map on its next tick.
     */
    private int secondsLeft = -1;
    private int minutesLeft = -1;
    private int hoursLeft = -1;
    private int daysLeft = -1;


    private CircleIndicator pagerIndicator;

    private ShopInfo shopInfo;
    private ProductDetailData productDetail;
    /**
     * Keyed by Calendar.DAY_OF_MONTH, HOUR, MINUTE and SECOND, each holding a numeric string. It
     * stays null when the product has no offer or bindData has not run, and that null keeps
     * onResume from restarting anything.
     */
    private Map<Integer, String> countdownValues;
    /** When countdownValues were worked out from time_elapsed; each resume counts from here. */
    private long countdownStart;

    /**
     * Set by newInstance(), and kept in the argument bundle too. A recreated instance binds from
     * the saved parcelables, or reads the path back from its arguments when they were not saved.
     */
    String productPath;
    /**
     * The tab icons take these two tints: the previously selected icon gets inactiveColor and the
     * newly selected one activeColor.
     */
    private String inactiveColor = "#607d8b";
    private String activeColor = "#13e2ef";
    private ProgressBar progressBar;

    public ProductDetailFragment() {
        // Required empty public constructor
    }


    public static ProductDetailFragment newInstance(String path) {

        Bundle args = new Bundle();

        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(args);
        // The path is stored on the instance and in the argument bundle passed above.
        fragment.productPath = path;
        args.putString("path", path);
        return fragment;
    }



    /**
     * Only the two parsed models are saved. The countdown, the selected tab and the like and
     * favourite icons are all rebuilt from them by bindData.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", productDetail);
        outState.putParcelable("storeDetail", shopInfo);
    }

    /**
     * All view lookups must finish before the restore branch below, because bindData writes to
     * these fields straight away when saved state is present.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_product_detail, container, false);


        contentScroll = (ScrollView) rootView.findViewById(R.id.svContent);
        imagePager = (ViewPager) rootView.findViewById(R.id.viewPager);
        pagerIndicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recyclerViewRelated = (RecyclerView) rootView.findViewById(R.id.recycleViewRelated);
        recyclerViewSimilar = (RecyclerView) rootView.findViewById(R.id.recycleViewSimilar);
        shareContainer = (FrameLayout) rootView.findViewById(R.id.flShare);
        infoContainer = (FrameLayout) rootView.findViewById(R.id.flEtelaateTamas);
        descriptionContainer = (LinearLayout) rootView.findViewById(R.id.llDescription);
        relatedContainer = (LinearLayout) rootView.findViewById(R.id.llRelatedContainer);
        similarContainer = (LinearLayout) rootView.findViewById(R.id.llSimilarContainer);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rlContent);
        productNameText = (TextView) rootView.findViewById(R.id.tvProductName);
        discountPriceText = (TextView) rootView.findViewById(R.id.tvProductDiscount);
        priceText = (TextView) rootView.findViewById(R.id.tvProductPrice);
        discountPercentText = (TextView) rootView.findViewById(R.id.tvDiscountPercent);
        descriptionText = (TextView) rootView.findViewById(R.id.tvDescription);
        bottomSplitor = rootView.findViewById(R.id.vSplilitor);
        dayText = (TextView) rootView.findViewById(R.id.tvDayRemain);
        hourText = (TextView) rootView.findViewById(R.id.tvSaatRemain);
        minuteText = (TextView) rootView.findViewById(R.id.tvDaghigheRemain);
        secondText = (TextView) rootView.findViewById(R.id.tvSecond);
        dayLabel = (TextView) rootView.findViewById(R.id.tvDay);
        hourLabel = (TextView) rootView.findViewById(R.id.tv2);
        minuteLabel = (TextView) rootView.findViewById(R.id.tv3);
        secondLabel = (TextView) rootView.findViewById(R.id.tv4);
        telegramText = (TextView) rootView.findViewById(R.id.tvTelegram);
        instagramText = (TextView) rootView.findViewById(R.id.tvInstagram);
        storeAddressText = (TextView) rootView.findViewById(R.id.tvStoreAddress);
        likeCountText = (TextView) rootView.findViewById(R.id.tvLikeCount);
        discountTomanText = (TextView) rootView.findViewById(R.id.tvDiscountToman);
        aliasText = (TextView) rootView.findViewById(R.id.tvAlias);
        viewCountText = (TextView) rootView.findViewById(R.id.tvViewCount);
        noResultText = (TextView) rootView.findViewById(R.id.tvNoResultMessage);
        storeNameText = (TextView) rootView.findViewById(R.id.tvStoreName);
        brandImage = (ImageView) rootView.findViewById(R.id.ivBrand);
        ageImage = (ImageView) rootView.findViewById(R.id.ivGoroheSeni);
        colorImage = (ImageView) rootView.findViewById(R.id.ivColor);
        sizeImage = (ImageView) rootView.findViewById(R.id.ivSize);
        materialImage = (ImageView) rootView.findViewById(R.id.ivJens);
        homeIcon = (ImageView) rootView.findViewById(R.id.ivDrawer);
        storeLogo = (ImageView) rootView.findViewById(R.id.ivStoreImage);
        favImage = (ImageView) rootView.findViewById(R.id.ivFav);
        likeImage = (ImageView) rootView.findViewById(R.id.ivLike);
        progressContainer = (FrameLayout) rootView.findViewById(R.id.flProgresbar);
        moreDetailContainer = (FrameLayout) rootView.findViewById(R.id.flMoreDetail);
        favContainer = (FrameLayout) rootView.findViewById(R.id.flFav);
        likeContainer = (FrameLayout) rootView.findViewById(R.id.flLike);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        // The toolbar icon is made a white home button; its click (the ivDrawer case in onClick)
        // restarts the main screen.
        homeIcon.setImageResource(R.drawable.ic_home);
        homeIcon.setColorFilter(Color.parseColor("#ffffff"));
        contentLayout.setBackgroundResource(R.drawable.d_back_action_bar);

        // The store name's click listener is not set here; bindData adds it once a shop is known.
        favContainer.setOnClickListener(this);
        likeContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        infoContainer.setOnClickListener(this);
        brandImage.setOnClickListener(this);
        colorImage.setOnClickListener(this);
        ageImage.setOnClickListener(this);
        materialImage.setOnClickListener(this);
        sizeImage.setOnClickListener(this);
        homeIcon.setOnClickListener(this);
        moreDetailContainer.setOnClickListener(this);
        storeAddressText.setOnClickListener(this);
        storeLogo.setOnClickListener(this);
        instagramText.setOnClickListener(this);
        telegramText.setOnClickListener(this);

        // The age, material, brand, size and color tabs all share recyclerView with this
        // horizontal manager.
        horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        // With saved state holding both the shop and the product, the view is bound from them and
        // no request is sent; otherwise (no saved state, or saved before the reply came or after
        // it failed) the product is requested.
        if (savedInstanceState != null) {
            shopInfo = savedInstanceState.getParcelable("storeDetail");
            productDetail = savedInstanceState.getParcelable("data");
            if (shopInfo != null && productDetail != null) {
                bindData();
            }
        }
        if (savedInstanceState == null || shopInfo == null || productDetail == null) {
            // The request goes to the detail URL with "/" and the path appended, so a path "123"
            // sends the suffix "/123".
            productPath = getArguments().getString("path");
            // The progress container is shown and the tab list hidden until the reply arrives;
            // bindData reverses both.
            progressContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_PRODUCT_DETAIL, null, ProductDetailResponse.class, this, "/" + productPath);

        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offer's remaining time is worked out again, so time spent paused is counted too.
        if (countdownValues != null) {
            // Worked example: time_elapsed 3600 gives 3,600,000 ms; if 600,000 ms of elapsed
            // realtime passed since countdownStart, 3,000,000 ms remain. Math.max keeps an expired
            // offer at 0 rather than negative.
            countdownValues = AppUtils.getRemainingTimeParts(Math.max(0L, productDetail.getTime_elapsed() * 1000L - (SystemClock.elapsedRealtime() - countdownStart)));
            // The reset matters even when a timer still runs: startCountdown adds no second timer,
            // but the running task reloads all four counters from the new map on its next tick.
            secondsLeft = minutesLeft = hoursLeft = daysLeft = -1;
            // After a pause the timer field is null, so a fresh timer is scheduled. When bindData
            // already started one just before this resume, that one is kept instead.
            startCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown ticks. A cancelled timer can't be scheduled again, so the field is
        // cleared and onResume starts a new one.
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = null;

        // Screen tracking is reported on each pause, using the class name as the screen name.
        App.getInstance().getAnalyticsHelper().trackScreen(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // The old icon is untinted first and the chosen one tinted at the end. For clicks that
        // pick no tab, selectedTabIcon is unchanged, so the same icon ends up tinted again.
        selectedTabIcon.setColorFilter(Color.parseColor(inactiveColor));
        // Empty when the shop has no name; it feeds the analytics labels built in the like and
        // favourite cases.
        String storeName = "";
        if (shopInfo.getName() != null)
            storeName = shopInfo.getName();
        switch (v.getId()) {
            case R.id.ivGoroheSeni:
                selectedTabIcon = ageImage;
                if (productDetail.getAge_name() != null) {
                    // The age tab passes 0 as the last HeaderAdapter argument and the material tab
                    // passes 1. With a null name the icon is still selected, but the list keeps
                    // showing the previous adapter.
                    HeaderAdapter adapter = new HeaderAdapter(getActivity(), productDetail.getAge_name(), productDetail.getAge_id(), shopInfo, 0);
                    recyclerView.setAdapter(adapter);
                }
                break;
            case R.id.ivJens:
                selectedTabIcon = materialImage;
                if (productDetail.getMat_name() != null) {
                    HeaderAdapter adapter = new HeaderAdapter(getActivity(), productDetail.getMat_name(), productDetail.getMat_id(), shopInfo, 1);
                    recyclerView.setAdapter(adapter);
                }
                break;
            case R.id.ivBrand:
                selectedTabIcon = brandImage;
                // The brand tab checks the brand id rather than the name before building its
                // adapter.
                if (productDetail.getBrand_id() != null) {
                    BrandAdapter adapter = new BrandAdapter(getActivity(), productDetail.getBrand_id(), productDetail.getBrand_name(), productDetail.getBrand_image(), shopInfo);
                    recyclerView.setAdapter(adapter);
                }
                break;
            case R.id.ivSize:
                selectedTabIcon = sizeImage;
                // Needs a non-empty size list; SizeAdapter is given the whole product, not just
                // the sizes.
                if (productDetail.getSize_id() != null && productDetail.getSize_id().size() != 0) {
                    SizeAdapter sizeAdapter = new SizeAdapter(getActivity(), productDetail, shopInfo);
                    recyclerView.setAdapter(sizeAdapter);
                }
                break;
            case R.id.ivColor:
                selectedTabIcon = colorImage;
                // showColorOptions also sets selectedTabIcon and tints it, so this assignment and
                // the final tint repeat what it does.
                showColorOptions();
                break;
            case R.id.tvStoreName:
                // Hands the shop alias back with action 1 to the activity that started this one
                // and closes it. The caller decides what to open from that result.
                Intent intent=new Intent();
                intent.putExtra("shopAlias",shopInfo.getShop_alias());
                intent.putExtra("action",1);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
                break;
            case R.id.ivDrawer:
                // NEW_TASK combined with CLEAR_TASK empties the task's back stack, so pressing
                // back on the main screen does not return here.
                Intent i = new Intent(getActivity(), MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(i);
                break;
            case R.id.flMoreDetail:
                // The more-detail box, the address, the logo and the contact box all open the same
                // store detail fragment through ProductDetailActivity.showFragment, passing 2
                // unchanged.
                ProductDetailActivity.showFragment(StoreDetailFragment.newInstance(shopInfo), 2);
                break;
            case R.id.tvStoreAddress:
                ProductDetailActivity.showFragment(StoreDetailFragment.newInstance(shopInfo), 2);
                break;
            case R.id.ivStoreImage:
                ProductDetailActivity.showFragment(StoreDetailFragment.newInstance(shopInfo), 2);
                break;
            case R.id.tvInstagram:
                // matches("") is a whole-string regex match, so it is true only for the empty
                // string. A missing or empty id shows a toast instead of opening anything.
                if (shopInfo.getInstagram() != null && !shopInfo.getInstagram().matches("")) {
                    AnalyticsTracker.getInstance(getActivity()).logEvent("see instagram id", shopInfo.getName() != null ? shopInfo.getName() : "not_have_shop_name");
                    // Builds an app link using the /_u/ path and a plain web link for the same id;
                    // both go to AppUtils.openInApp together with the app's package name.
                    Uri uri = Uri.parse("http://instagram.com/_u/" + shopInfo.getInstagram());
                    String url = "http://instagram.com/" + shopInfo.getInstagram();
                    AppUtils.openInApp(getActivity(), uri, "com.instagram.android", url);
                } else {
                    Toast.makeText(App.getContext(), R.string.error_id_insta_mojod_nist, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tvTelegram:
                if (shopInfo.getTelegram() != null && !shopInfo.getTelegram().matches("")) {
                    AnalyticsTracker.getInstance(getActivity()).logEvent("see telegram id", shopInfo.getName() != null ? shopInfo.getName() : "not_have_shop_name");
                    String id = shopInfo.getTelegram();
                    if (id.indexOf("@") != 0)
                        id = "@" + id;

                    Uri uri = Uri.parse("https://telegram.me/" + id);
                    String url = "https://telegram.me/" + id;
                    AppUtils.openInApp(getActivity(), uri, "org.telegram.messenger", url);
                } else {
                    Toast.makeText(App.getContext(), R.string.error_id_telegram_mojod_nist, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.flEtelaateTamas:
                ProductDetailActivity.showFragment(StoreDetailFragment.newInstance(shopInfo), 2);
                break;
            case R.id.flShare:
                // The share is logged before the image loads, so it is counted even if loading
                // later fails.
                AnalyticsTracker.getInstance(getActivity()).logShare("product", productDetail.getProd_id(), productDetail.getName());
                // Shares the image on the pager's current page. Without a pager (no usable image,
                // so bindData hid it) no image is loaded and nothing is shared.
                Picasso.with(getActivity()).load(imageAdapter == null ? null : productDetail.getImages().get(imagePager.getCurrentItem()).getImages())
                        .placeholder(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.loading_photo, null))
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom from) {
                                // The chooser gets an image stream plus text. NEW_TASK is added
                                // because the intent is started from inside the Picasso callback.
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                share.putExtra(Intent.EXTRA_STREAM, AppUtils.getImageUri(resource, getActivity()));
                                // The store name comes from the shop's name if non-empty, else its
                                // en_name, and otherwise stays empty.
                                String storeName = "";
                                if (shopInfo.getName() != null && !shopInfo.getName().matches(""))
                                    storeName = shopInfo.getName();
                                else if (shopInfo.getEn_name() != null && !shopInfo.getEn_name().matches(""))
                                    storeName = shopInfo.getEn_name();
                                // Four lines: product name, formatted price with the toman string,
                                // the foroshga string with the store name, then the baseUrl string
                                // followed by "details/<id>/<name>". Uri.encode escapes the name,
                                // so "Blue Scarf" becomes "Blue%20Scarf".
                                String text = productDetail.getName() + "\n" +
                                        AppUtils.formatPrice(productDetail.getPrice()) + " " + getActivity().getString(R.string.toman) + "\n" +
                                        getActivity().getString(R.string.foroshga) + " " + storeName + "\n" +
                                        getActivity().getString(R.string.baseUrl) + "details/" + productDetail.getProd_id() + "/" + Uri.encode(productDetail.getName());
                                share.putExtra(Intent.EXTRA_TEXT, text);
                                // The same text is also copied to the clipboard, besides being
                                // attached to the share intent.
                                AppUtils.copyToClipboard(getActivity(), text);
                                // Started through the activity with request code 0, so any result
                                // goes to the activity, not to this fragment.
                                getActivity().startActivityForResult(Intent.createChooser(share, "choose one"), 0);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeDrawable) {

                            }
                        });
                break;
            case R.id.flFav:
                // The looping animation plays while the request is in flight; response() clears it
                // on every outcome and plays modal_in on success.
                final Animation myFadeInAnimationfav = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_scale_disapper_repeate_500);
                favImage.clearAnimation();
                favImage.startAnimation(myFadeInAnimationfav);
                // The request carries only the product id; the current follow flag picks the
                // endpoint.
                LikeDislikeFavoriteRequest request = new LikeDislikeFavoriteRequest();
                request.setProd_id(productDetail.getProd_id());
                // user_follow 0 sends a favourite and any other value an unfavourite. The flag
                // itself flips only when response() sees a successful reply.
                if (productDetail.getUser_follow() == 0) {
                    // The event reads the first size and first color entry, or null for a missing or
                    // empty list. An absent store name yields just the product name, the word
                    // and a trailing space.
                    AnalyticsTracker.getInstance(getActivity()).logProductEvent("favorit product", productDetail.getProd_id()
                            , productDetail.getName() + " فروشگاه " + storeName
                            , productDetail.getCat_id(), productDetail.getMat_id()
                            , firstSizeId()
                            , productDetail.getAge_id(), productDetail.getBrand_id()
                            , firstColorId()
                            , productDetail.getPrice(), productDetail.getCat_name()
                            , " ", productDetail.getBrand_name()
                            , String.valueOf(productDetail.getOffer_typ() != null ? productDetail.getOffer_typ() : "new or offer"));
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_FAVORITE, request, SimpleResponse.class, this, false);

                } else {
                    AnalyticsTracker.getInstance(getActivity()).logProductEvent("unfavorit product", productDetail.getProd_id()
                            , productDetail.getName() + " فروشگاه " + storeName
                            , productDetail.getCat_id(), productDetail.getMat_id()
                            , firstSizeId()
                            , productDetail.getAge_id(), productDetail.getBrand_id()
                            , firstColorId()
                            , productDetail.getPrice(), productDetail.getCat_name()
                            , " ", productDetail.getBrand_name()
                            , String.valueOf(productDetail.getOffer_typ() != null ? productDetail.getOffer_typ() : "new or offer"));
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_UN_FAVORIT, request, SimpleResponse.class, this, false);

                }

                break;
            case R.id.flLike:
                // Same pattern as the favourite box: the animation runs until response() handles
                // the reply.
                final Animation myFadeInAnimationLike = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_scale_disapper_repeate_500);
                likeImage.clearAnimation();
                likeImage.startAnimation(myFadeInAnimationLike);
                LikeDislikeFavoriteRequest likeRequest = new LikeDislikeFavoriteRequest();
                likeRequest.setProd_id(productDetail.getProd_id());
                // user_like 0 sends a like and any other value an unlike; response() flips the
                // flag and adjusts the count only on success.
                if (productDetail.getUser_like() == 0) {
                    AnalyticsTracker.getInstance(getActivity()).logProductEvent("like product", productDetail.getProd_id()
                            , productDetail.getName() + " فروشگاه " + storeName
                            , productDetail.getCat_id(), productDetail.getMat_id()
                            , firstSizeId()
                            , productDetail.getAge_id(), productDetail.getBrand_id()
                            , firstColorId()
                            , productDetail.getPrice(), productDetail.getCat_name()
                            , " ", productDetail.getBrand_name()
                            , String.valueOf(productDetail.getOffer_typ() != null ? productDetail.getOffer_typ() : "new or offer"));
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_LIKE, likeRequest, SimpleResponse.class, this, false);
                } else {
                    AnalyticsTracker.getInstance(getActivity()).logProductEvent("unlike product", productDetail.getProd_id()
                            , productDetail.getName() + " فروشگاه " + storeName
                            , productDetail.getCat_id(), productDetail.getMat_id()
                            , firstSizeId()
                            , productDetail.getAge_id(), productDetail.getBrand_id()
                            , firstColorId()
                            , productDetail.getPrice(), productDetail.getCat_name()
                            , " ", productDetail.getBrand_name()
                            , String.valueOf(productDetail.getOffer_typ() != null ? productDetail.getOffer_typ() : "new or offer"));
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.PRODUCT_DISLIKE, likeRequest, SimpleResponse.class, this, false);

                }

                break;
        }
        // Applies activeColor to whichever icon is selected after the switch.
        selectedTabIcon.setColorFilter(Color.parseColor(activeColor));
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {

        // Replies are ignored whenever getView() returns null, so views are not touched in that state.
        if (getView() != null) {
            switch (urlType) {
                case GET_PRODUCT_DETAIL:
                    // Both the product and the shop must be present for bindData. If either is
                    // missing, the no-result message shows and only the spinner is hidden, not the
                    // progress container.
                    if (error == null && response != null) {
                        productDetail = ((ProductDetailResponse) response).getData();
                        shopInfo = ((ProductDetailResponse) response).getShop();
                        if (productDetail != null && shopInfo != null) {
                            bindData();
                        } else {
                            noResultText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // On a network error the progress container is hidden without any message,
                        // and the content is left as the layout declared it.
                        progressContainer.setVisibility(View.GONE);
                    }
                    break;
                case PRODUCT_FAVORITE:
                    if (error == null && response != null) {
                        SimpleResponse sr = (SimpleResponse) response;
                        // succ 1 records the follow, swaps icon and border, and plays modal_in.
                        // Otherwise an err of exactly "auth" shows a login toast and opens
                        // LoginSignupActivity with action 1 and request code 1 through the
                        // activity.
                        if (sr.getSucc() == 1) {
                            productDetail.setUser_follow(1);
                            favImage.setImageResource(R.drawable.ic_faved);
                            favContainer.setBackgroundResource(R.drawable.circle_border_black_blue_back_transparent);
                            final Animation myFadeInAnimationfav = AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
                            favImage.clearAnimation();
                            favImage.startAnimation(myFadeInAnimationfav);
                        } else {
                            favImage.clearAnimation();
                            // Unlike the other three toggles, a failed favourite with any other
                            // err shows no toast here.
                            if (sr.getErr().matches("auth")) {
                                Toast.makeText(App.getContext(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getActivity(), LoginSignupActivity.class);
                                i.putExtra("action", 1);
                                getActivity().startActivityForResult(i, 1);
                            }
                        }
                    } else {
                        favImage.clearAnimation();
                        Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case PRODUCT_UN_FAVORIT:
                    if (error == null && response != null) {
                        SimpleResponse sr = (SimpleResponse) response;
                        // Mirrors the favourite case in reverse: the flag goes back to 0 and the
                        // gray border returns. Non-auth failures toast the server error string.
                        if (sr.getSucc() == 1) {
                            productDetail.setUser_follow(0);
                            favImage.setImageResource(R.drawable.ic_fav);
                            favContainer.setBackgroundResource(R.drawable.circle_border_gray_back_transparent);
                            final Animation myFadeInAnimationfav = AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
                            favImage.clearAnimation();
                            favImage.startAnimation(myFadeInAnimationfav);
                        } else {
                            favImage.clearAnimation();
                            // An err of exactly "auth" routes to login, the same way as the
                            // favourite reply.
                            if (sr.getErr().matches("auth")) {
                                Toast.makeText(getActivity(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getActivity(), LoginSignupActivity.class);
                                i.putExtra("action", 1);
                                getActivity().startActivityForResult(i, 1);
                            } else {
                                Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        favImage.clearAnimation();
                        Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case PRODUCT_LIKE:
                    if (error == null && response != null) {
                        SimpleResponse sr = (SimpleResponse) response;
                        // Marks the like, switches to the liked icon and red border, and bumps the
                        // shown count.
                        if (sr.getSucc() == 1) {
                            productDetail.setUser_like(1);
                            likeImage.setImageResource(R.drawable.ic_liked);
                            likeContainer.setBackgroundResource(R.drawable.circle_border_red_back_transparent);
                            final Animation myFadeInAnimationLike = AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
                            likeImage.clearAnimation();
                            likeImage.startAnimation(myFadeInAnimationLike);
                            // The count is updated locally from the stored string rather than
                            // refetched: "12" becomes 13 (no count counts as 0), and it is written
                            // back as text for the next toggle.
                            int likeCount = productDetail.getLiky() == null ? 0 : Integer.parseInt(productDetail.getLiky());
                            likeCount++;
                            productDetail.setLiky(String.valueOf(likeCount));
                            likeCountText.setText(String.valueOf(likeCount));
                        } else {
                            likeImage.clearAnimation();
                            if (sr.getErr().matches("auth")) {
                                Toast.makeText(getActivity(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getActivity(), LoginSignupActivity.class);
                                i.putExtra("action", 1);
                                getActivity().startActivityForResult(i, 1);
                            } else {
                                Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();

                            }
                        }

                    } else {
                        likeImage.clearAnimation();
                        Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case PRODUCT_DISLIKE:
                    if (error == null && response != null) {
                        SimpleResponse sr = (SimpleResponse) response;
                        // Clears the like, restores the gray border, and lowers the count from the
                        // stored string: "12" becomes 11.
                        if (sr.getSucc() == 1) {
                            productDetail.setUser_like(0);
                            likeImage.setImageResource(R.drawable.ic_like);
                            likeContainer.setBackgroundResource(R.drawable.circle_border_gray_back_transparent);
                            final Animation myFadeInAnimationLike = AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
                            likeImage.clearAnimation();
                            likeImage.startAnimation(myFadeInAnimationLike);
                            int likeCount = productDetail.getLiky() == null ? 0 : Integer.parseInt(productDetail.getLiky());
                            likeCount--;
                            productDetail.setLiky(String.valueOf(likeCount));
                            likeCountText.setText(String.valueOf(likeCount));
                        } else {
                            likeImage.clearAnimation();
                            if (sr.getErr().matches("auth")) {
                                Toast.makeText(getActivity(), R.string.error_login_please, Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(getActivity(), LoginSignupActivity.class);
                                i.putExtra("action", 1);
                                getActivity().startActivityForResult(i, 1);
                            } else {
                                Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        likeImage.clearAnimation();
                        Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }

        }
    }

    /**
     * Callers invoke this only with both productDetail and shopInfo non-null. It runs on each
     * fresh reply and on each restore, so the tutorial and the product-view event run every time.
     */
    private void bindData() {
        showTutorial();
        String storeName = "";
        if (shopInfo.getName() != null)
            storeName = shopInfo.getName();
        // The label is the product name, the literal word and the store name, for example the name
        // followed by the word and a trailing space when the shop has none.
        AnalyticsTracker.getInstance(getActivity()).logProductView(productDetail.getProd_id(), productDetail.getName() + " فروشگاه " + storeName);
        progressContainer.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        if (productDetail.getLiky() != null)
            likeCountText.setText(productDetail.getLiky());

        // The pager is built only when the first image entry is non-null; a list like [null,
        // image] hides the pager and its indicator entirely.
        if (productDetail.getImages() != null && productDetail.getImages().size() != 0 && productDetail.getImages().get(0) != null) {
            imageAdapter = new ProductImagePagerAdapter(getChildFragmentManager(), productDetail.getImages());
            imagePager.setAdapter(imageAdapter);
            pagerIndicator.setViewPager(imagePager);
        } else {
            imagePager.setVisibility(View.GONE);
            pagerIndicator.setVisibility(View.GONE);
        }
        if (productDetail.getName() != null) {
            productNameText.setText(productDetail.getName());
        }
        // A null price or exactly "0" (a whole-string regex match) shows the tamas_begirid string
        // instead of a price; "00" would still be formatted.
        if (productDetail.getPrice() != null && !productDetail.getPrice().matches("0")) {
            priceText.setText(AppUtils.formatPrice(productDetail.getPrice()) + " " + getString(R.string.toman));
        } else {
            priceText.setText(App.getContext().getString(R.string.tamas_begirid));
        }

        // Needs offer_amount and price to parse as ints. For example, price 200000 at 15 gives
        // 200000 - 200000*15/100 = 170000; integer division truncates, so 199 at 15 gives 199 - 29
        // = 170. The product price*offerAmount must fit in an int.
        if (productDetail.getOffer_typ() != null) {
            int offerAmount = Integer.parseInt(productDetail.getOffer_amount());
            int price = Integer.parseInt(productDetail.getPrice());
            discountPercentText.setText(String.valueOf(offerAmount) + "%");
            discountPriceText.setText(AppUtils.formatPrice(String.valueOf(price - (price * offerAmount / 100))));
            bottomSplitor.setVisibility(View.VISIBLE);
            // Adds strike-through to the original price while keeping its other paint flags.
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The color tab is the default, so it is filled and tinted on every bind.
        showColorOptions();

        String description = "";
        // The description comes first and each tag follows on its own line: "Cotton" with tags
        // "Summer" and "Sale" gives "Cotton\nSummer\nSale", and with no description just
        // "Summer\nSale".
        if (productDetail.getDscr() != null && !productDetail.getDscr().matches("")) {
            description = productDetail.getDscr();
            descriptionText.setText(description);
        }
        if (productDetail.getTag() != null && productDetail.getTag().size() != 0) {
            for (TagData td : productDetail.getTag()) {
                if (description.matches(""))
                    description += td.getName();
                else
                    description += "\n" + td.getName();
            }
            descriptionText.setText(description);
        }
        // The box is hidden only when there is neither a description nor a tag.
        if ((productDetail.getDscr() == null || productDetail.getDscr().matches("")) && (productDetail.getTag() == null || productDetail.getTag().size() == 0)) {
            descriptionContainer.setVisibility(View.GONE);
        }

        if (productDetail.getRelated() == null || productDetail.getRelated().size() == 0) {
            relatedContainer.setVisibility(View.GONE);
        } else {
            recyclerViewRelated.setVisibility(View.VISIBLE);
            ProductListAdapter adapter = new ProductListAdapter(getActivity(), productDetail.getRelated(), shopInfo);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewRelated.setLayoutManager(manager);
            recyclerViewRelated.setAdapter(adapter);
            // Each list starts scrolled to position 1, offset by 130 pixels from the start edge.
            manager.scrollToPositionWithOffset(1, 130);
        }

        if (productDetail.getSimilar() == null || productDetail.getSimilar().size() == 0) {
            similarContainer.setVisibility(View.GONE);
        } else {
            recyclerViewSimilar.setVisibility(View.VISIBLE);
            ProductListAdapter adapter = new ProductListAdapter(getActivity(), productDetail.getSimilar(), shopInfo);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSimilar.setLayoutManager(manager);
            recyclerViewSimilar.setAdapter(adapter);
            manager.scrollToPositionWithOffset(1, 130);
        }
        // The store name's click listener is attached here, so tapping it does nothing before data
        // are bound.
        if (shopInfo != null) {
            if (shopInfo.getName() != null) {
                storeNameText.setText(shopInfo.getName());
            }
            storeNameText.setOnClickListener(this);
            bindShopInfo();
        }
        // Any non-zero like or follow flag shows the active icon; only 0 shows the plain one.
        if (productDetail.getUser_like() == 0) {
            likeImage.setImageResource(R.drawable.ic_like);
            likeContainer.setBackgroundResource(R.drawable.circle_border_gray_back_transparent);
        } else {
            likeImage.setImageResource(R.drawable.ic_liked);
            likeContainer.setBackgroundResource(R.drawable.circle_border_red_back_transparent);
        }
        if (productDetail.getUser_follow() == 0) {
            favImage.setImageResource(R.drawable.ic_fav);
            favContainer.setBackgroundResource(R.drawable.circle_border_gray_back_transparent);
        } else {
            favImage.setImageResource(R.drawable.ic_faved);
            favContainer.setBackgroundResource(R.drawable.circle_border_black_blue_back_transparent);
        }
        if (productDetail.getCount_view() != null)
            viewCountText.setText(productDetail.getCount_view());

        // The countdown shows whenever offer_amount is non-null, which is a different field from
        // the offer_typ check that drives the price display above.
        if (productDetail.getOffer_amount() != null) {
            discountPercentText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
            hourText.setVisibility(View.VISIBLE);
            minuteText.setVisibility(View.VISIBLE);
            secondText.setVisibility(View.VISIBLE);
            hourLabel.setVisibility(View.VISIBLE);
            minuteLabel.setVisibility(View.VISIBLE);
            secondLabel.setVisibility(View.VISIBLE);

            // time_elapsed is treated as seconds and turned into milliseconds. countdownStart
            // records when this was done, so onResume can subtract the time since.
            countdownValues = AppUtils.getRemainingTimeParts(productDetail.getTime_elapsed() * 1000L);
            countdownStart = SystemClock.elapsedRealtime();
            if (countdownValues != null) {
                // A day part of exactly "0" hides the day text; hours, minutes and seconds are
                // always written as the helper returned them.
                if (!countdownValues.get(Calendar.DAY_OF_MONTH).matches("0"))
                    dayText.setText(countdownValues.get(Calendar.DAY_OF_MONTH));
                else
                    dayText.setVisibility(View.GONE);
                hourText.setText(countdownValues.get(Calendar.HOUR));
                minuteText.setText(countdownValues.get(Calendar.MINUTE));
                secondText.setText(countdownValues.get(Calendar.SECOND));
            }
            // A timer started here runs even before onResume; onResume then only resets the
            // counters to -1.
            startCountdown();
        } else {

            // Without an offer, both discount texts are hidden.
            discountPercentText.setVisibility(View.GONE);
            discountTomanText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one list with the product's own colors as the first entry, then its clones, then one
     * single-color entry per other color. Own colors [red, blue], two clones and other colors
     * [green] give four entries: [red, blue], clone 1, clone 2, [green].
     */
    private void showColorOptions() {
        List<CloneData> cloneDataArrayList = new ArrayList<>();
        if (productDetail.getColor_id() != null && productDetail.getColor_id().size() != 0) {
            CloneData c = new CloneData();
            c.setColor_id(productDetail.getColor_id());
            cloneDataArrayList.add(c);
        }
        if (productDetail.getClons() != null && productDetail.getClons().size() != 0) {
            cloneDataArrayList.addAll(productDetail.getClons());
        }
        if (productDetail.getOther_color() != null && productDetail.getOther_color().size() != 0) {
            for (ColorData ci : productDetail.getOther_color()) {
                List<ColorData> colorIds = new ArrayList<>();
                colorIds.add(ci);
                CloneData cd = new CloneData();
                cd.setColor_id(colorIds);
                cloneDataArrayList.add(cd);
            }
        }
        // Replaces whatever tab adapter was showing.
        ColorSectionAdapter adapter = new ColorSectionAdapter(getActivity(), cloneDataArrayList);
        recyclerView.setAdapter(adapter);
        // Selecting and tinting here lets bindData show the color tab as active without a click.
        selectedTabIcon = colorImage;
        selectedTabIcon.setColorFilter(Color.parseColor(activeColor));
    }

    /** The product's first size id for the like and favourite events, or null without sizes. */
    private String firstSizeId() {
        // Only index 0 is read, so a product with several sizes reports just its first one.
        return productDetail.getSize_id() == null || productDetail.getSize_id().isEmpty() ? null : productDetail.getSize_id().get(0).getSize_id();
    }

    /** The product's first color id for the like and favourite events, or null without colors. */
    private String firstColorId() {
        // Likewise only the first color entry is reported.
        return productDetail.getColor_id() == null || productDetail.getColor_id().isEmpty() ? null : productDetail.getColor_id().get(0).getColor_id();
    }

    /**
     * Shows the alias, the logo and an address. The mall name is used if non-empty, else the
     * mall's address if non-null; with neither, the address text is left as the layout set it.
     */
    private void bindShopInfo() {
        aliasText.setText(shopInfo.getShop_alias());
        // Picasso decodes the logo at 100 by 100 pixels before placing it in the image view.
        Picasso.with(App.getContext()).load(shopInfo.getLogo()).resize(100, 100).into(storeLogo);
        if (shopInfo.getMall_adrs() != null && shopInfo.getMall_adrs().getName() != null && !shopInfo.getMall_adrs().getName().matches(""))
            storeAddressText.setText(shopInfo.getMall_adrs().getName());
        else if (shopInfo.getMall_adrs() != null && shopInfo.getMall_adrs().getAdrs() != null)
            storeAddressText.setText(shopInfo.getMall_adrs().getAdrs());
    }


    /**
     * Starts a timer that counts down the offer's remaining time every second.
     */
    private void startCountdown() {

        // A seconds value that isn't a number stops any running timer, and nothing new is
        // scheduled.
        try {
            Integer.parseInt(countdownValues.get(Calendar.SECOND));
        } catch (NumberFormatException exp) {
            if (countdownTimer != null)
                countdownTimer.cancel();
            return;
        }


        // The null check on the field keeps to one timer at a time; onPause clears it so a later
        // call can start a new one.
        if (countdownValues != null && countdownTimer == null) {
            countdownTimer = new Timer();
            // Delay 0 with a 1000 ms period: the first tick runs at once, so the first value shown
            // is one second less than what bindData wrote.
            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {

                    // Each counter is loaded from the map only while it still holds -1, which
                    // happens on the first tick and after onResume resets them.
                    if (secondsLeft == -1) {
                        secondsLeft = Integer.parseInt(countdownValues.get(Calendar.SECOND));
                    }
                    if (minutesLeft == -1) {
                        minutesLeft = Integer.parseInt(countdownValues.get(Calendar.MINUTE));
                    }
                    if (hoursLeft == -1) {
                        hoursLeft = Integer.parseInt(countdownValues.get(Calendar.HOUR));
                    }
                    if (daysLeft == -1) {
                        daysLeft = Integer.parseInt(countdownValues.get(Calendar.DAY_OF_MONTH));
                    }
                    // Borrowing cascades from seconds up to days. For example, 1 day 00:00:00
                    // becomes 0 days 23:59:59 on the next tick.
                    if (secondsLeft == 0) {
                        secondsLeft = 59;
                        if (minutesLeft == 0) {
                            minutesLeft = 59;
                            if (hoursLeft == 0) {
                                hoursLeft = 23;
                                // With every part at zero the counters stay at 00:00:00 and the
                                // timer is cancelled; this tick's UI update is still posted.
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
                    // The task runs on the Timer's own thread, and views may only be changed on
                    // the UI thread, hence the post through runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Values under 10 get a leading zero, so 7 shows as "07". Days are
                            // padded too, even when bindData hid the day text.
                            if (secondsLeft < 10)
                                secondText.setText("0" + String.valueOf(secondsLeft));
                            else
                                secondText.setText(String.valueOf(secondsLeft));
                            if (minutesLeft < 10)
                                minuteText.setText("0" + String.valueOf(minutesLeft));
                            else
                                minuteText.setText(String.valueOf(minutesLeft));
                            if (hoursLeft < 10)
                                hourText.setText("0" + String.valueOf(hoursLeft));
                            else
                                hourText.setText(String.valueOf(hoursLeft));
                            if (daysLeft < 10)
                                dayText.setText("0" + String.valueOf(daysLeft));
                            else
                                dayText.setText(String.valueOf(daysLeft));
                        }
                    });


                }
            }, 0, 1000);
        }

    }

    /**
     * Runs a guided sequence over the store name, the favourite box and the like box, in the order
     * they are added, each with its help string and the bashe string as the dismiss text.
     */
    private void showTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        // Each step waits 500 ms before it is shown.
        config.setDelay(500L);
        config.setMaskColor(R.color.orange);

        // The highlight is a 100 by 100 rectangle around each target.
        config.setShape(new RectangleShape(100, 100));

        // The sequence is created with the id "6" and started right after the three steps are
        // added.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "6");
        sequence.setConfig(config);
        sequence.addSequenceItem(storeNameText, App.getContext().getString(R.string.help_store_name), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(favContainer, App.getContext().getString(R.string.help_add_to_buy_list), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(likeContainer, App.getContext().getString(R.string.help_like), App.getContext().getString(R.string.bashe));
        sequence.start();
    }
}
