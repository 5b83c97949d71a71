/*
 * Lets the user build product or store search filters and hands them back to the launching screen.
 * onCreate reads earlier picks from the intent and posts one request. response() keeps the
 * returned FilterData, builds the main-category strip and then every filter list through
 * loadAllFilters. Tab clicks swap which FilterOptionAdapter the single shared recyclerViewFilters
 * shows. Age or sub-category picks come back through onSelectionChanged and rebuild the
 * sub-category, brand, material and size lists that depend on them. Preselected id lists from the
 * intent are applied when an adapter is built and dropped on its first rebuild, and submitFilters
 * packs everything into the result.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.FilterMainCategoryAdapter;
import com.jaldenia.charsoo.appusers.adapter.FilterOptionAdapter;
import com.jaldenia.charsoo.appusers.data.AgeData;
import com.jaldenia.charsoo.appusers.data.BrandData;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.ColorData;
import com.jaldenia.charsoo.appusers.data.FilterData;
import com.jaldenia.charsoo.appusers.data.FilterForShowData;
import com.jaldenia.charsoo.appusers.data.MatData;
import com.jaldenia.charsoo.appusers.data.SizeData;
import com.jaldenia.charsoo.appusers.data.response.FilterValueResponse;
import com.jaldenia.charsoo.appusers.databinding.ActivityFilterBinding;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.util.CollapseAnimation;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Screen where the user picks filters for a product or store search. Filter values come from one
 * server request, each filter tab gets a FilterOptionAdapter, and the picks go back to the caller
 * through the result intent. The result code is RESULT_OK when anything is set and 10 otherwise.
 */
public class FilterActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener, FilterOptionAdapter.FilterChangeListener, FilterMainCategoryAdapter.CategorySelectListener, WebRequest.WebResponse {


    /**
     * Passed in the "typeoffilter" extra. SEARCH_STORE leaves only the age tab and the clear
     * button wired in initFilters, while any other value wires every tab and the price bar. Each
     * value also picks its own heading in setupCategories.
     */
    public enum FilterType {
        PUBLIC_SALE,
        PUBLIC_DISCOUNT,
        IN_STORE,
        IN_CHARSO,
        SEARCH_STORE,
        SHOPPER_OFFER,
        COMMING_SOON
    }

    /**
     * Set by each collapsing tab click right after playHideAnimation, so the menu collapses on the
     * first such tab and then stays collapsed.
     */
    boolean animationPlayed = false;
    /**
     * Length in milliseconds of the menu collapse in playHideAnimation.
     */
    public static int animationDuration = 500;


    /**
     * Vertical layout shared by every option list shown in recyclerViewFilters.
     */
    private LinearLayoutManager layoutManager;
    private ActivityFilterBinding binding;

    /**
     * One adapter per tab, each built lazily by its load or create method. The int passed to each
     * constructor is the same code stored in selectedTab, and the adapter hands it back in
     * onSelectionChanged.
     */
    private FilterOptionAdapter statusAdapter, offerAdapter, sizeAdapter, colorAdapter, brandAdapter, matAdapter, ageAdapter, subCatAdapter;
    private FilterMainCategoryAdapter catAdapter;

    /**
     * Display rows. Offer and stock rows are fixed in initFilters, and age and color rows are
     * copied once from filterData. An empty age or color list means that tab was not loaded yet.
     */
    private ArrayList<FilterForShowData> ageItems, colorItems, offerItems, stockItems;

    /**
     * The tab last marked active by selectTab. It is null until the first tab is opened, which is
     * how selectTab tells its first call apart.
     */
    private TextView selectedText;
    private FrameLayout selectedLayout;
    private View selectedIndicator;
    /**
     * Single values from the launching intent: catId preselects a main category, statusKey and
     * offerKey preselect one row each, and storeName fills the IN_STORE heading.
     */
    private String catId, statusKey, offerKey, storeName;
    /**
     * Id lists from the launching intent, applied as the preselection when the matching adapter is
     * first built. The sub-category, brand, material and size lists are set to null once consumed,
     * so later rebuilds replace the rows and clear the picks.
     */
    private List<String> subCatIds, colorIds, ageIds, brandIds, matIds, sizeIds;
    // open filter tab: 1 color, 2 age, 4 sub-category, 5 brand, 6 material, 7 size, 8 offer, 9 status
    private int selectedTab = -1;
    /**
     * Main category from the horizontal strip, set from catId or by onCategorySelected and reset
     * by the clear button. While it is null, brand, material and sub-category rows are not
     * filtered by category and no size list is built.
     */
    private CatInfo selectedCat;
    /**
     * Set only by a successful response. Every load method reads from it, so none of them may run
     * before that.
     */
    private FilterData filterData;
    private FilterType filterType;
    /**
     * True until loadAllFilters ends. onSelectionChanged ignores callbacks before then, so the
     * rebuild cascade runs only on later changes.
     */
    private boolean firstLoad = true;
    /**
     * Price per seek bar step. Progress 3 stands for 150,000 and is shown with US grouping as
     * "150,000".
     */
    private int priceStep = 50000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initFilters runs, because initFilters reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_filter);
        initFilters();
        // POST with no body. The reply arrives in response(), and no filter list exists until
        // then.
        WebRequest.request(this, WebRequest.POST, UrlManager.UrlType.GET_FILTER_VALUES, null, FilterValueResponse.class, this, false);
    }


    /**
     * Copies the intent extras into fields and wires the views that the filter type allows. A null
     * filter type runs neither branch, so only the search field listener gets set.
     */
    private void initFilters() {
        binding.etSearch.setOnEditorActionListener(this);
        Intent data = getIntent();
        storeName = data.getStringExtra("storename");
        catId = data.getStringExtra("catId");
        filterType = (FilterType) data.getSerializableExtra("typeoffilter");
        subCatIds = data.getStringArrayListExtra("subCatIds");
        statusKey = data.getStringExtra("statusKey");
        offerKey = data.getStringExtra("offerKey");
        colorIds = data.getStringArrayListExtra("colorIds");
        ageIds = data.getStringArrayListExtra("ageIds");
        sizeIds = data.getStringArrayListExtra("sizeIds");
        brandIds = data.getStringArrayListExtra("brandIds");
        matIds = data.getStringArrayListExtra("matIds");
        // Created before the type check because loadAges runs for every filter type.
        ageItems = new ArrayList<>();

        // compareTo is 0 only for SEARCH_STORE itself, so this branch covers every other type.
        if (filterType != null && filterType.compareTo(FilterType.SEARCH_STORE) != 0) {
            binding.flBrand.setOnClickListener(this);
            binding.flColor.setOnClickListener(this);
            binding.flGoroheSeni.setOnClickListener(this);
            binding.flJens.setOnClickListener(this);
            binding.flPishnahad.setOnClickListener(this);
            binding.flSize.setOnClickListener(this);
            binding.flVaziat.setOnClickListener(this);
            binding.flZirGoroha.setOnClickListener(this);
            binding.flClear.setOnClickListener(this);
            binding.tvAllPrice.setOnClickListener(this);

            colorItems = new ArrayList<>();
            ageItems = new ArrayList<>();
            offerItems = new ArrayList<>();
            stockItems = new ArrayList<>();


            // The second argument of each row is the key returned as offerKey. Its label comes
            // from resources.
            offerItems.add(new FilterForShowData(getString(R.string.hame), "all"));
            offerItems.add(new FilterForShowData(getString(R.string.akharin_mahsolat), "new"));
            offerItems.add(new FilterForShowData(getString(R.string.takhfifha), "discount"));
            offerItems.add(new FilterForShowData(getString(R.string.harajiha), "auction"));
            offerItems.add(new FilterForShowData(getString(R.string.pishnahad_foroshande), "shopper_offer"));

            // These keys come back as statusKey from submitFilters.
            stockItems.add(new FilterForShowData(getString(R.string.mojod), "AVAILABEL"));
            stockItems.add(new FilterForShowData(getString(R.string.namojod), "NOT"));
            stockItems.add(new FilterForShowData(getString(R.string.be_zodi), "COM_SOON"));

            layoutManager = new LinearLayoutManager(FilterActivity.this);
            binding.recyclerViewFilters.setLayoutManager(layoutManager);
            binding.tvFilter.setOnClickListener(this);

            String minPriceStr = data.getStringExtra("minPrice");
            String maxPriceStr = data.getStringExtra("maxPrice");
            // Both prices must be present and non-empty. The bar goes to their midpoint in steps:
            // min 200,000 and max 300,000 give 500,000 / 2 / 50,000 = 5. Non-numeric text makes
            // parseInt throw.
            if (minPriceStr != null && !minPriceStr.matches("") && maxPriceStr != null && !maxPriceStr.matches("")) {
                int min = Integer.parseInt(minPriceStr);
                int max = Integer.parseInt(maxPriceStr);
                binding.seekBar.setProgress((min + max) / 2 / priceStep);
            }

            // The first label follows the bar's current progress, whether it was restored above or
            // is the layout default.
            String textPrice = NumberFormat.getNumberInstance(Locale.US).format(binding.seekBar.getProgress() * priceStep) + " " + App.getInstance().getString(R.string.toman);
            binding.tvCurretRange.setText(textPrice);
            // Makes the bar's own value bubble show currency instead of the step count, so step 4
            // shows as 200000.
            DiscreteSeekBar.NumericTransformer transformer = new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    return value * priceStep;
                }
            };

            binding.seekBar.setNumericTransformer(transformer);


            // Any move of the bar, by hand or by setProgress, unchecks "all prices" so that a
            // price range is sent. The bubble and label are then redrawn for the new value.
            binding.seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    binding.chbAllPrice.setChecked(false);
                    binding.seekBar.setIndicatorFormatter(NumberFormat.getNumberInstance(Locale.US).format(value * priceStep));
                    String textPrice = NumberFormat.getNumberInstance(Locale.US).format(value * priceStep) + " " + App.getInstance().getString(R.string.toman);
                    binding.tvCurretRange.setText(textPrice);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });
        } else if (filterType != null && filterType.compareTo(FilterType.SEARCH_STORE) == 0) {
            binding.flGoroheSeni.setOnClickListener(this);
            binding.flClear.setOnClickListener(this);
            binding.flBrand.setVisibility(View.GONE);
            binding.flColor.setVisibility(View.GONE);
            binding.flJens.setVisibility(View.GONE);
            binding.flPishnahad.setVisibility(View.GONE);
            binding.flSize.setVisibility(View.GONE);
            binding.flVaziat.setVisibility(View.GONE);
            binding.flZirGoroha.setVisibility(View.GONE);
            binding.tvClear.setVisibility(View.GONE);
            layoutManager = new LinearLayoutManager(FilterActivity.this);
            binding.recyclerViewFilters.setLayoutManager(layoutManager);
            binding.tvFilter.setOnClickListener(this);
            ageItems = new ArrayList<>();
        }
    }

    /**
     * Handles only the filter-values reply. The progress overlay is hidden whether the request
     * failed or not.
     */
    @Override
    public void response(UrlManager.UrlType urlType, Object result, VolleyError error) {
        switch (urlType) {
            case GET_FILTER_VALUES:
                binding.flProgresbar.setVisibility(View.GONE);
                // On a failure mainContent stays hidden, since it is made visible only on success
                // below, and filterData stays null.
                if (error != null || result == null) {
                    Toast.makeText(this, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                } else {
                    // setupCategories runs first because it sets selectedCat from catId, and the
                    // loads in loadAllFilters read selectedCat.
                    filterData = ((FilterValueResponse) result).getData();
                    binding.mainContent.setVisibility(View.VISIBLE);
                    setupCategories();
                    loadAllFilters();
                }
                break;
        }
    }


    /**
     * Builds the horizontal main-category strip and the heading text above the filters.
     */
    private void setupCategories() {
        List<CatInfo> mainCats = new ArrayList<>();
        List<CatInfo> cats = filterData.getCat();
        for (CatInfo cat : cats) {
            // Main categories are the ones with parent_id "0". The rest are sub-categories, used
            // by loadSubCats.
            if (cat.getParent_id().matches("0")) {
                mainCats.add(cat);

            }
        }

        // Only the first main category whose id matches catId is checked and kept as selectedCat.
        // With no match, selectedCat stays null.
        if (catId != null && !catId.matches(""))
            for (CatInfo mainCat : mainCats) {
                if (mainCat.getCat_id().matches(catId)) {
                    mainCat.setChecked(true);
                    selectedCat = mainCat;
                    break;
                }
            }


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        catAdapter = new FilterMainCategoryAdapter(this, mainCats);
        catAdapter.setListener(this);

        binding.recyclerViewMainCat.setAdapter(catAdapter);
        binding.recyclerViewMainCat.setLayoutManager(layoutManager);

        // The heading is HTML: fixed Persian text around a span colored #f67280 that holds the
        // label for the type.
        if (filterType != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("در ").append(App.getInstance().getString(R.string.hame_foroshgaha)).append(" ");

            builder.append("<font color=\"#f67280\">");
            switch (filterType) {
                case PUBLIC_SALE:
                    builder.append(App.getInstance().getString(R.string.kalahaye_haraji)).append("</font>").append(" ").append("را بیابید");
                    // Html.fromHtml takes a mode flag from API 24 (N) on, and older releases use
                    // the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString()));
                    }
                    break;
                case SHOPPER_OFFER:
                    builder.append(App.getInstance().getString(R.string.kalahaye_pishnahad_vije)).append("</font>").append(" ").append("را بیابید");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString()));
                    }
                    break;
                case COMMING_SOON:
                    builder.append(App.getInstance().getString(R.string.kalahaye_be_zodi)).append("</font>").append(" ").append("را بیابید");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString()));
                    }
                    break;
                case PUBLIC_DISCOUNT:
                    builder.append(App.getInstance().getString(R.string.kalahaye_takhfifi)).append("</font>").append(" ").append("را بیابید");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.tvSearchInStore.setTextWithHtmlTags(Html.fromHtml(builder.toString()));
                    }
                    break;
                case SEARCH_STORE:
                    binding.tvSearchInStore.setText(App.getInstance().getString(R.string.jostjo_foroshgaha));
                    break;
                case IN_STORE:
                    // Without a store name, the IN_STORE heading is left as the layout set it.
                    if (storeName != null)
                        binding.tvSearchInStore.setText("در " + storeName + " بیابید");
                    break;
                case IN_CHARSO:
                    binding.tvSearchInStore.setText("در چهارسو بیابید");
                    break;

            }

        } else {
            // No filter type was passed, so a generic search heading is shown.
            binding.tvSearchInStore.setText(App.getInstance().getString(R.string.jostojo));
        }
    }

    /**
     * Most tab clicks follow one order: collapse the menu once, mark the tab, record its code in
     * selectedTab, then show its list, building it first when needed. selectTab must run before
     * selectedTab changes, because selectTab relies on the old value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flGoroheSeni:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }
                selectTab(binding.flGoroheSeni, binding.tvGoroheSeni, binding.vActiveAge);
                selectedTab = 2;
                // No age rows means loadAges has not run. loadAges also puts its adapter into the
                // shared list.
                if (ageItems.size() == 0) {
                    loadAges();
                } else {
                    binding.recyclerViewFilters.setAdapter(ageAdapter);
                }
                break;

            case R.id.flZirGoroha:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }
                selectTab(binding.flZirGoroha, binding.tvZirGoroha, binding.vActiveSubCat);
                selectedTab = 4;
                // loadSubCats builds the adapter from the current category and age picks before it
                // is shown.
                if (subCatAdapter == null) {
                    loadSubCats();
                    binding.recyclerViewFilters.setAdapter(subCatAdapter);
                } else {
                    if (!animationPlayed) {
                        playHideAnimation();
                        animationPlayed = true;
                    }
                    binding.recyclerViewFilters.setAdapter(subCatAdapter);
                }
                break;

            case R.id.flJens:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }

                // The material list is rebuilt when it has no adapter, no selection list or no
                // rows, so it reflects the current category. Otherwise the built list is shown as
                // it is.
                if (matAdapter == null || matAdapter.getSelectedIds() == null || matAdapter.getFilters().size() == 0) {
                    loadMats();
                    selectTab(binding.flJens, binding.tvJens, binding.vActiveMat);
                    selectedTab = 6;
                    binding.recyclerViewFilters.setAdapter(matAdapter);
                } else {
                    selectTab(binding.flJens, binding.tvJens, binding.vActiveMat);
                    selectedTab = 6;
                    binding.recyclerViewFilters.setAdapter(matAdapter);
                }
                break;

            case R.id.flBrand:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }
                // Same rule as for materials, except that the null check is on the rows list
                // instead of the selection.
                if (brandAdapter == null || brandAdapter.getFilters() == null || brandAdapter.getFilters().size() == 0) {
                    loadBrands();
                    selectTab(binding.flBrand, binding.tvBrand, binding.vActiveBrand);
                    selectedTab = 5;
                    binding.recyclerViewFilters.setAdapter(brandAdapter);
                } else {
                    selectTab(binding.flBrand, binding.tvBrand, binding.vActiveBrand);
                    selectedTab = 5;
                    binding.recyclerViewFilters.setAdapter(brandAdapter);
                }
                break;
            case R.id.flSize:

                // The size tab neither collapses the menu nor builds its list. loadSizes builds it
                // only after a category, an age and a sub-category are picked, so until then a
                // toast is shown and the open tab does not change.
                if (sizeAdapter == null || sizeAdapter.getSelectedIds() == null || sizeAdapter.getFilters().size() == 0) {
                    Toast.makeText(this, R.string.brand_jens_size_error, Toast.LENGTH_SHORT).show();
                } else {
                    selectTab(binding.flSize, binding.tvSize, binding.vActiveSize);
                    selectedTab = 7;
                    binding.recyclerViewFilters.setAdapter(sizeAdapter);
                }
                break;
            case R.id.flColor:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }
                selectTab(binding.flColor, binding.tvColor, binding.vActiveColor);
                selectedTab = 1;

                // Color rows are copied only once, and later clicks reuse the adapter.
                if (colorItems.size() == 0) {
                    loadColors();
                } else {
                    binding.recyclerViewFilters.setAdapter(colorAdapter);
                }
                break;
            case R.id.flPishnahad:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }
                selectTab(binding.flPishnahad, binding.tvPishnahad, binding.vActiveOffer);
                selectedTab = 8;

                // Offer and status adapters hold fixed rows, so they are built once and reused.
                if (offerAdapter == null)
                    createOfferAdapter();
                binding.recyclerViewFilters.setAdapter(offerAdapter);


                break;
            case R.id.flVaziat:
                if (!animationPlayed) {
                    playHideAnimation();
                    animationPlayed = true;
                }
                selectTab(binding.flVaziat, binding.tvVaziat, binding.vActiveStatus);
                selectedTab = 9;
                if (statusAdapter == null)
                    createStatusAdapter();
                binding.recyclerViewFilters.setAdapter(statusAdapter);
                break;

            // Tapping the text label toggles the checkbox, so the label acts as part of it.
            case R.id.tvAllPrice:
                binding.chbAllPrice.setChecked(binding.chbAllPrice.isChecked() ? false : true);
                break;
            // Clear: every tab but the open one goes back to the plain look, and every built
            // adapter and the category strip lose their picks. The price bar returns to step 5,
            // which is 250,000. The id lists from the intent are left as they are.
            case R.id.flClear:

                resetTabBackgrounds();

                if (ageAdapter != null) {
                    ageAdapter.clearSelection();
                    ageAdapter.notifyDataChanged();
                }

                if (subCatAdapter != null) {
                    subCatAdapter.clearSelection();
                    subCatAdapter.notifyDataChanged();
                }
                if (matAdapter != null) {
                    matAdapter.clearSelection();
                    matAdapter.notifyDataChanged();
                }
                if (brandAdapter != null) {
                    brandAdapter.clearSelection();
                    brandAdapter.notifyDataChanged();
                }
                if (sizeAdapter != null) {
                    sizeAdapter.clearSelection();
                    sizeAdapter.notifyDataChanged();

                }
                if (colorAdapter != null) {
                    colorAdapter.clearSelection();
                    colorAdapter.notifyDataChanged();

                }
                if (offerAdapter != null) {
                    offerAdapter.clearSelection();
                    offerAdapter.notifyDataChanged();

                }
                if (statusAdapter != null) {
                    statusAdapter.clearSelection();
                    statusAdapter.notifyDataChanged();

                }
                if (catAdapter != null) {
                    catAdapter.clearSelection();
                    catAdapter.notifyDataChanged();
                }
                // With no category, the next rebuilds of dependent lists take their no-category
                // branches, and loadSizes empties the size list.
                selectedCat = null;
                boolean allPrice = binding.chbAllPrice.isChecked();
                binding.seekBar.setProgress(5);
                // The progress listener unchecks "all prices" on any change, so its state is put back.
                binding.chbAllPrice.setChecked(allPrice);

                break;
            case R.id.tvFilter:
                submitFilters();
                break;

        }
    }

    /**
     * Status rows use code 9. The single statusKey from the intent, if non-empty, becomes the
     * preselection.
     */
    private void createStatusAdapter() {
        statusAdapter = new FilterOptionAdapter(this, stockItems, 9);
        statusAdapter.setListener(this);
        List<String> selectedStatus = new ArrayList<>();
        if (statusKey != null && !statusKey.matches("")) {
            selectedStatus.add(statusKey);
            statusAdapter.applySelectedIds(selectedStatus);
        }
    }

    /**
     * Offer rows use code 8, and offerKey is the only possible preselection.
     */
    private void createOfferAdapter() {
        offerAdapter = new FilterOptionAdapter(this, offerItems, 8);
        offerAdapter.setListener(this);
        List<String> selectedOffers = new ArrayList<>();
        if (offerKey != null && !offerKey.matches("")) {
            selectedOffers.add(offerKey);
            offerAdapter.applySelectedIds(selectedOffers);
        }
    }


    /**
     * Marks a tab active with white text and the select gradient, while the previous tab gets the
     * plain gradient and dark text. Callers set selectedTab only after this returns, so
     * refreshSelectedTab below still sees the previous tab's code. That tab gets the grey
     * highlight and indicator back if it has picks.
     */
    private void selectTab(FrameLayout view, TextView textView, View indicator) {
        // selectedLayout is null only on the first call, when there is no previous tab to restore.
        if (selectedLayout != null) {

            // setBackground exists from API 16 (JELLY_BEAN), and older releases take
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter_select));
                selectedLayout.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                view.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter_select));
                selectedLayout.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

            }

            textView.setTextColor(Color.parseColor("#ffffff"));
            selectedText.setTextColor(Color.parseColor("#42464b"));

            // Runs before the three fields move to the new tab, while they still describe the
            // previous one.
            refreshSelectedTab();
            selectedText = textView;
            selectedLayout = view;
            selectedIndicator = indicator;
        } else {
            selectedLayout = view;

            selectedText = textView;
            selectedText.setTextColor(Color.parseColor("#ffffff"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter_select));
            } else {
                view.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter_select));

            }
        }
    }

    /**
     * A new main category changes what every dependent list may hold. All four are rebuilt, and
     * the tabs left without picks lose their highlight.
     */
    @Override
    public void onCategorySelected(CatInfo category) {
        selectedCat = category;

        loadSubCats();
        loadBrands();
        loadMats();
        loadSizes();
        refreshAllEmptyTabs();

        // When a dependent tab is open, the view moves to sub-categories, the next step after a
        // category. If the sub-category tab was already open, selectTab is skipped and only the
        // list is swapped.
        if (selectedTab == 5 || selectedTab == 6 || selectedTab == 7 || selectedTab == 4) {
            binding.recyclerViewFilters.setAdapter(subCatAdapter);

            if (selectedTab != 4) {
                selectTab(binding.flZirGoroha, binding.tvZirGoroha, binding.vActiveSubCat);
                selectedTab = 4;
            }
        }


    }


    /**
     * adapterType is the code each adapter got at construction. An age change (2) rebuilds
     * sub-categories and everything below them, and a sub-category change (4) rebuilds brand,
     * material and size. Picks in other lists change nothing here.
     */
    @Override
    public void onSelectionChanged(int adapterType) {

        switch (adapterType) {
            case 2:
                if (!firstLoad) {
                    loadSubCats();
                    loadBrands();
                    loadMats();
                    loadSizes();
                    refreshAllEmptyTabs();
                }
                break;
            case 4:
                if (!firstLoad) {
                    loadBrands();
                    loadMats();
                    loadSizes();
                    refreshEmptyTabs();
                }
                break;
        }
    }

    /**
     * Brand, material and size tabs that have no picks and are not open get the plain look and
     * lose their indicator. Tabs with picks keep their highlight.
     */
    private void refreshEmptyTabs() {
        if (matAdapter == null || matAdapter.getSelectedIds() == null || matAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 6) {
                binding.vActiveMat.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flJens.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                } else {
                    binding.flJens.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                }
            }
        }
        if (brandAdapter == null || brandAdapter.getSelectedIds() == null || brandAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 5) {
                binding.vActiveBrand.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flBrand.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                } else {
                    binding.flBrand.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                }
            }
        }
        if (sizeAdapter == null || sizeAdapter.getSelectedIds() == null || sizeAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 7) {
                binding.vActiveSize.setVisibility(View.GONE);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flSize.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

                } else {
                    binding.flSize.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

                }
            }
        }

    }

    /**
     * Same as refreshEmptyTabs with the sub-category tab included, for changes above the
     * sub-category level.
     */
    private void refreshAllEmptyTabs() {
        if (subCatAdapter == null || subCatAdapter.getSelectedIds() == null || subCatAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 4) {
                binding.vActiveSubCat.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flZirGoroha.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                } else {
                    binding.flZirGoroha.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                }
            }
        }
        if (matAdapter == null || matAdapter.getSelectedIds() == null || matAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 6) {
                binding.vActiveMat.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flJens.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                } else {
                    binding.flJens.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                }
            }
        }
        if (brandAdapter == null || brandAdapter.getSelectedIds() == null || brandAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 5) {
                binding.vActiveBrand.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flBrand.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                } else {
                    binding.flBrand.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
                }
            }
        }
        if (sizeAdapter == null || sizeAdapter.getSelectedIds() == null || sizeAdapter.getSelectedIds().size() == 0) {
            if (selectedTab != 7) {
                binding.vActiveSize.setVisibility(View.GONE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    binding.flSize.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

                } else {
                    binding.flSize.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

                }
            }
        }

    }

    /**
     * Gives every tab except the open one the plain look and hides its indicator, whatever its
     * picks. Clear uses it, and after a clear no tab has picks.
     */
    private void resetTabBackgrounds() {
        if (selectedTab != 2) {
            binding.vActiveAge.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flGoroheSeni.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flGoroheSeni.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }

        if (selectedTab != 4) {
            binding.vActiveSubCat.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flZirGoroha.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flZirGoroha.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
        if (selectedTab != 6) {
            binding.vActiveMat.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flJens.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flJens.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
        if (selectedTab != 5) {
            binding.vActiveBrand.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flBrand.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flBrand.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
        if (selectedTab != 7) {
            binding.vActiveSize.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flSize.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

            } else {
                binding.flSize.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

            }
        }
        if (selectedTab != 1) {
            binding.vActiveColor.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flColor.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flColor.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
        if (selectedTab != 8) {
            binding.vActiveOffer.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flPishnahad.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flPishnahad.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
        if (selectedTab != 9) {
            binding.vActiveStatus.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flVaziat.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flVaziat.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Re-applies the pick highlight to the tab in selectedTab, and -1 (nothing opened yet) does
     * nothing. Code 7 is only ever stored when sizeAdapter exists, so sizeAdapter is non-null when
     * case 7 runs.
     */
    private void refreshSelectedTab() {
        switch (selectedTab) {
            case 1:
                highlightColorTab();
                break;

            case 2:
                highlightAgeTab();
                break;

            case 4:
                highlightSubCatTab();
                break;

            case 5:
                highlightBrandTab();
                break;

            case 6:
                highlightMatTab();
                break;

            case 7:
                highlightSizeTab();
                break;

            case 8:
                highlightOfferTab();
                break;

            case 9:
                highlightStatusTab();
                break;
        }
    }

    /**
     * Builds every list once the filter values arrive. Ages come first because the sub-category,
     * brand, material and size loads read ageAdapter's picks. Sub-categories come before sizes,
     * materials and brands, which read subCatAdapter's picks. Each highlight call after a load
     * shows whether the intent's preselection left picks. The shared list ends up showing colors,
     * the last list a load puts there, or ages for store search.
     */
    private void loadAllFilters() {

        loadAges();
        highlightAgeTab();

        if (filterType != null && filterType.compareTo(FilterType.SEARCH_STORE) != 0) {
            loadColors();
            highlightColorTab();
            createOfferAdapter();
            highlightOfferTab();
            createStatusAdapter();
            highlightStatusTab();
            loadSubCats();
            highlightSubCatTab();
            // loadSizes builds the adapter only when a category, an age and a sub-category are
            // selected.
            loadSizes();
            if (sizeAdapter != null) {
                highlightSizeTab();
            }
            loadMats();
            highlightMatTab();
            loadBrands();
            highlightBrandTab();
        }

        // Without a category from the intent, the dependent id lists are dropped after their first
        // use. The first later rebuild then replaces rows and clears picks instead of keeping
        // them.
        if ((catId == null || catId.matches(""))) {
            subCatIds = null;
            brandIds = null;
            matIds = null;
            sizeIds = null;
        }
        firstLoad = false;
    }

    /**
     * A tab with picks gets flat grey #d9d8d8 and a visible indicator, and one without gets the
     * plain gradient and a hidden indicator. brandAdapter must already be built.
     */
    private void highlightBrandTab() {
        if (brandAdapter.getSelectedIds() != null && brandAdapter.getSelectedIds().size() != 0) {
            binding.flBrand.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveBrand.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveBrand.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flBrand.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flBrand.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Same rule for materials. loadMats builds matAdapter in each of its branches.
     */
    private void highlightMatTab() {
        if (matAdapter.getSelectedIds() != null && matAdapter.getSelectedIds().size() != 0) {
            binding.flJens.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveMat.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveMat.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flJens.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flJens.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Same rule for sizes. loadAllFilters calls this only when loadSizes built an adapter.
     */
    private void highlightSizeTab() {
        if (sizeAdapter.getSelectedIds() != null && sizeAdapter.getSelectedIds().size() != 0) {
            binding.flSize.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveSize.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveSize.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flSize.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

            } else {
                binding.flSize.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));

            }
        }
    }

    /**
     * Same rule for sub-categories. loadSubCats builds subCatAdapter in each of its cases.
     */
    private void highlightSubCatTab() {
        if (subCatAdapter.getSelectedIds() != null && subCatAdapter.getSelectedIds().size() != 0) {
            binding.flZirGoroha.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveSubCat.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveSubCat.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flZirGoroha.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flZirGoroha.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Same highlight rule for the status tab, whose adapter is built just before in
     * loadAllFilters.
     */
    private void highlightStatusTab() {
        if (statusAdapter.getSelectedIds() != null && statusAdapter.getSelectedIds().size() != 0) {
            binding.flVaziat.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveStatus.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveStatus.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flVaziat.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flVaziat.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    private void highlightOfferTab() {
        if (offerAdapter.getSelectedIds() != null && offerAdapter.getSelectedIds().size() != 0) {
            binding.flPishnahad.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveOffer.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveOffer.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flPishnahad.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flPishnahad.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Age tab. ageAdapter exists for every filter type once loadAges has run.
     */
    private void highlightAgeTab() {
        if (ageAdapter.getSelectedIds() != null && ageAdapter.getSelectedIds().size() != 0) {
            binding.flGoroheSeni.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveAge.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveAge.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flGoroheSeni.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flGoroheSeni.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Color tab. It is called only for types other than store search, since only those load
     * colors.
     */
    private void highlightColorTab() {
        if (colorAdapter.getSelectedIds() != null && colorAdapter.getSelectedIds().size() != 0) {
            binding.flColor.setBackgroundColor(Color.parseColor("#d9d8d8"));
            binding.vActiveColor.setVisibility(View.VISIBLE);
        } else {
            binding.vActiveColor.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                binding.flColor.setBackground(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            } else {
                binding.flColor.setBackgroundDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.gradient_filter));
            }
        }
    }

    /**
     * Copies colors into display rows once and builds the code 1 adapter once, with colorIds
     * preselected. It puts the adapter into the shared list on every call.
     */
    private void loadColors() {
        if (colorItems.size() == 0) {
            List<ColorData> colors = filterData.getColor();
            for (ColorData color : colors) {
                FilterForShowData dataForShow = new FilterForShowData();
                dataForShow.setName(color.getName());
                dataForShow.setId(color.getColor_id());
                colorItems.add(dataForShow);
            }
        }

        if (colorAdapter == null) {
            colorAdapter = new FilterOptionAdapter(this, colorItems, 1);
            colorAdapter.setListener(this);

            if (colorIds != null && colorIds.size() != 0) {
                colorAdapter.applySelectedIds(colorIds);
            }
        }
        binding.recyclerViewFilters.setAdapter(colorAdapter);
    }

    /**
     * Same as loadColors for ages, with code 2 and ageIds as the preselection.
     */
    private void loadAges() {
        if (ageItems.size() == 0) {
            List<AgeData> ageDataList = filterData.getAge();
            for (AgeData ageData : ageDataList) {
                FilterForShowData data = new FilterForShowData();
                data.setName(ageData.getName());
                data.setId(ageData.getAge_id());
                ageItems.add(data);
            }
        }

        if (ageAdapter == null) {
            ageAdapter = new FilterOptionAdapter(this, ageItems, 2);
            ageAdapter.setListener(this);
            if (ageIds != null && ageIds.size() != 0)
                ageAdapter.applySelectedIds(ageIds);
        }
        binding.recyclerViewFilters.setAdapter(ageAdapter);
    }

    /**
     * Sizes need a category, an age pick and a sub-category pick. Without them an existing size
     * list is emptied and its picks cleared, and the size tab then shows the error toast.
     */
    private void loadSizes() {
        if (selectedCat == null || ageAdapter == null || ageAdapter.getSelectedIds().size() == 0 || subCatAdapter == null || subCatAdapter.getSelectedIds().size() == 0) {
            if (sizeAdapter != null) {
                sizeAdapter.clearFilters();
                sizeAdapter.notifyDataChanged();
                sizeAdapter.clearSelection();
            }
        } else {
            List<SizeData> sizeDatas = filterData.getSize();
            List<FilterForShowData> items = new ArrayList<>();
            for (SizeData sizeData : sizeDatas) {
                // Rows are sizes whose cat id value contains the main category's id. The
                // sub-category and age picks only gate the list and do not filter it.
                if (sizeData.getCat_id().contains(selectedCat.getCat_id())) {
                    FilterForShowData data = new FilterForShowData();
                    data.setName(sizeData.getName());
                    data.setId(sizeData.getSize_id());
                    items.add(data);
                }
            }

            if (sizeAdapter == null) {
                sizeAdapter = new FilterOptionAdapter(this, items, 7);
                sizeAdapter.setListener(this);
                if (sizeIds != null && sizeIds.size() != 0)
                    sizeAdapter.applySelectedIds(sizeIds);
            } else {
                // While sizeIds still holds the intent's preselection, this first rebuild keeps
                // the current rows and picks and just drops the ids. Later rebuilds replace the
                // rows and clear the picks.
                if (sizeIds == null || sizeIds.size() == 0) {
                    sizeAdapter.setFilters(items);
                    sizeAdapter.notifyDataChanged();
                    sizeAdapter.clearSelection();
                } else {
                    sizeIds = null;
                }
            }
        }
    }

    /**
     * Brands have three cases. With no category, every brand is listed, but only for a new
     * adapter, so an existing list is left untouched. With a category, only brands whose cat_ids
     * contain its id are listed, whether or not age and sub-category are picked. brandIds is kept
     * on the first rebuild and then dropped, as in loadSizes.
     */
    private void loadBrands() {
        if (selectedCat == null || ageAdapter == null || ageAdapter.getSelectedIds().size() == 0 || subCatAdapter == null || subCatAdapter.getSelectedIds().size() == 0) {
            if (selectedCat == null) {
                List<BrandData> brandDatas = filterData.getBrand();
                List<FilterForShowData> items = new ArrayList<>();
                for (BrandData brandData : brandDatas) {
                    FilterForShowData data = new FilterForShowData();
                    data.setName(brandData.getName());
                    data.setId(brandData.getBrand_id());
                    items.add(data);
                }
                if (brandAdapter == null) {
                    brandAdapter = new FilterOptionAdapter(this, items, 5);
                    brandAdapter.setListener(this);
                    if (brandIds != null && brandIds.size() != 0)
                        brandAdapter.applySelectedIds(brandIds);
                }
            } else {
                // Same category filter as the full-selection branch below.
                List<BrandData> brandDatas = filterData.getBrand();
                List<FilterForShowData> items = new ArrayList<>();
                for (BrandData brandData : brandDatas) {
                    if (brandData.getCat_ids().contains(selectedCat.getCat_id())) {
                        FilterForShowData data = new FilterForShowData();
                        data.setName(brandData.getName());
                        data.setId(brandData.getBrand_id());
                        items.add(data);
                    }
                }
                if (brandAdapter == null) {
                    brandAdapter = new FilterOptionAdapter(this, items, 5);
                    brandAdapter.setListener(this);
                    if (brandIds != null && brandIds.size() != 0)
                        brandAdapter.applySelectedIds(brandIds);
                } else {
                    if (brandIds == null || brandIds.size() == 0) {
                        brandAdapter.setFilters(items);
                        brandAdapter.notifyDataChanged();
                        brandAdapter.clearSelection();
                    } else {
                        brandIds = null;
                    }
                }
            }
        } else {
            List<BrandData> brandDatas = filterData.getBrand();
            List<FilterForShowData> items = new ArrayList<>();
            for (BrandData brandData : brandDatas) {
                if (brandData.getCat_ids().contains(selectedCat.getCat_id())) {
                    FilterForShowData data = new FilterForShowData();
                    data.setName(brandData.getName());
                    data.setId(brandData.getBrand_id());
                    items.add(data);
                }
            }
            if (brandAdapter == null) {
                brandAdapter = new FilterOptionAdapter(this, items, 5);
                brandAdapter.setListener(this);
                if (brandIds != null && brandIds.size() != 0)
                    brandAdapter.applySelectedIds(brandIds);
            } else {
                if (brandIds == null || brandIds.size() == 0) {
                    brandAdapter.setFilters(items);
                    brandAdapter.notifyDataChanged();
                    brandAdapter.clearSelection();
                } else {
                    brandIds = null;
                }
            }
        }

    }

    /**
     * Materials follow the same three cases and the same id rule as loadBrands, using cat_ids,
     * code 6 and matIds.
     */
    private void loadMats() {
        if (selectedCat == null || ageAdapter == null || ageAdapter.getSelectedIds().size() == 0 || subCatAdapter == null || subCatAdapter.getSelectedIds().size() == 0) {
            if (selectedCat == null) {
                List<MatData> matDatas = filterData.getMat();
                List<FilterForShowData> items = new ArrayList<>();
                for (MatData matData : matDatas) {
                    FilterForShowData data = new FilterForShowData();
                    data.setName(matData.getName());
                    data.setId(matData.getMat_id());
                    items.add(data);
                }
                if (matAdapter == null) {
                    matAdapter = new FilterOptionAdapter(this, items, 6);
                    matAdapter.setListener(this);
                    if (matIds != null && matIds.size() != 0)
                        matAdapter.applySelectedIds(matIds);
                }
            } else {
                List<MatData> matDatas = filterData.getMat();
                List<FilterForShowData> items = new ArrayList<>();
                for (MatData matData : matDatas) {
                    if (matData.getCat_ids().contains(selectedCat.getCat_id())) {
                        FilterForShowData data = new FilterForShowData();
                        data.setName(matData.getName());
                        data.setId(matData.getMat_id());
                        items.add(data);
                    }
                }
                if (matAdapter == null) {
                    matAdapter = new FilterOptionAdapter(this, items, 6);
                    matAdapter.setListener(this);
                    if (matIds != null && matIds.size() != 0)
                        matAdapter.applySelectedIds(matIds);
                } else {
                    if (matIds == null || matIds.size() == 0) {
                        matAdapter.setFilters(items);
                        matAdapter.notifyDataChanged();
                        matAdapter.clearSelection();
                    } else {
                        matIds = null;
                    }
                }
            }
        } else {
            List<MatData> matDatas = filterData.getMat();
            List<FilterForShowData> items = new ArrayList<>();
            for (MatData matData : matDatas) {
                if (matData.getCat_ids().contains(selectedCat.getCat_id())) {
                    FilterForShowData data = new FilterForShowData();
                    data.setName(matData.getName());
                    data.setId(matData.getMat_id());
                    items.add(data);
                }
            }

            if (matAdapter == null) {
                matAdapter = new FilterOptionAdapter(this, items, 6);
                matAdapter.setListener(this);
                if (matIds != null && matIds.size() != 0)
                    matAdapter.applySelectedIds(matIds);
            } else {
                if (matIds == null || matIds.size() == 0) {
                    matAdapter.setFilters(items);
                    matAdapter.notifyDataChanged();
                    matAdapter.clearSelection();
                } else {
                    matIds = null;
                }
            }
        }
    }

    /**
     * Sub-category rows depend on the category and age picks. Category without ages: the
     * category's direct children. Ages without category: every category, main ones included, whose
     * age_ids lists a picked age. Both: children of the category that list a picked age. Neither:
     * every non-main category, built only when no adapter exists yet.
     */
    private void loadSubCats() {

        if (selectedCat == null || ageAdapter == null || ageAdapter.getSelectedIds().size() == 0) {
            if (selectedCat != null) {
                List<CatInfo> catInfos = filterData.getCat();
                List<FilterForShowData> items = new ArrayList<>();
                for (CatInfo catInfo : catInfos) {
                    // Direct children only: parent_id must match the main category's id.
                    if (catInfo.getParent_id().matches(selectedCat.getCat_id())) {
                        FilterForShowData data = new FilterForShowData();
                        data.setName(catInfo.getTitle());
                        data.setId(catInfo.getCat_id());
                        items.add(data);
                    }
                }
                if (subCatAdapter == null) {
                    subCatAdapter = new FilterOptionAdapter(this, items, 4);
                    subCatAdapter.setListener(this);
                    if (subCatIds != null && subCatIds.size() != 0)
                        subCatAdapter.applySelectedIds(subCatIds);
                } else {
                    if (subCatIds == null || subCatIds.size() == 0) {
                        subCatAdapter.setFilters(items);
                        subCatAdapter.clearSelection();
                        subCatAdapter.notifyDataChanged();
                    } else {
                        subCatIds = null;
                    }
                }
            }

            // This block runs only with no category, since a category plus age picks takes the
            // else branch below.
            if (ageAdapter != null && ageAdapter.getSelectedIds().size() != 0) {
                List<CatInfo> catInfos = filterData.getCat();
                List<FilterForShowData> items = new ArrayList<>();
                for (CatInfo catInfo : catInfos) {
                    // The test runs once per picked age, so a category listing two picked ages
                    // gets two rows.
                    for (String id : ageAdapter.getSelectedIds()) {
                        List<Integer> catAgeIds = new ArrayList<>();
                        // age_ids is a comma list parsed to ints, and pieces that fail to parse
                        // are skipped. "3, 5" yields only 3, because " 5" has a space. Picked ids
                        // are parsed too, which makes the match numeric.
                        for (String s : catInfo.getAge_ids().split(",")) {
                            try {
                                catAgeIds.add(Integer.parseInt(s));
                            } catch (NumberFormatException ignored) {

                            }
                        }
                        if (catAgeIds.contains(Integer.parseInt(id))) {
                            FilterForShowData data = new FilterForShowData();
                            data.setName(catInfo.getTitle());
                            data.setId(catInfo.getCat_id());
                            items.add(data);
                        }
                    }
                }
                if (subCatAdapter == null) {
                    subCatAdapter = new FilterOptionAdapter(this, items, 4);
                    subCatAdapter.setListener(this);
                } else {
                    if (subCatIds == null || subCatIds.size() == 0) {
                        subCatAdapter.setFilters(items);
                        subCatAdapter.clearSelection();
                        subCatAdapter.notifyDataChanged();
                    } else {
                        subCatIds = null;
                    }
                }
                // subCatIds is non-empty here only when the adapter was just created, because the
                // rebuild path above sets it to null.
                if (subCatIds != null && subCatIds.size() != 0)
                    subCatAdapter.applySelectedIds(subCatIds);
            }
        } else {
            List<CatInfo> catInfos = filterData.getCat();
            List<FilterForShowData> items = new ArrayList<>();
            for (CatInfo catInfo : catInfos) {
                for (String id : ageAdapter.getSelectedIds()) {
                    List<Integer> catAgeIds = new ArrayList<>();
                    for (String s : catInfo.getAge_ids().split(",")) {
                        try {
                            catAgeIds.add(Integer.parseInt(s));
                        } catch (NumberFormatException ignored) {

                        }
                    }
                    // Children of the main category whose age list includes a picked age. Rows
                    // repeat once per matching age, as above.
                    if (catAgeIds.contains(Integer.parseInt(id)) && catInfo.getParent_id().matches(selectedCat.getCat_id())) {
                        FilterForShowData data = new FilterForShowData();
                        data.setName(catInfo.getTitle());
                        data.setId(catInfo.getCat_id());
                        items.add(data);
                    }
                }
            }
            if (subCatAdapter == null) {
                subCatAdapter = new FilterOptionAdapter(this, items, 4);
                subCatAdapter.setListener(this);
            } else {
                if (subCatIds == null || subCatIds.size() == 0) {
                    subCatAdapter.setFilters(items);
                    subCatAdapter.clearSelection();
                    subCatAdapter.notifyDataChanged();
                } else {
                    subCatIds = null;
                }
            }
            if (subCatIds != null && subCatIds.size() != 0)
                subCatAdapter.applySelectedIds(subCatIds);
        }

        // Neither category nor age picks: all non-main categories are listed. An existing adapter
        // keeps its rows.
        if (ageAdapter == null || ageAdapter.getSelectedIds().size() == 0) {
            if (selectedCat == null) {
                List<CatInfo> catInfos = filterData.getCat();
                List<FilterForShowData> items = new ArrayList<>();
                for (CatInfo catInfo : catInfos) {
                    if (!catInfo.getParent_id().matches("0")) {
                        FilterForShowData data = new FilterForShowData();
                        data.setName(catInfo.getTitle());
                        data.setId(catInfo.getCat_id());
                        items.add(data);
                    }
                }
                if (subCatAdapter == null) {
                    subCatAdapter = new FilterOptionAdapter(this, items, 4);
                    subCatAdapter.setListener(this);
                    if (subCatIds != null && subCatIds.size() != 0)
                        subCatAdapter.applySelectedIds(subCatIds);
                }
            }
        }
    }


    /**
     * The Enter key or the keyboard's Done action submits the filters. Returning false leaves the
     * event to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            submitFilters();
        }


        return false;
    }

    /**
     * Fades the eight tab icons with one shared animation and collapses the tab menu over
     * animationDuration. 80 dp is converted to pixels for CollapseAnimation, for example 160 px at
     * density 2.0.
     */
    private void playHideAnimation() {

        // Callers already test animationPlayed, and this repeat check makes any later call a
        // no-op.
        if (!animationPlayed) {

            Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_disappear);

            binding.ivBrand.startAnimation(anim);
            binding.ivColor.startAnimation(anim);
            binding.ivGoroheSeni.startAnimation(anim);
            binding.ivJens.startAnimation(anim);
            binding.ivPishnahad.startAnimation(anim);
            binding.ivSize.startAnimation(anim);
            binding.ivVaziat.startAnimation(anim);
            binding.ivZirGoroh.startAnimation(anim);

            float contentsHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());

            CollapseAnimation collapseAnimation = new CollapseAnimation(binding.svFilterMenu, Math.round(contentsHeight));
            collapseAnimation.setDuration(animationDuration);
            binding.svFilterMenu.startAnimation(collapseAnimation);
        }
    }

    /**
     * Builds the result from every built adapter. An adapter never built contributes a null list.
     */
    private void submitFilters() {
        Intent intent = new Intent();
        // The casts need getSelectedIds to return an ArrayList, since putStringArrayListExtra
        // takes one.
        intent.putStringArrayListExtra("colorIds", colorAdapter != null ? (ArrayList<String>) colorAdapter.getSelectedIds() : null);
        intent.putStringArrayListExtra("ageIds", ageAdapter != null ? (ArrayList<String>) ageAdapter.getSelectedIds() : null);
        intent.putStringArrayListExtra("subCatIds", subCatAdapter != null ? (ArrayList<String>) subCatAdapter.getSelectedIds() : null);
        intent.putStringArrayListExtra("brandIds", brandAdapter != null ? (ArrayList<String>) brandAdapter.getSelectedIds() : null);
        intent.putStringArrayListExtra("matIds", matAdapter != null ? (ArrayList<String>) matAdapter.getSelectedIds() : null);
        intent.putStringArrayListExtra("sizeIds", sizeAdapter != null ? (ArrayList<String>) sizeAdapter.getSelectedIds() : null);
        // With no main category, an empty catId is sent, which setupCategories treats as no
        // preselection on the next visit.
        intent.putExtra("catId", selectedCat != null ? selectedCat.getCat_id() : "");
        // Offer sends the last picked key and status the first. Each sends an empty string when
        // nothing is picked.
        intent.putExtra("offerKey", offerAdapter != null && offerAdapter.getSelectedIds().size() != 0 ? offerAdapter.getSelectedIds().get(offerAdapter.getSelectedIds().size() - 1) : "");
        intent.putExtra("statusKey", statusAdapter != null && statusAdapter.getSelectedIds().size() != 0 ? statusAdapter.getSelectedIds().get(0) : "");
        // With "all prices" unchecked, the range is one step either side of the bar. Progress 5
        // gives 200,000 to 300,000, and progress 0 gives -50,000 to 50,000. initFilters turns that
        // pair back into (200,000 + 300,000) / 2 / 50,000 = 5, which restores the bar.
        if (!binding.chbAllPrice.isChecked()) {
            intent.putExtra("minPrice", String.valueOf((binding.seekBar.getProgress()) * (priceStep) - priceStep));
            intent.putExtra("maxPrice", String.valueOf((binding.seekBar.getProgress()) * (priceStep) + priceStep));
        }
        // Search text is sent even when it is empty.
        intent.putExtra("searchkey", binding.etSearch.getText().toString());
        // Counts as set: picks in any list, a chosen category, a price range, or non-empty search
        // text. The same intent is sent with either result code.
        if ((colorAdapter != null && colorAdapter.getSelectedIds().size() != 0) || (ageAdapter != null && ageAdapter.getSelectedIds().size() != 0) || (subCatAdapter != null && subCatAdapter.getSelectedIds().size() != 0) || (brandAdapter != null && brandAdapter.getSelectedIds().size() != 0) || (matAdapter != null && matAdapter.getSelectedIds().size() != 0) || (sizeAdapter != null && sizeAdapter.getSelectedIds().size() != 0) || (offerAdapter != null && offerAdapter.getSelectedIds().size() != 0) || (statusAdapter != null && statusAdapter.getSelectedIds().size() != 0) || selectedCat != null || !binding.chbAllPrice.isChecked() || !binding.etSearch.getText().toString().matches(""))
            setResult(RESULT_OK, intent);
        else
            setResult(10, intent);
        // The keyboard from the search field is hidden before the activity closes.
        AppUtils.hideKeyboard(this);
        finish();
    }

}
