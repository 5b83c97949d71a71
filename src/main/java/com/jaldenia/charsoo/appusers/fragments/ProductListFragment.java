/*
 * Shows a paged grid of products from a product search or from the CHARSO_REQUEST endpoint, and
 * holds the filter criteria that shape the search. The factory methods fill the criteria fields.
 * onCreateView restores them after recreation, then either shows a list that is already loaded or
 * starts the first request through searchProducts, searchWithFilters or loadCharsoProducts. Each
 * request reports back to response, which uses loadingMore to choose between adding a further page
 * to the adapter and replacing the list through showProducts. The flags canLoadMore, loadingMore,
 * refreshing and pendingRefresh, together with pageNumber and the shared searchRequest, keep
 * scroll paging, pull-to-refresh and pause/resume cancellation from overlapping. Criteria go out
 * to FilterActivity and come back through onActivityResult, which starts a new search.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.adapter.ProductListAdapter;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.model.SearchRequest;
import com.jaldenia.charsoo.appusers.data.response.ProductSearchResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull-to-refresh listener, filter-button click listener and web response
 * listener, so every request started here reports back to response.
 */
public class ProductListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, WebRequest.WebResponse {

    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private FrameLayout contentFrame;

    private GridLayoutManager layoutManager;
    private ProductListAdapter adapter;
    /**
     * The list last shown, kept while the fragment instance lives so that onCreateView can show it
     * again without a request; null means nothing has loaded yet.
     */
    List<ProductInfo> products;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Number of the last page requested, counting from 1; it goes up before a scroll request and
     * back down when that request fails or is cancelled at pause.
     */
    private int pageNumber = 1;
    private ImageView emptyImage;
    private FloatingActionButton filterButton;
    private TextView noResultText;
    private CircleProgressBar refreshProgress;
    private ProgressBar progressBar;
    /**
     * Grid positions read again on each scroll-state change to decide whether the end of the list
     * is reached.
     */
    int visibleCount, firstVisibleItem, totalItemCount;
    /**
     * Request body shared by the first search and every later page; page requests change only its
     * page number, so a first search must build it before the scroll listener or reloadWithCity
     * use it.
     */
    SearchRequest searchRequest;
    private ShopInfo shopInfo;
    /**
     * When true, loading goes to the CHARSO_REQUEST endpoint with an empty request and the filter
     * button stays hidden.
     */
    private boolean charsoMode = false;
    /**
     * Tells response whether an answer is a further page to add (true) or a first page or refresh
     * that replaces the list; only the scroll listener sets it, and searchProducts,
     * searchWithFilters and reloadWithCity clear it.
     */
    private boolean loadingMore = false;
    /**
     * True while a refresh or city reload is in flight; it blocks scroll paging and lets
     * showProducts put the result into the existing adapter.
     */
    private boolean refreshing = false;
    /**
     * Stops overlapping page requests: cleared when a page is requested, set again when a
     * non-empty page arrives or the page request fails. An empty page leaves it false, so paging
     * stops until the next first search.
     */
    private boolean canLoadMore = true;
    /**
     * Picks searchWithFilters over searchProducts on first load and on refresh.
     */
    private boolean filtered = false;
    private boolean pendingLoad = false;
    /**
     * Set at pause when a first page or a refresh was in flight, so that onResume can run
     * onRefresh again.
     */
    private boolean pendingRefresh = false;
    private String storeName;

    /**
     * Ids of the selected filter values; null or empty means no constraint. They are cast to
     * ArrayList when saved and when sent to FilterActivity.
     */
    List<String> colorIds, ageIds, subCatIds, brandIds, matIds, sizeIds;
    private FilterActivity.FilterType filterType;
    /**
     * Single-value criteria, where an empty string means the criterion is unset.
     */
    String catId = "", offerKey = "", statusKey = "", minPrice = "", maxPrice = "";
    private String searchKey = "";

    /**
     * Stores the criteria directly in fields, not in the arguments bundle, which stays empty.
     * After recreation only the bundle from onSaveInstanceState brings them back. filtered stays
     * false, so the first load and refreshes go through searchProducts.
     */
    public static ProductListFragment newInstance(ShopInfo shopInfo, String
            catId, List<String> colorIds, List<String> ageIds, List<String> subCatIds, List<String> brandIds,
                                                  List<String> matIds, List<String> sizeIds, String offerKey, String statusKey, String minPrice,
                                                  String maxPrice, String searchKey, FilterActivity.FilterType filterType, String storeName) {

        Bundle args = new Bundle();
        ProductListFragment fragment = new ProductListFragment();
        fragment.shopInfo = shopInfo;
        fragment.colorIds = colorIds;
        fragment.ageIds = ageIds;
        fragment.catId = catId;
        fragment.subCatIds = subCatIds;
        fragment.brandIds = brandIds;
        fragment.matIds = matIds;
        fragment.sizeIds = sizeIds;
        fragment.offerKey = offerKey;
        fragment.statusKey = statusKey;
        fragment.searchKey = searchKey;
        fragment.minPrice = minPrice;
        fragment.maxPrice = maxPrice;
        fragment.filterType = filterType;
        fragment.storeName = storeName;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance except that it sets filtered, so the first load and later refreshes go
     * through searchWithFilters, which copies only non-empty criteria onto the request.
     */
    public static ProductListFragment newFilteredInstance(ShopInfo shopInfo, String
            catId, List<String> colorIds, List<String> ageIds, List<String> subCatIds, List<String> brandIds,
                                                  List<String> matIds, List<String> sizeIds, String offerKey, String statusKey, String minPrice,
                                                  String maxPrice, String searchKey, FilterActivity.FilterType filterType, String storeName) {

        Bundle args = new Bundle();
        ProductListFragment fragment = new ProductListFragment();
        fragment.shopInfo = shopInfo;
        fragment.colorIds = colorIds;
        fragment.ageIds = ageIds;
        fragment.catId = catId;
        fragment.subCatIds = subCatIds;
        fragment.brandIds = brandIds;
        fragment.matIds = matIds;
        fragment.sizeIds = sizeIds;
        fragment.offerKey = offerKey;
        fragment.statusKey = statusKey;
        fragment.searchKey = searchKey;
        fragment.minPrice = minPrice;
        fragment.maxPrice = maxPrice;
        fragment.filterType = filterType;
        fragment.storeName = storeName;
        fragment.setArguments(args);
        fragment.filtered = true;
        return fragment;
    }

    /**
     * Saves the loaded list under "data", the shop under "shop info" and the criteria, which
     * onCreateView reads back. products and the id lists must be ArrayLists or null, or the casts
     * below throw.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) products);
        if (shopInfo != null)
            outState.putParcelable("shop info", shopInfo);
        outState.putStringArrayList("color ids", (ArrayList<String>) colorIds);
        outState.putStringArrayList("age ids", (ArrayList<String>) ageIds);
        outState.putStringArrayList("sub cat ids", (ArrayList<String>) subCatIds);
        outState.putStringArrayList("brand ids", (ArrayList<String>) brandIds);
        outState.putStringArrayList("mat ids", (ArrayList<String>) matIds);
        outState.putStringArrayList("size ids", (ArrayList<String>) sizeIds);
        outState.putString("cat id", catId);
        outState.putString("offer key", offerKey);
        outState.putString("status key", statusKey);
        outState.putString("min price", minPrice);
        outState.putString("max price", maxPrice);
        outState.putString("search key", searchKey);
        outState.putString("store name", storeName);
        outState.putSerializable("filter type", filterType);
        outState.putBoolean("filtered", filtered);
    }

    /**
     * Binds the views and listeners, restores the criteria if the fragment was recreated, then
     * either shows the retained list or starts the first request; a new scroll listener is
     * attached each time the view is built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_product_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycleView);
        progressLayout = (LinearLayout) v.findViewById(R.id.llProgresbar);
        emptyImage = (ImageView) v.findViewById(R.id.ivEmptyState);
        contentFrame = (FrameLayout) v.findViewById(R.id.flContent);
        refreshProgress = (CircleProgressBar) v.findViewById(R.id.progressBarRefresh);
        noResultText = (TextView) v.findViewById(R.id.tvNoResultMessage);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        filterButton = (FloatingActionButton) v.findViewById(R.id.fabFilter);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh);
        filterButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        // The refresh spinner cycles through these four colors.
        swipeRefresh.setColorSchemeResources(R.color.primery, R.color.orange, R.color.green, R.color.blue);
        // A fragment the system recreates gets its shop and criteria back, and searches again.
        if (savedInstanceState != null) {
            shopInfo = savedInstanceState.getParcelable("shop info");
            colorIds = savedInstanceState.getStringArrayList("color ids");
            ageIds = savedInstanceState.getStringArrayList("age ids");
            subCatIds = savedInstanceState.getStringArrayList("sub cat ids");
            brandIds = savedInstanceState.getStringArrayList("brand ids");
            matIds = savedInstanceState.getStringArrayList("mat ids");
            sizeIds = savedInstanceState.getStringArrayList("size ids");
            catId = savedInstanceState.getString("cat id");
            offerKey = savedInstanceState.getString("offer key");
            statusKey = savedInstanceState.getString("status key");
            minPrice = savedInstanceState.getString("min price");
            maxPrice = savedInstanceState.getString("max price");
            searchKey = savedInstanceState.getString("search key");
            storeName = savedInstanceState.getString("store name");
            filterType = (FilterActivity.FilterType) savedInstanceState.getSerializable("filter type");
            filtered = savedInstanceState.getBoolean("filtered");
        }
        // A list that is already loaded is shown again without a new request, through a new
        // adapter and grid, since the old ones belong to the view that was destroyed.
        if (products != null) {
            adapter = null;
            showProducts();
        } else {
            // Requests and views need an attached activity, so nothing is requested before the
            // fragment is added.
            if(isAdded()) {
                if (charsoMode) {
                    filterButton.setVisibility(View.GONE);
                    loadCharsoProducts(false);
                } else if (filtered) {
                    // searchWithFilters only sets criteria that are non-empty, so a new request
                    // object is built first, and no value from an earlier request carries over.
                    searchRequest = new SearchRequest();
                    searchWithFilters(colorIds, ageIds, catId, subCatIds, brandIds, matIds, sizeIds, offerKey, statusKey, minPrice, maxPrice, searchKey, false);
                } else {
                    searchProducts(false);
                }
            }
        }

        // Paging is checked only when the scroll state changes, for example when a fling settles,
        // not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // layoutManager is the grid that showProducts creates when it first binds a list.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();
                // request the next page once the end of the list is reached
                if (canLoadMore && !refreshing && firstVisibleItem + visibleCount >= totalItemCount) {
                    refreshProgress.setVisibility(View.VISIBLE);
                    // Cleared at once so that further scroll events before the answer cannot
                    // request the same page again.
                    canLoadMore = false;
                    loadingMore = true;
                    pageNumber += 1;
                    // Only the page number changes, so the next page keeps the criteria and city
                    // of the first search.
                    searchRequest.setPage_number(pageNumber);
                    if (charsoMode)
                        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.CHARSO_REQUEST, searchRequest, ProductSearchResponse.class, ProductListFragment.this, false);
                    else {
                        // The search endpoint also gets the page as a path suffix, for example
                        // "/2" for page 2; the charso request carries it only in the body.
                        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.SEARCH_PROD, searchRequest, ProductSearchResponse.class, ProductListFragment.this, "/" + String.valueOf(pageNumber), false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (charsoMode)
            filterButton.setVisibility(View.GONE);
        updateActivityMenu();
        // A first page, refresh or city reload cancelled at pause is asked for again.
        if (pendingRefresh)
            onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        pendingLoad = false;
        // Cancels every queued request tagged with this class's name, so none of them reaches
        // response.
        App.getInstance().getRequestQueue().cancelAll(getClass().getName());
        // A cancelled request is never answered: a page in flight is asked for again on the next
        // scroll, and a first page, refresh or city reload in flight at resume.
        if (refreshProgress.getVisibility() == View.VISIBLE) {
            // Example: page 3 was in flight, so pageNumber goes back to 2 and the next scroll that
            // reaches the end asks for 3 again.
            pageNumber--;
            canLoadMore = true;
            refreshProgress.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so this is refreshing, or both the progress layout and its
        // spinner visible, which is a first load that is not silent. The empty state shows the
        // layout with its spinner gone, so it does not count.
        pendingRefresh = refreshing || progressLayout.getVisibility() == View.VISIBLE && progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError requestError) {

        // Once the view is destroyed its widgets must not be touched, so a late answer is dropped.
        if (getView() == null)
            return;

        if (requestError == null && response != null) {

            if (loadingMore) {
                // a further page: append it to the current list
                refreshProgress.setVisibility(View.GONE);
                List<ProductInfo> list = ((ProductSearchResponse) response).getData();
                // An empty page leaves canLoadMore false, which ends paging for this search.
                if (list.size() != 0) {
                    adapter.appendProducts(list);
                    // Items added by paging are animated in by the adapter.
                    adapter.animationEnabled = true;
                    adapter.notifyDataSetChanged();
                    canLoadMore = true;
                }
            } else {
                // Any answer that is not a further page replaces the list, which showProducts then
                // shows or reports as empty.
                products = ((ProductSearchResponse) response).getData();
                showProducts();
            }
        } else {
            // Any failure hides the spinners and ends a refresh; a failed page is asked for again
            // on the next scroll.
            if (loadingMore) {
                pageNumber--;
                canLoadMore = true;
            }
            refreshing = false;
            swipeRefresh.setRefreshing(false);
            progressLayout.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one of three states: the empty message, a refresh result put into the existing
     * adapter, or a list bound to the grid, building the adapter and grid when there is none yet.
     */
    private void showProducts() {

        if(isAdded()) {

            if (products == null || products.size() == 0) {

                if (adapter != null)
                    adapter.notifyDataSetChanged();

                contentFrame.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                emptyImage.setVisibility(View.VISIBLE);
                // The display key "user city name" is used only for this message; requests use the
                // city id under "user city".
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                String userCity = preferences.getString("user city name", "");
                // matches("") is true only for an empty string, so the city-specific message is
                // shown only when a city name is stored; otherwise the text from the layout stays.
                if (!userCity.matches(""))
                    noResultText.setText(App.getContext().getString(R.string.natijee_dar_shahre) + " " + userCity + " " + App.getContext().getString(R.string.yaft_nashod));
                noResultText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                filterButton.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.GONE);
                contentFrame.setVisibility(View.VISIBLE);
                // A non-empty refresh result goes into the adapter already built; with none yet, the
                // first bind below builds it. Either way the refresh ends and its spinner stops.
                if (refreshing && adapter != null) {
                    swipeRefresh.setRefreshing(false);
                    adapter.setProducts(products);
                    adapter.notifyDataSetChanged();
                    refreshing = false;
                } else {
                    if (!charsoMode)
                        filterButton.setVisibility(View.VISIBLE);

                    // Column count comes from a resource, so it can differ per screen
                    // configuration.
                    Integer reportCount = App.getContext().getResources().getInteger(R.integer.product_report_count);
                    if (adapter == null) {
                        adapter = new ProductListAdapter(getActivity(), products, shopInfo);
                        layoutManager = new GridLayoutManager(getContext(), reportCount);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setProducts(products);
                        adapter.notifyDataSetChanged();
                    }
                    refreshing = false;
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Sends the current criteria to FilterActivity under the keys that onActivityResult reads
     * back; filterType and storeName are sent as well.
     */
    public void openFilter() {
        Intent filterIntent = new Intent(getActivity(), FilterActivity.class);
        filterIntent.putStringArrayListExtra("colorIds", (ArrayList<String>) colorIds);
        filterIntent.putStringArrayListExtra("ageIds", (ArrayList<String>) ageIds);
        filterIntent.putStringArrayListExtra("subCatIds", (ArrayList<String>) subCatIds);
        filterIntent.putStringArrayListExtra("brandIds", (ArrayList<String>) brandIds);
        filterIntent.putStringArrayListExtra("matIds", (ArrayList<String>) matIds);
        filterIntent.putStringArrayListExtra("sizeIds", (ArrayList<String>) sizeIds);
        filterIntent.putExtra("catId", catId);
        filterIntent.putExtra("offerKey", offerKey);
        filterIntent.putExtra("statusKey", statusKey);
        filterIntent.putExtra("minPrice", minPrice);
        filterIntent.putExtra("maxPrice", maxPrice);
        filterIntent.putExtra("searchkey", searchKey);
        filterIntent.putExtra("typeoffilter", filterType);
        filterIntent.putExtra("storename", storeName);
        // Started through the activity with request code 4, so the result reaches the activity's
        // onActivityResult first.
        getActivity().startActivityForResult(filterIntent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        colorIds = data.getStringArrayListExtra("colorIds");
        ageIds = data.getStringArrayListExtra("ageIds");
        subCatIds = data.getStringArrayListExtra("subCatIds");
        brandIds = data.getStringArrayListExtra("brandIds");
        matIds = data.getStringArrayListExtra("matIds");
        sizeIds = data.getStringArrayListExtra("sizeIds");
        catId = data.getStringExtra("catId");
        offerKey = data.getStringExtra("offerKey");
        statusKey = data.getStringExtra("statusKey");
        minPrice = data.getStringExtra("minPrice");
        maxPrice = data.getStringExtra("maxPrice");
        searchKey = data.getStringExtra("searchkey");
        updateActivityMenu();
        // Set before searching so that later refreshes go through searchWithFilters.
        filtered = true;
        searchProducts(false);
    }

    /**
     * Reloads page 1 for another city while keeping the other criteria already in searchRequest;
     * refreshing is set so the result goes into the existing adapter and scroll paging waits until
     * it arrives.
     */
    public void reloadWithCity(String cityId) {
        progressLayout.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);

        loadingMore = false;
        canLoadMore = true;
        refreshing = true;
        pageNumber = 1;
        searchRequest.setPage_number(1);
        searchRequest.setCity_id(cityId);
        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.SEARCH_PROD, searchRequest, ProductSearchResponse.class, ProductListFragment.this, false);
    }

    /**
     * Copies only non-null, non-empty criteria onto the current searchRequest, so callers first
     * build a new one. For example, a minPrice of "" is skipped and "1000" is set. It then resets
     * paging, adds the stored city, empties the current list in place and records the search.
     */
    private void searchWithFilters(List<String> colorIds, List<String> ageIds, String catId, List<String> subCatIds, List<String> brandIds, List<String> matIds,
                                   List<String> sizeIds, String offerKey, String statusKey, String minPrice, String maxPrice, String searchKey, boolean silent) {

        if (!silent) {
            progressLayout.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
        }

        loadingMore = false;
        canLoadMore = true;
        pageNumber = 1;


        if (colorIds != null && colorIds.size() != 0)
            searchRequest.setColor(colorIds);

        if (ageIds != null && ageIds.size() != 0)
            searchRequest.setAge(ageIds);

        if (subCatIds != null && subCatIds.size() != 0)
            searchRequest.setCat(subCatIds);

        if (brandIds != null && brandIds.size() != 0)
            searchRequest.setBrand(brandIds);

        if (matIds != null && matIds.size() != 0)
            searchRequest.setMat(matIds);

        if (sizeIds != null && sizeIds.size() != 0)
            searchRequest.setSize(sizeIds);

        if (catId != null && !catId.matches(""))
            searchRequest.setMainCat(catId);

        if (minPrice != null && !minPrice.matches(""))
            searchRequest.setMin_price(minPrice);

        if (maxPrice != null && !maxPrice.matches(""))
            searchRequest.setMax_price(maxPrice);

        if (searchKey != null && !searchKey.matches(""))
            searchRequest.setSearch_key(searchKey);

        if (statusKey != null && !statusKey.matches(""))
            searchRequest.setStatus(statusKey);

        if (shopInfo != null)
            searchRequest.setShop_id(shopInfo.getShop_id());

        if (offerKey != null && !offerKey.matches(""))
            searchRequest.setOffer_typ(offerKey);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // "0" is both the default and the value for no chosen city, so a city id is sent only when
        // one was saved.
        String userCity = preferences.getString("user city", "0");

        if (!userCity.matches("0"))
            searchRequest.setCity_id(userCity);

        searchRequest.setPage_number(1);


        // Empties the current list object itself before the answer arrives, rather than replacing
        // it.
        if (products != null)
            products.clear();

        // Analytics gets the fields, which are the same values callers pass in as parameters.
        AnalyticsTracker.getInstance(getActivity())
                .trackSearch(this.colorIds, this.ageIds, this.catId,
                        this.subCatIds, this.brandIds, this.matIds, this.sizeIds, this.offerKey, this.statusKey, this.minPrice,
                        this.maxPrice, this.searchKey);

        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.SEARCH_PROD, searchRequest, ProductSearchResponse.class, this, false);
    }

    /**
     * Requests page 1 of the charso list with a new, empty request; when silent, the current view
     * stays as it is.
     */
    private void loadCharsoProducts(boolean silent) {

        if(!silent) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        searchRequest = new SearchRequest();
        searchRequest.setPage_number(1);
        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.CHARSO_REQUEST, searchRequest, ProductSearchResponse.class, this, false);
    }

    /**
     * Builds a new request holding every criterion as it stands, null or empty ones included.
     */
    private void searchProducts(boolean silent) {

        if(!silent) {
            progressLayout.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
        }
        loadingMore = false;
        canLoadMore = true;

        pageNumber = 1;

        // A new request object, so criteria cleared since the last search do not carry over.
        searchRequest = new SearchRequest();
        searchRequest.setPage_number(1);

        if (shopInfo != null)
            searchRequest.setShop_id(shopInfo.getShop_id());

        // Unlike searchWithFilters, every criterion is set even when null or empty.
        searchRequest.setColor(colorIds);
        searchRequest.setAge(ageIds);
        searchRequest.setCat(subCatIds);
        searchRequest.setMainCat(catId);
        searchRequest.setBrand(brandIds);
        searchRequest.setMat(matIds);
        searchRequest.setSize(sizeIds);
        searchRequest.setMin_price(minPrice);
        searchRequest.setMax_price(maxPrice);
        searchRequest.setOffer_typ(offerKey);
        searchRequest.setStatus(statusKey);
        searchRequest.setSearch_key(searchKey);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        String userCity = preferences.getString("user city", "0");

        // Same city rule as searchWithFilters: "0" means no city id is sent.
        if (!userCity.matches("0"))
            searchRequest.setCity_id(userCity);

        AnalyticsTracker.getInstance(getActivity())
                .trackSearch(colorIds, ageIds, catId, subCatIds, brandIds, matIds, sizeIds, offerKey, statusKey, minPrice,
                        maxPrice, searchKey);

        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.SEARCH_PROD, searchRequest, ProductSearchResponse.class, this, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabFilter: {
                openFilter();
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        if (charsoMode) {
            filterButton.setVisibility(View.GONE);
            loadCharsoProducts(true);
        } else if (filtered) {
            searchRequest = new SearchRequest();
            searchWithFilters(colorIds, ageIds, catId, subCatIds, brandIds, matIds, sizeIds, offerKey, statusKey, minPrice, maxPrice, searchKey, true);
        } else {
            searchProducts(true);
        }
    }

    // tells the hosting activity whether any filter is currently set
    private void updateActivityMenu() {
        // When getActivity() is not a MainActivity the cast fails and the indicator is left unchanged.
        try {
            // Any non-empty id list or non-empty string counts as an active filter; for example, a
            // minPrice of "500" alone shows the indicator.
            if ((colorIds != null && colorIds.size() != 0) || (ageIds != null && ageIds.size() != 0) ||
                    (subCatIds != null && subCatIds.size() != 0) ||
                    (brandIds != null && brandIds.size() != 0) ||
                    (matIds != null && matIds.size() != 0) ||
                    (sizeIds != null && sizeIds.size() != 0) ||
                    (catId != null && !catId.matches("")) || (offerKey != null && !offerKey.matches("")) ||
                    (statusKey != null && !statusKey.matches("")) ||
                    (minPrice != null && !minPrice.matches("")) ||
                    (maxPrice != null && !maxPrice.matches("")) ||
                    (searchKey != null && !searchKey.matches("")))
                ((MainActivity) getActivity()).showFilterIndicator();
            else
                ((MainActivity) getActivity()).hideFilterIndicator();
        } catch (ClassCastException e) {
        }
    }
}
