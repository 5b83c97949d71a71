/*
 * Shows one store's page: it fetches the store's data by alias, then fills in a header, a product
 * slider, new, discount and auction rows, and category and brand lists. Data flows from loadStore
 * through WebRequest into response, which sets the row and shop fields and inflates the import
 * stub; the stub's inflate listener creates storeBinding and calls bindRow, which hands each
 * non-empty section to its own bind method. storeBinding stays null until that inflate, so every
 * bind and click path depends on it having happened first. Following a store goes through the
 * server for signed-in users; for guests it goes through the shop-info request and the "my stores"
 * preference. Filter choices are kept in fields and round-trip through FilterActivity under
 * request code 4, and a login result under code 1 reloads the store.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.android.volley.VolleyError;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.FilterActivity.FilterType;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity.FragmentType;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.adapter.BrandTabAdapter;
import com.jaldenia.charsoo.appusers.adapter.CategoryAdapter;
import com.jaldenia.charsoo.appusers.adapter.ProductListAdapter;
import com.jaldenia.charsoo.appusers.adapter.ProductPagerAdapter;
import com.jaldenia.charsoo.appusers.data.BrandData;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.ChatListData;
import com.jaldenia.charsoo.appusers.data.Data;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.Row;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.SliderDataList;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.AddStoreLocallyRequest;
import com.jaldenia.charsoo.appusers.data.response.GetSingleStoreDataResponse;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.data.response.StoreDataResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentMainBinding;
import com.jaldenia.charsoo.appusers.databinding.IncludeFragmentMainBinding;
import com.jaldenia.charsoo.appusers.databinding.IncludeDiscountBinding;
import com.jaldenia.charsoo.appusers.databinding.IncludeNewProductBinding;
import com.jaldenia.charsoo.appusers.databinding.IncludeSalesBinding;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Fragment for a single store page that also acts as the slider's page listener, the click and
 * search-key listener for its views, and the callback for every web request it starts, with
 * response telling the replies apart by UrlType.
 */
public class StoreFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, TextView.OnEditorActionListener, WebRequest.WebResponse {


    /**
     * Sections of store content returned by GET_STORE_DATA, or restored from saved state; bindRow
     * reads it and it is saved with the key "row".
     */
    private Row row;
    /**
     * Store being shown; the follow handlers change its user_follow flag so that later clicks send
     * a follow or an unfollow as needed, and onClick and the bind methods read its name, id, alias
     * and links.
     */
    private ShopInfo shop;
    /**
     * Set in onAttach and used for preferences, toasts and Picasso; it is null before the fragment
     * is attached.
     */
    private Context context;
    /**
     * Set only by newInstance and loadStore and never saved to the arguments or the instance
     * state, so after the fragment is recreated from saved state it is null and only row and shop
     * come back.
     */
    private String shopAlias;
    /**
     * Taken from the first slider auction item in bindRow and read by bindAuctions for the sales
     * title; it stays null when the slider has no auction items.
     */
    private String auctionName;
    /**
     * Offer amount of the first slider auction item, kept only when its amount type is "PERCENT";
     * bindAuctions shows it with a leading "%".
     */
    private String auctionPercent;
    private SharedPreferences prefs;
    private ProductPagerAdapter sliderAdapter;
    private ArrayList<ProductInfo> sliderProducts;
    /**
     * The filter fields up to searchKey hold the last result from FilterActivity (request code 4)
     * and go back into it in openFilter. The lists stay null until a filter result arrives.
     */
    List<String> subCatIds;
    List<String> ageIds;
    List<String> colorIds;
    List<String> brandIds;
    List<String> materialIds;
    List<String> sizeIds;
    String catId = "";
    String offerKey = "";
    String statusKey = "";
    String minPrice = "";
    String maxPrice = "";
    private String searchKey = "";
    /**
     * Outer layout holding the progress views, the empty-state views and importStub.
     */
    private FragmentMainBinding layoutBinding;

    /**
     * Binding of the store content inside importStub; it is null until that stub is inflated and
     * its listener runs.
     */
    private IncludeFragmentMainBinding storeBinding;


    /**
     * Arguments are left empty and the alias goes straight into the field, so the alias lives only
     * as long as this instance does.
     */
    public static StoreFragment newInstance(String shopAlias) {

        Bundle args = new Bundle();

        StoreFragment fragment = new StoreFragment();
        fragment.shopAlias = shopAlias;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "row" and "shopInfo" must match the ones onCreateView reads back; only these
        // two objects are saved, and the alias and filter state are not.
        outState.putParcelable("row", row);
        outState.putParcelable("shopInfo", shop);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole attachment; prefs in onCreateView and the toasts in response depend
        // on it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        // The inflate listener is set before any branch below can inflate the stub. Restored
        // state, a live instance and a finished GET_STORE_DATA request all reach bindRow through
        // this one listener (a reload binds again directly). Setting it after an inflate would
        // leave the store views unbound.
        layoutBinding.importStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                storeBinding = DataBindingUtil.bind(inflated);
                storeBinding.includeSlideContainer.etSearch.setOnEditorActionListener(StoreFragment.this);
                storeBinding.fabChatStore.setOnClickListener(StoreFragment.this);
                storeBinding.fabFollowStore.setOnClickListener(StoreFragment.this);
                storeBinding.flAllProd.setOnClickListener(StoreFragment.this);
                bindRow(row, shop);
            }
        });

        // Both null means either a fresh fragment or one recreated from saved state. If only one
        // of the two is null, the page shows the inactive-store message. If both are set, the
        // instance has kept its data while its view was rebuilt, so the stub only needs inflating.
        if (row == null && shop == null) {
            if (savedInstanceState != null) {
                row = savedInstanceState.getParcelable("row");
                shop = savedInstanceState.getParcelable("shopInfo");
                // A saved state with row or shop missing means the store data never arrived or was
                // incomplete, so the message resource is shown in place of the content and the
                // progress spinner is hidden.
                if (row == null || shop == null) {
                    layoutBinding.llProgresbar.setVisibility(View.VISIBLE);
                    layoutBinding.progressBar.setVisibility(View.GONE);
                    layoutBinding.tvNoResultMessage.setVisibility(View.VISIBLE);
                    layoutBinding.tvNoResultMessage.setText(App.getContext().getString(R.string.in_foroshgah_gheyre_faal_ast));
                } else {

                    if (!layoutBinding.importStub.isInflated())
                        layoutBinding.importStub.getViewStub().inflate();//inflating the stub binds the store views through its listener

                }
            } else {
                // With no saved state the alias is the only way to load the store; a null or empty
                // alias shows the empty-state image and message and sends no request.
                if (shopAlias == null || shopAlias.matches("") == true) {
                    layoutBinding.progressBar.setVisibility(View.GONE);
                    layoutBinding.ivEmptyState.setVisibility(View.VISIBLE);
                    layoutBinding.tvNoResultMessage.setVisibility(View.VISIBLE);
                    layoutBinding.tvNoResultMessage.setText(App.getContext().getString(R.string.hanoz_foroshgahi_dar_safeh_khane_shoma_gharar_nadarad));
                } else {
                    // The reply arrives in response under GET_STORE_DATA, which inflates the stub
                    // and so binds the page.
                    loadStore(shopAlias, false);
                }
            }
        } else if (row == null || shop == null) {
            layoutBinding.llProgresbar.setVisibility(View.VISIBLE);
            layoutBinding.progressBar.setVisibility(View.GONE);
            layoutBinding.tvNoResultMessage.setVisibility(View.VISIBLE);
            layoutBinding.tvNoResultMessage.setText(App.getContext().getString(R.string.in_foroshgah_gheyre_faal_ast));

        } else {
            // Covers a view rebuilt over data the instance already holds, for example after
            // returning to the fragment; no new request is sent.
            if (!layoutBinding.importStub.isInflated())
                layoutBinding.importStub.getViewStub().inflate();//inflating the stub binds the store views through its listener

        }


        return layoutBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).initActionBarHome();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the screen by this class's full name each time the fragment pauses.
        App.getInstance().getAnalyticsHelper().trackScreen(getClass().getName());
    }

    /**
     * This callback, onPageSelected and onPageScrollStateChanged are registered on the slider
     * pager in bindSliders, and all three have empty bodies.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // Replies that arrive after the view has been destroyed are dropped, since every branch
        // below touches bindings or shows views.
        if (getView() == null) return;
        switch (urlType) {

            case GET_STORE_DATA:
                // Success needs no Volley error, a non-null body and a null err field; a body with
                // err set is handled by the next branch using its messages.
                if (error == null && response != null && ((StoreDataResponse) response).getErr() == null) {

                    Data data = ((StoreDataResponse) response).getData();
                    row = data.getRow();
                    shop = data.getShop();
                    // The alias is copied onto the shop from the one that was requested, so the
                    // header's tvAlias, the local follow record and the guest follow request all
                    // use it.
                    shop.setShop_alias(shopAlias);
                    if (!layoutBinding.importStub.isInflated())
                        layoutBinding.importStub.getViewStub().inflate();//inflating the stub binds the store views through its listener
                    else
                        bindRow(row, shop);

                } else if (response != null) {
                    // The server answered with an error, so its first message is shown in the
                    // no-result text.
                    layoutBinding.llProgresbar.setVisibility(View.VISIBLE);

                    layoutBinding.progressBar.setVisibility(View.GONE);
                    layoutBinding.tvNoResultMessage.setVisibility(View.VISIBLE);
                    layoutBinding.tvNoResultMessage.setText(((StoreDataResponse) response).getErr_msgs().get(0));
                } else {

                    // A null response means the network failed; the progress area is hidden and a
                    // toast is shown, with no retry.
                    Toast.makeText(context, R.string.network_connection_error_message, Toast.LENGTH_SHORT).show();
                    layoutBinding.llProgresbar.setVisibility(View.GONE);
                }
                break;
            case FOLLOW_STORE:
                if (error != null || response == null) {
                    Toast.makeText(context, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();

                } else {
                    SimpleResponse model = (SimpleResponse) response;
                    // succ equal to 1 means the follow worked, so the icon and the shop's flag
                    // switch to followed and the next click sends an unfollow. An err of "auth"
                    // sends the user to log in under request code 1, and onActivityResult then
                    // reloads the store.
                    if (model.getSucc() == 1) {

                        Toast.makeText(context, R.string.follow_store_msg, Toast.LENGTH_LONG).show();
                        storeBinding.fabFollowStore.setImageResource(R.drawable.ic_follow_store);
                        shop.setUser_follow(1);

                    } else if (model.getErr() != null && model.getErr().matches("auth")) {
                        Toast.makeText(context, R.string.error_login_please, Toast.LENGTH_SHORT).show();

                        Intent loginIntent = new Intent(getActivity(), LoginSignupActivity.class);
                        loginIntent.putExtra("action", 1);
                        getActivity().startActivityForResult(loginIntent, 1);
                    } else {
                        Toast.makeText(context, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case UNFOLLOW_STORES_V_TWO:
                if (error != null || response == null) {
                    Toast.makeText(context, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                } else {
                    SimpleResponse model = (SimpleResponse) response;
                    // Mirror of FOLLOW_STORE: on success the icon and the flag go back to
                    // not-followed, so the next click sends a follow.
                    if (model.getSucc() == 1) {
                        Toast.makeText(context, R.string.unfollow_store_msg, Toast.LENGTH_LONG).show();
                        storeBinding.fabFollowStore.setImageResource(R.drawable.ic_not_follow_store_);
                        shop.setUser_follow(0);
                    } else if (model.getErr() != null && model.getErr().matches("auth")) {
                        Toast.makeText(context, R.string.error_login_please, Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(getActivity(), LoginSignupActivity.class);
                        loginIntent.putExtra("action", 1);
                        getActivity().startActivityForResult(loginIntent, 1);
                    } else {
                        Toast.makeText(context, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case GET_SHOP_INFO:
                // The guest follow path needs the stored FCM token as the client key; an empty
                // token stops the follow and shows a try-later toast.
                String fcmToken = prefs.getString("fcm token", "");

                if (error != null || response == null) {
                    Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();

                } else {
                    GetSingleStoreDataResponse model = (GetSingleStoreDataResponse) response;
                    // A non-empty err field is a failure; the first server message is shown if
                    // there is one, otherwise a generic connection error.
                    if (model.getErr() != null && model.getErr().matches("") == false) {
                        if (model.getErr_msgs() != null)
                            Toast.makeText(getActivity(), model.getErr_msgs().get(0), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();

                    } else {
                        if (fcmToken.matches("") == false) {

                            // The fetched store data takes the alias of the shop on screen before
                            // it is saved as JSON in "my stores", so later lookups by id or alias
                            // see the same value.
                            model.getData().setShop_alias(shop.getShop_alias());
                            saveStoreLocally(model.getData());

                            shop.setUser_follow(1);
                            storeBinding.fabFollowStore.setImageResource(R.drawable.ic_follow_store);
                            Toast.makeText(getActivity(), R.string.follow_store_msg, Toast.LENGTH_SHORT).show();
                            //send to server
                            AddStoreLocallyRequest request = new AddStoreLocallyRequest();
                            request.setClient_key(fcmToken);
                            // Sends every locally followed shop id, the home store's first, as one
                            // comma-joined list. The reply to FOLLOW_STORE_LOCALLY comes back into
                            // response but matches no case there, so nothing acts on it.
                            request.setFallow_ids(joinFollowedShopIds());
                            WebRequest.request(getActivity(), WebRequest.POST, UrlManager.UrlType.FOLLOW_STORE_LOCALLY, request, SimpleResponse.class, this, false);

                        } else {
                            Toast.makeText(getActivity(), R.string.lotfan_baadan_emtehan_konid, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 (login) and 4 (filter) are handled here; 3, used for the
        // product-list screens, falls to default.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String username = data.getStringExtra("username");
                    AnalyticsTracker.getInstance(getActivity()).setUserId(username);

                    // After a successful login the store data is requested again for the current
                    // alias, and the reply rebinds the existing views directly, since the stub is
                    // already inflated.
                    loadStore(shopAlias, true);
                }
                break;
            case 4:
                // The extra keys must match the ones openFilter sends and FilterActivity returns:
                // materialIds is read from "matIds" and searchKey from "searchkey", written as one
                // word, unlike the "search key" extra used for ProductListActivity.
                colorIds = data.getStringArrayListExtra("colorIds");
                ageIds = data.getStringArrayListExtra("ageIds");
                subCatIds = data.getStringArrayListExtra("subCatIds");
                brandIds = data.getStringArrayListExtra("brandIds");
                materialIds = data.getStringArrayListExtra("matIds");
                sizeIds = data.getStringArrayListExtra("sizeIds");
                catId = data.getStringExtra("catId");
                offerKey = data.getStringExtra("offerKey");
                statusKey = data.getStringExtra("statusKey");
                minPrice = data.getStringExtra("minPrice");
                maxPrice = data.getStringExtra("maxPrice");
                searchKey = data.getStringExtra("searchkey");

                ((MainActivity) getActivity()).setFragmentType(FragmentType.ALL_PRODUCT_OF_STORES);
                // Opens the store's product list with every stored filter and a title of the
                // store-label string, a space and the shop name, or an empty name when it is null.
                MainActivity.showFragment(ProductListFragment.newFilteredInstance(shop, catId, colorIds, ageIds, subCatIds, brandIds, materialIds, sizeIds, offerKey, statusKey, minPrice, maxPrice, searchKey, FilterType.IN_STORE
                        , App.getContext().getString(R.string.foroshga) + " " + (shop.getName() != null ? shop.getName() : "")), true);
                break;
            default:
                break;
        }
    }

    public void loadStore(String alias, boolean isFirstLogin) {//TODO isFirstLogin not used!!

        this.shopAlias = alias;
        // POST with no body and the alias added as a path segment; for the alias "shop" the suffix
        // is "/shop". The alias is stored first so that the GET_STORE_DATA handler and a later
        // reload after login use it.
        WebRequest.request(getActivity(), WebRequest.POST, UrlManager.UrlType.GET_STORE_DATA, null, StoreDataResponse.class, this, "/" + shopAlias);
    }

    /**
     * Needs a non-null row and storeBinding, which every caller ensures by binding only after the
     * stub is inflated. Each section is bound only when its list is present and non-empty, so
     * sections with no data keep their stubs uninflated.
     */
    private void bindRow(Row row, ShopInfo shop) {
        Animation sizeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.riple_effect);
        storeBinding.vRepple.startAnimation(sizeAnimation);
        storeBinding.fabMenu.setVisibility(View.VISIBLE);
        if (shop != null) {
            bindShopHeader();
        }
        // Must run before bindAuctions, because the sales title and percent there are read from
        // these two fields.
        if (row.getSlider() != null && row.getSlider().getAUCTION() != null && row.getSlider().getAUCTION().size() != 0) {
            this.auctionName = row.getSlider().getAUCTION().get(0).getAnnounce_name();
            if (row.getSlider().getAUCTION().get(0).getOffer_amount_typ().matches("PERCENT")) {
                this.auctionPercent = row.getSlider().getAUCTION().get(0).getOffer_amount();
            }
        }

        SliderDataList sliderData = row.getSlider();
        // Slider data that is present but has all four lists empty skips bindSliders, so the pager
        // keeps any adapter it had before.
        if (sliderData != null && (sliderData.getShopper_offer().size() != 0 || sliderData.getNEW().size() != 0 || sliderData.getDISCOUNT().size() != 0 || sliderData.getAUCTION().size() != 0)) {
            bindSliders(sliderData);
        }

        List<ProductInfo> newData = row.getNEW();
        if (newData != null && newData.size() != 0) {
            bindNewProducts(newData);
        }

        List<ProductInfo> discountData = row.getDiscount();
        if (discountData != null && discountData.size() != 0) {
            bindDiscounts(discountData);
        }

        List<ProductInfo> salesData = row.getAuction();
        if (salesData != null && salesData.size() != 0) {
            bindAuctions(salesData);
        }
        List<CatInfo> catData = row.getCat();
        if (catData != null && catData.size() != 0) {
            bindCategories(catData);

        }

        List<BrandData> brandTabData = row.getBrand();
        if (brandTabData != null && brandTabData.size() != 0) {
            bindBrands(brandTabData);

        }
    }

    private void bindSliders(SliderDataList sliderData) {


        // Each item is tagged with its source list so that ProductPagerAdapter can tell the four
        // kinds apart once they are merged into one list.
        for (ProductInfo sliderDatum : sliderData.getAUCTION()) {

            sliderDatum.setTypeOfProduct(ProductInfo.AUCTION);

        }
        for (ProductInfo sliderDatum : sliderData.getDISCOUNT()) {

            sliderDatum.setTypeOfProduct(ProductInfo.DISCOUNT);
        }
        for (ProductInfo sliderDatum : sliderData.getNEW()) {

            sliderDatum.setTypeOfProduct(ProductInfo.NEW);
        }
        for (ProductInfo sliderDatum : sliderData.getShopper_offer()) {

            sliderDatum.setTypeOfProduct(ProductInfo.SHOPER_OFFER);
        }
        // Pages are ordered auction, discount, new, then shopper offer; for 2, 1, 3 and 0 items
        // that gives auction pages 0 to 1, discount page 2 and new pages 3 to 5.
        sliderProducts = new ArrayList<>();
        sliderProducts.addAll(sliderData.getAUCTION());
        sliderProducts.addAll(sliderData.getDISCOUNT());
        sliderProducts.addAll(sliderData.getNEW());
        sliderProducts.addAll(sliderData.getShopper_offer());

        sliderAdapter = new ProductPagerAdapter(getChildFragmentManager(), sliderProducts, shop);
        storeBinding.includeSlideContainer.viewPager.setAdapter(sliderAdapter);
        storeBinding.includeSlideContainer.viewPager.setPageTransformer(true, new CubeOutTransformer());
        // A new page listener is added on every bind, and this fragment's page callbacks do
        // nothing.
        storeBinding.includeSlideContainer.viewPager.addOnPageChangeListener(this);
        storeBinding.includeSlideContainer.indicator.setViewPager(storeBinding.includeSlideContainer.viewPager);
        if (shop.getName() != null) {
            storeBinding.includeSlideContainer.tvStoreName.setText(getString(R.string.foroshga) + " " + shop.getName());
        }
        // Within bindRow, only this method sets the follow icon from shop state, so the icon is
        // set only when bindSliders runs.
        if (shop.getUser_follow() == 0) {
            storeBinding.fabFollowStore.setImageResource(R.drawable.ic_not_follow_store_);
        } else {
            storeBinding.fabFollowStore.setImageResource(R.drawable.ic_follow_store);
        }

        // Guests have no server follow state, so a shop whose id appears in the "my stores" set or
        // in the "home store" entry counts as followed, and both the icon and the flag are
        // switched to match.
        if (!AccountHelper.hasAccount(getContext())) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            Set<String> stores = prefs.getStringSet("my stores", new HashSet<String>());
            Gson gson = new Gson();
            for (String followedStore : stores) {
                StoresListData storesListData = gson.fromJson(followedStore, StoresListData.class);
                if (storesListData.getShop_id().matches(shop.getShop_id())) {
                    storeBinding.fabFollowStore.setImageResource(R.drawable.ic_follow_store);
                    shop.setUser_follow(1);
                }
            }
            String homeStore = prefs.getString("home store", "");
            if (homeStore.matches("") == false) {
                StoresListData storesListData = gson.fromJson(homeStore, StoresListData.class);
                if (storesListData.getShop_id().matches(shop.getShop_id())) {
                    storeBinding.fabFollowStore.setImageResource(R.drawable.ic_follow_store);
                    shop.setUser_follow(1);
                }
            }
        }

        storeBinding.includeSlideContainer.etSearch.setOnEditorActionListener(this);
        storeBinding.includeSlideContainer.ivSearch.setOnClickListener(this);
    }

    /**
     * The inflate listener is set before inflate and is used once; a reload over a stub already
     * inflated sets a new adapter on its list. The last adapter argument uses
     * the slider codes: 3 for new, 2 for discounts in bindDiscounts and 1 for auctions in
     * bindAuctions.
     */
    private void bindNewProducts(final List<ProductInfo> products) {
        if (!storeBinding.stubNewProduct.isInflated()) {
            storeBinding.stubNewProduct.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    IncludeNewProductBinding newProductBinding = DataBindingUtil.bind(inflated);
                    newProductBinding.rlSeeMoreNew.setOnClickListener(StoreFragment.this);
                    if (!(products == null || products.size() == 0)) {
                        // The count read here is not passed to the adapter.
                        int productReportCount = getResources().getInteger(R.integer.product_report_count);
                        ProductListAdapter adapter = new ProductListAdapter(getActivity(), products, shop, ProductInfo.NEW);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        newProductBinding.rvProducts.setLayoutManager(layoutManager);
                        newProductBinding.rvProducts.setAdapter(adapter);
                    }
                }
            });
            // Inflating calls the listener above before it returns, so the list is bound by the
            // time this method exits.
            storeBinding.stubNewProduct.getViewStub().inflate();
        } else {
            ((IncludeNewProductBinding) storeBinding.stubNewProduct.getBinding()).rvProducts.setAdapter(new ProductListAdapter(getActivity(), products, shop, ProductInfo.NEW));
        }
    }

    private void bindCategories(final List<CatInfo> cats) {
        // Categories sit in a plain include rather than a stub, so every bind replaces the adapter
        // directly.
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), cats, shop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        storeBinding.includeCategories.rvCategories.setLayoutManager(layoutManager);
        storeBinding.includeCategories.rvCategories.setAdapter(adapter);
        // Nested scrolling is turned off so that this horizontal list does not pass nested scroll
        // events on to its parent.
        storeBinding.includeCategories.rvCategories.setNestedScrollingEnabled(false);

    }

    private void bindAuctions(final List<ProductInfo> products) {
        if (!storeBinding.stubSales.isInflated()) {
            storeBinding.stubSales.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    IncludeSalesBinding salesBinding = DataBindingUtil.bind(inflated);
                    if (auctionName != null) {
                        // Builds the haraj label, the auction name, the store label and the shop
                        // name, joined by spaces, so the auction "Spring" in the shop "X" reads as
                        // the haraj string, "Spring", the store-label string, then "X". The title
                        // is left unset when the slider had no auction.
                        String typeFiltered = App.getContext().getString(R.string.haraj) + " " + auctionName + " " + App.getContext().getString(R.string.foroshga) + " " + (shop.getName() != null ? shop.getName() : "");
                        salesBinding.tvOnvaneHaraj.setText(typeFiltered);
                    }
                    if (auctionPercent != null) {
                        // A percent of "20" shows as "%20".
                        salesBinding.tvSalePercent.setText("%" + auctionPercent);
                    }
                    salesBinding.rlSeeMoreSales.setOnClickListener(StoreFragment.this);

                    int productReportCount = getResources().getInteger(R.integer.product_report_count);

                    ProductListAdapter adapter = new ProductListAdapter(getActivity(), products, shop, ProductInfo.AUCTION);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    salesBinding.rvProducts.setLayoutManager(layoutManager);
                    salesBinding.rvProducts.setAdapter(adapter);
                }
            });
            storeBinding.stubSales.getViewStub().inflate();
        } else {
            // Rebinding over an inflated stub updates the title and the percent as well as the
            // adapter, since a reload can bring a different auction.
            IncludeSalesBinding salesBinding = (IncludeSalesBinding) storeBinding.stubSales.getBinding();
            if (auctionName != null) {
                salesBinding.tvOnvaneHaraj.setText(App.getContext().getString(R.string.haraj) + " " + auctionName + " " + App.getContext().getString(R.string.foroshga) + " " + (shop.getName() != null ? shop.getName() : ""));
            }
            if (auctionPercent != null) {
                salesBinding.tvSalePercent.setText("%" + auctionPercent);
            }
            salesBinding.rvProducts.setAdapter(new ProductListAdapter(getActivity(), products, shop, ProductInfo.AUCTION));
        }
    }

    private void bindBrands(List<BrandData> brandTabData) {
        Integer productReportCount = getResources().getInteger(R.integer.product_report_count);
        // Unlike the product rows, the brand adapter is given the product_report_count resource.
        BrandTabAdapter adapter = new BrandTabAdapter(getActivity(), brandTabData, productReportCount, shop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        storeBinding.includeBrand.rvBrands.setLayoutManager(layoutManager);
        storeBinding.includeBrand.rvBrands.setAdapter(adapter);
        storeBinding.includeBrand.rvBrands.setNestedScrollingEnabled(false);
    }

    private void bindDiscounts(final List<ProductInfo> products) {
        if (!storeBinding.stubDiscount.isInflated()) {
            storeBinding.stubDiscount.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {

                    IncludeDiscountBinding discountBinding = DataBindingUtil.bind(inflated);
                    discountBinding.rlSeeMoreDiscount.setOnClickListener(StoreFragment.this);
                    int productReportCount = getResources().getInteger(R.integer.product_report_count);

                    ProductListAdapter adapter = new ProductListAdapter(getActivity(), products, shop, ProductInfo.DISCOUNT);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    discountBinding.rvProducts.setLayoutManager(layoutManager);
                    discountBinding.rvProducts.setAdapter(adapter);
                }
            });
            // Same single-use listener pattern as bindNewProducts, with the discount list and
            // DISCOUNT type code.
            storeBinding.stubDiscount.getViewStub().inflate();
        } else {
            ((IncludeDiscountBinding) storeBinding.stubDiscount.getBinding()).rvProducts.setAdapter(new ProductListAdapter(getActivity(), products, shop, ProductInfo.DISCOUNT));
        }
    }

    private void bindShopHeader() {
        // Loads the logo into the store image, resized to 100 by 100 pixels.
        Picasso.with(context)
                .load(shop.getLogo())
                .resize(100, 100)
                .into(storeBinding.includeStoreDetail.ivStoreImage);
        storeBinding.includeStoreDetail.tvAlias.setText(shop.getShop_alias());
        storeBinding.includeStoreDetail.flMoreDetail.setOnClickListener(this);
        storeBinding.includeStoreDetail.tvStoreAddress.setOnClickListener(this);
        storeBinding.includeStoreDetail.ivStoreImage.setOnClickListener(this);
        storeBinding.includeStoreDetail.tvInstagram.setOnClickListener(this);
        storeBinding.includeStoreDetail.tvTelegram.setOnClickListener(this);
        storeBinding.includeStoreDetail.tvLink.setOnClickListener(this);
        // The mall name is shown when it is present and non-empty, otherwise the raw address if
        // there is one; with neither, the address view keeps whatever text it had.
        if ((shop.getMall_adrs() != null && shop.getMall_adrs().getName() != null && shop.getMall_adrs().getName().matches("") == false))
            storeBinding.includeStoreDetail.tvStoreAddress.setText(shop.getMall_adrs().getName());
        else if (shop.getMall_adrs() != null && shop.getMall_adrs().getAdrs() != null)
            storeBinding.includeStoreDetail.tvStoreAddress.setText(shop.getMall_adrs().getAdrs());

    }


    @Override
    public void onClick(View view) {
        // The title is the store-label string, a space and the shop name (for example the label
        // followed by "X"); the see-more branches add their own label in front of it, and search
        // uses it unchanged.
        String typeFiltered = App.getContext().getString(R.string.foroshga) + " ";
        String title = typeFiltered + (shop.getName() != null ? shop.getName() : "");

        switch (view.getId()) {

            case R.id.ivStoreImage:
            case R.id.tvStoreAddress:
            // All three header views open the same detail screen.
            case R.id.flMoreDetail:
                AnalyticsTracker.getInstance(getActivity()).logEvent("see store detail", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                ((MainActivity) getActivity()).setFragmentType(FragmentType.STORE_MORE_DETAIL);
                MainActivity.showFragment(StoreDetailFragment.newInstance(shop), false);
                break;
            case R.id.tvInstagram:
                if (shop.getInstagram() == null || shop.getInstagram().matches("")) {
                    Toast.makeText(App.getContext(), R.string.error_id_insta_mojod_nist, Toast.LENGTH_SHORT).show();
                    return;
                }

                AnalyticsTracker.getInstance(getActivity()).logEvent("see instagram id", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                String instagramId = shop.getInstagram();
                // The "_u/" form of the URI is given to AppUtils.openInApp along with the
                // Instagram app package, and the plain profile URL goes alongside it.
                Uri instagramUri = Uri.parse("http://instagram.com/_u/" + instagramId);
                String instagramProfileUrl = "http://instagram.com/" + instagramId;
                AppUtils.openInApp(getActivity(), instagramUri, "com.instagram.android", instagramProfileUrl);
                break;
            case R.id.tvTelegram:
                if (shop.getTelegram() == null || shop.getTelegram().matches("")) {
                    Toast.makeText(App.getContext(), R.string.error_id_telegram_mojod_nist, Toast.LENGTH_SHORT).show();
                    return;
                }

                AnalyticsTracker.getInstance(getActivity()).logEvent("see telegram id", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                String telegramId;
                // A leading "@" is added when it is missing, so "shop" and "@shop" both become
                // "@shop" in the Telegram URL.
                if (shop.getTelegram().indexOf("@") == 0)
                    telegramId = shop.getTelegram();
                else telegramId = "@" + shop.getTelegram();

                Uri telegramUri = Uri.parse("https://telegram.me/" + telegramId);
                String telegramProfileUrl = "https://telegram.me/" + telegramId;
                AppUtils.openInApp(getActivity(), telegramUri, "org.telegram.messenger", telegramProfileUrl);
                break;
            case R.id.rlSeeMoreSales:
                AnalyticsTracker.getInstance(getActivity()).logEvent("see more sale product", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                title = App.getContext().getString(R.string.haraj) + " " + title;
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("data", shop);
                // The offer key selects the product set in ProductListActivity: "auction" here,
                // and "discount" and "new" in the next two branches, all started under request
                // code 3.
                intent.putExtra("offer key", "auction");
                intent.putExtra("filter title", title);

                getActivity().startActivityForResult(intent, 3);
                break;
            case R.id.rlSeeMoreDiscount:
                AnalyticsTracker.getInstance(getActivity()).logEvent("see more discount product", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                title = App.getContext().getString(R.string.takhfif) + " " + title;
                intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("data", shop);
                intent.putExtra("offer key", "discount");
                intent.putExtra("filter title", title);
                getActivity().startActivityForResult(intent, 3);
                break;
            case R.id.rlSeeMoreNew:
                AnalyticsTracker.getInstance(getActivity()).logEvent("see more new product", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                title = App.getContext().getString(R.string.jadid) + " " + title;
                intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("data", shop);
                intent.putExtra("offer key", "new");
                intent.putExtra("filter title", title);
                getActivity().startActivityForResult(intent, 3);
                break;
            case R.id.fabChatStore:
                AnalyticsTracker.getInstance(getActivity()).logEvent("chat store", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                // Guests are sent to log in with request code 1; otherwise the chat opens with the
                // shop id set as the chat's user id.
                if (!AccountHelper.hasAccount(getActivity())) {
                    Toast.makeText(context, R.string.error_login_please, Toast.LENGTH_SHORT).show();

                    Intent loginIntent = new Intent(getActivity(), LoginSignupActivity.class);
                    loginIntent.putExtra("action", 1);
                    getActivity().startActivityForResult(loginIntent, 1);
                } else {
                    ChatListData chatData = new ChatListData();
                    chatData.setName(shop.getName() != null ? shop.getName() : "");
                    chatData.setLogo(shop.getLogo());
                    chatData.setUser_id(shop.getShop_id());
                    ((MainActivity) getActivity()).setFragmentType(FragmentType.CHAT);
                    MainActivity.showFragment(ChatFragment.newInstance(chatData), false);
                }
                break;
            case R.id.fabFollowStore:
                // Signed-in users follow or unfollow through the server by shop id, and response
                // updates the icon. Guests who follow fetch the shop info by alias, and the
                // GET_SHOP_INFO branch stores it locally; guests who unfollow are handled entirely
                // in local preferences.
                if (AccountHelper.hasAccount(getContext())) {
                    if (shop.getUser_follow() == 0) {
                        AnalyticsTracker.getInstance(getActivity()).logEvent("follow store", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                        WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.FOLLOW_STORE, null, SimpleResponse.class, this, shop.getShop_id(), false);
                    } else {
                        AnalyticsTracker.getInstance(getActivity()).logEvent("unfollow store", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                        WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.UNFOLLOW_STORES_V_TWO, null, SimpleResponse.class, this, shop.getShop_id(), false);
                    }
                } else {
                    if (shop.getUser_follow() == 0) {
                        AnalyticsTracker.getInstance(getActivity()).logEvent("follow store", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                        WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_SHOP_INFO, null, GetSingleStoreDataResponse.class, this, shop.getShop_alias(), false);
                    } else {
                        AnalyticsTracker.getInstance(getActivity()).logEvent("unfollow store", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));
                        unfollowStore();
                    }
                }

                break;
            case R.id.flAllProd:
                AnalyticsTracker.getInstance(getActivity()).logEvent("see all product", (shop.getName() != null ? shop.getName() : "not_have_shop_name"));

                ((MainActivity) getActivity()).setFragmentType(FragmentType.ALL_PRODUCT_OF_STORES);
                // Opens the full product list with offer key "all" and no filters, unlike the
                // filtered list in onActivityResult, which passes the stored filter values.
                MainActivity.showFragment(ProductListFragment.newInstance(shop, null, null, null, null, null, null, null, "all", null, null, null, null, FilterType.IN_STORE
                        , App.getContext().getString(R.string.foroshga) + " " + (shop.getName() != null ? shop.getName() : "")), false);
                break;
            case R.id.tvLink:
                String url = "http://" + storeBinding.includeStoreDetail.tvLink.getText().toString() + shop.getShop_alias();
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(linkIntent);
                break;
            case R.id.ivSearch:
                // An empty search box does nothing; otherwise the search runs the same way as in
                // onEditorAction, with offer key "all" and request code 3.
                if (!storeBinding.includeSlideContainer.etSearch.getText().toString().matches("")) {

                    Intent searchIntent = new Intent(getActivity(), ProductListActivity.class);
                    searchIntent.putExtra("data", shop);
                    searchIntent.putExtra("offer key", "all");
                    searchIntent.putExtra("search key", storeBinding.includeSlideContainer.etSearch.getText().toString());
                    searchIntent.putExtra("filter title", title);


                    getActivity().startActivityForResult(searchIntent, 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Fires on a hardware Enter key event or the keyboard's search action; some keyboards send
        // the action with a null event, hence the null check.
        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_SEARCH) {

            if (!storeBinding.includeSlideContainer.etSearch.getText().toString().matches("")) {
                String typeFiltered = App.getContext().getString(R.string.foroshga) + " ";
                String title = typeFiltered + (shop.getName() != null ? shop.getName() : "");
                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                intent.putExtra("data", shop);
                intent.putExtra("offer key", "all");
                intent.putExtra("search key", storeBinding.includeSlideContainer.etSearch.getText().toString());
                intent.putExtra("filter title", title);


                getActivity().startActivityForResult(intent, 3);
            }

            // The event is reported as handled even when the search box is empty, so Enter never
            // falls through to default handling.
            handled = true;
        }
        return handled;
    }

    //for not log in


    private void saveStoreLocally(StoresListData toUpdateStoresList) {
        // Entries are compared as exact JSON text, so adding the same serialised store twice
        // leaves the set unchanged. The set is copied first because Android's getStringSet result
        // must not be modified in place, and apply writes it back asynchronously.
        Gson gson = new Gson();
        String updated = gson.toJson(toUpdateStoresList);
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> storesList = new HashSet<String>(prefs.getStringSet("my stores", new HashSet<String>()));
        if (storesList.contains(updated) == false) {
            storesList.add(updated);
            editor.putStringSet("my stores", storesList).apply();
        }
    }

    /**
     * Builds a comma-separated list of ids, with the home store first and then the "my stores"
     * entries in HashSet order: ids 7, 3 and 9 give "7,3,9," and the last comma is cut to leave
     * "7,3,9". Its only caller runs just after saveStoreLocally has added an entry, so the list is
     * never empty there.
     */
    private String joinFollowedShopIds() {
        List<StoresListData> storesLists = new ArrayList<>();
        Set<String> storesList = prefs.getStringSet("my stores", new HashSet<String>());
        Gson gson = new Gson();
        String homeStore = prefs.getString("home store", "");
        if (homeStore.matches("") == false) {
            StoresListData home = gson.fromJson(homeStore, StoresListData.class);
            storesLists.add(home);
        }

        for (String followedStore : storesList) {
            StoresListData storesListData = gson.fromJson(followedStore, StoresListData.class);
            storesLists.add(storesListData);
        }

        String joined = "";

        Iterator<StoresListData> iterator = storesLists.iterator();
        while (iterator.hasNext()) {
            joined += iterator.next().getShop_id() + ",";
        }

        joined = joined.substring(0, joined.lastIndexOf(","));
        return joined;

    }

    private void unfollowStore() {
        Gson gson = new Gson();
        SharedPreferences.Editor editor = prefs.edit();
        // Works on a copy of the stored set, for the same reason as saveStoreLocally.
        Set<String> storesList = new HashSet<String>(prefs.getStringSet("my stores", new HashSet<String>()));

        boolean deleted = false;
        for (String followedStore : storesList) {
            StoresListData storesListData = gson.fromJson(followedStore, StoresListData.class);
            // Removing from the set while looping over it is followed at once by break, so the
            // loop's iterator is never advanced after the change.
            if (storesListData.getShop_id().matches(shop.getShop_id())) {
                storesList.remove(followedStore);
                editor.putStringSet("my stores", storesList).apply();

                deleted = true;
                Toast.makeText(getContext(), R.string.unfollow_store_msg, Toast.LENGTH_LONG).show();
                storeBinding.fabFollowStore.setImageResource(R.drawable.ic_not_follow_store_);
                shop.setUser_follow(0);
                break;
            }
        }

        // A shop held only under "home store" is never in "my stores", so unfollowing it from here
        // always ends in this error toast.
        if (!deleted) {
            Toast.makeText(getContext(), R.string.error_unfollow_home_store_msg, Toast.LENGTH_LONG).show();
        }
    }

    public void openFilter() {
        if (shop != null) {


            Intent intent = new Intent(getActivity(), FilterActivity.class);

            // The casts hold because these lists come from getStringArrayListExtra in
            // onActivityResult; before any filter result they are null, which the intent accepts.
            intent.putStringArrayListExtra("colorIds", (ArrayList<String>) colorIds);
            intent.putStringArrayListExtra("ageIds", (ArrayList<String>) ageIds);
            intent.putStringArrayListExtra("subCatIds", (ArrayList<String>) subCatIds);
            intent.putStringArrayListExtra("brandIds", (ArrayList<String>) brandIds);
            intent.putStringArrayListExtra("matIds", (ArrayList<String>) materialIds);
            intent.putStringArrayListExtra("sizeIds", (ArrayList<String>) sizeIds);
            intent.putExtra("catId", catId);
            intent.putExtra("offerKey", offerKey);
            intent.putExtra("statusKey", statusKey);
            intent.putExtra("minPrice", minPrice);
            intent.putExtra("maxPrice", maxPrice);
            intent.putExtra("searchkey", searchKey);
            FilterType type = FilterType.IN_STORE;

            // The filter always runs in store scope, and the store name sent is the store label
            // followed by the name, or the label alone when the name is null.
            intent.putExtra("typeoffilter", type);
            if (shop.getName() != null) {
                intent.putExtra("storename", App.getContext().getString(R.string.foroshga) + " " + shop.getName());
            } else {
                intent.putExtra("storename", App.getContext().getString(R.string.foroshga));
            }

            // The result returns under request code 4, which onActivityResult uses to store the
            // filter and open the filtered list.
            getActivity().startActivityForResult(intent, 4);
        } else {
            // A null shop means no store data has loaded, so there is nothing to filter within.
            Toast.makeText(App.getContext(), R.string.foroshgahi_dar_safheye_aslie_shoma_vojod_nadarad, Toast.LENGTH_SHORT).show();
        }


    }
}
