/*
 * Lists stores from the web service, with pull-to-refresh, keyword search, a filter screen, city
 * changes and page-by-page loading on scroll. Every request reuses one GetStoreListRequest and
 * replies to response. With appending set, a reply adds a page to the adapter; otherwise it
 * replaces stores, and showStores redraws the list, reusing the adapter when refreshing is set.
 * The scroll listener, lifecycle methods and callbacks share the page, appending, canLoadMore,
 * refreshing and cancelled flags. onPause cancels pending requests and marks what onResume or a
 * cancel listener must resend or roll back. stores and request live on the instance, so a
 * recreated view shows the kept list without a new load.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.github.clans.fab.FloatingActionButton;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.adapter.StoresAdapter;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.GetStoreListRequest;
import com.jaldenia.charsoo.appusers.data.response.StoresListResponse;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class StoresListFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, TextView.OnEditorActionListener,
        WebRequest.WebResponse {

    /**
     * Filter values sent to and read back from FilterActivity. Empty strings mean no filter, as
     * updateFilterState checks.
     */
    String categoryId = "";
    String mallId = "";
    String searchKey = "";
    private StoresAdapter storesAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private CircleProgressBar refreshProgress;
    private LinearLayout contentLayout;
    private GetStoreListRequest request;
    private SwipeRefreshLayout swipeRefresh;
    private FloatingActionButton filterButton;
    TextView noResultText;
    ProgressBar progressBar;
    ImageView emptyStateImage;
    EditText searchInput;
    /**
     * Number of the last page requested. Page 1 is the full load, and later pages go out with a
     * "/<page>" path suffix.
     */
    private int page = 1;
    /**
     * True while a next-page request is pending, so response appends its items instead of
     * replacing the list.
     */
    private boolean appending = false;
    /**
     * Set for reloads that should reuse the existing adapter. Scroll paging is blocked until
     * response() clears it.
     */
    private boolean refreshing = false;
    /**
     * Cleared when a page request goes out. It is set again once that request succeeds with items,
     * fails or is rolled back, so at most one page request is pending at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Keeps the cancel listeners to a single page rollback per pause, and to none where no page
     * request was pending at that pause.
     */
    private boolean cancelled = false;
    /**
     * Set once a filter result has come back. From then on, an empty list gives a toast instead of
     * the empty-state layout.
     */
    private boolean filtered = false;
    List<String> ageIds;
    List<StoresListData> stores;

    int firstVisibleItem, visibleCount, totalItemCount;

    /**
     * An empty Bundle is still set because onCreateView reads getArguments() without a null check.
     */
    public static StoresListFragment newInstance() {
        Bundle args = new Bundle();
        StoresListFragment fragment = new StoresListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mallId is set on the instance and in the Bundle, from which onCreateView reads it back.
     */
    public static StoresListFragment newInstanceForMall(String mallId) {
        Bundle args = new Bundle();
        StoresListFragment fragment = new StoresListFragment();
        fragment.mallId = mallId;
        args.putString("mall id", mallId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stores_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);

        progressLayout = (LinearLayout) view.findViewById(R.id.llProgresbar);
        refreshProgress = (CircleProgressBar) view.findViewById(R.id.progressBarRefresh);
        contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
        noResultText = (TextView) view.findViewById(R.id.tvNoResultMessage);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        filterButton = (FloatingActionButton) view.findViewById(R.id.fabFilter);
        emptyStateImage = (ImageView) view.findViewById(R.id.ivEmptyState);
        searchInput = (EditText) view.findViewById(R.id.etSearch);
        // Defaults to empty when the arguments carry no mall id, as with newInstance, so no mall
        // filter is sent.
        mallId = getArguments().getString("mall id", "");
        // Set so no cancel listener rolls back the page before this view's first pause.
        cancelled = true;

        searchInput.setOnEditorActionListener(this);
        filterButton.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.primery,
                R.color.orange,
                R.color.green,
                R.color.blue);


        // stores stays null until a full reply stores a list. Otherwise the kept list is redrawn
        // without a request.
        if (stores == null) {
            // The filter button stays hidden until showStores has a list to show.
            filterButton.setVisibility(View.GONE);
            request = new GetStoreListRequest();
            // A first load cut off by a pause is sent here, so not again at resume.
            refreshing = false;

            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
            // The default "0" means no city was chosen, and then no city filter is sent. matches
            // with these plain literals acts as string equality.
            String cityId = sharedpreferences.getString("user city", "0");
            if (!cityId.matches("0"))
                request.setCity_id(cityId);

            if (!mallId.matches(""))
                request.setMall_id(mallId);


            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, this,false);
        } else
            showStores();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Positions are read only when the scroll state changes, not on every scrolled
                // pixel.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();

                // request the next page once the end of the list is reached
                if (canLoadMore && !refreshing && (firstVisibleItem + visibleCount >= totalItemCount)) {
                    refreshProgress.setVisibility(View.VISIBLE);
                    // Clearing canLoadMore first blocks further page requests until response or
                    // the pause rollback sets it again. Example: first visible 15, 5 children and
                    // 20 items gives 20 >= 20, so page goes from 1 to 2 and the path gets "/2".
                    canLoadMore = false;
                    appending = true;
                    page++;
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, StoresListFragment.this,
                            "/" + page,false);
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be a MainActivity, since updateFilterState casts to it to show or
        // hide the filter indicator.
        updateFilterState();

        // A reload cancelled at pause is sent again.
        if (refreshing)
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, this,false);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page request still pending may be rolled back once it is cancelled below.
        cancelled = !appending || canLoadMore;
        // A first load or filter still showing its spinner is cancelled below too, and sent again.
        if (progressLayout.getVisibility() == View.VISIBLE && progressBar.getVisibility() == View.VISIBLE)
            refreshing = true;
        // A reload cancelled below is sent again at resume; its reply builds a new adapter, as the
        // view may be a new one by then.
        if (refreshing)
            storesAdapter = null;
        // Cleared because any pending page request is cancelled just below. The rollback listener
        // then restores canLoadMore and page.
        appending = false;
        App.getInstance().getRequestQueue().cancelAll(getClass().getName());
        // undo the page increment if a pending page request got cancelled
        App.getInstance().getRequestQueue().addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                if (request.isCanceled() && !cancelled) {
                    cancelled = true;
                    canLoadMore = true;
                    page--;
                }
            }
        });
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError requestError) {
        // Replies that arrive after the view is gone are ignored, leaving the flags as onPause set
        // them.
        if (getView() != null) {
            progressLayout.setVisibility(View.GONE);
            if (requestError == null && response != null) {
                if (appending) {
                    refreshProgress.setVisibility(View.GONE);
                    List<StoresListData> data = ((StoresListResponse) response).getData();
                    // An empty page leaves canLoadMore false, so scrolling asks for no more pages
                    // until a reload resets it.
                    if (data.size() != 0) {
                        storesAdapter.addStores(data);
                        canLoadMore = true;
                    }
                } else {
                    stores = ((StoresListResponse) response).getData();
                    // showStores still sees refreshing set here, so a refresh, search or city
                    // change reuses the adapter. refreshing is cleared only after this call.
                    page = 1;
                    showStores();
                }

            } else if (appending) {
                // A failed page undoes its increment, so the same page is asked for again on the
                // next scroll.
                refreshProgress.setVisibility(View.GONE);
                canLoadMore = true;
                page--;
            } else if (stores != null) {
                // A failed search, filter or city change shows the kept list and search box again.
                contentLayout.setVisibility(View.VISIBLE);
                filterButton.setVisibility(View.VISIBLE);
            }
            // Every reply ends a refresh, search, filter or city change, whatever its outcome.
            refreshing = false;
            swipeRefresh.setRefreshing(false);

        }
    }

    private void showStores() {
        progressLayout.setVisibility(View.GONE);
        // A null or empty list shows either a toast, once filtered, or the empty-state message
        // inside progressLayout with its spinner hidden.
        if (stores == null || stores.size() == 0) {
            if (filtered) {
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(App.getContext(), R.string.natijee_yaft_nashod, Toast.LENGTH_SHORT).show();
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
                String cityName = sharedpreferences.getString("user city name", "");
                // The message joins two string resources around the stored city name. With no
                // name, the text view keeps its current text.
                if (!cityName.matches(""))
                    noResultText.setText(App.getContext().getString(R.string.natijee_dar_shahre) + " " + cityName + " " + App.getContext().getString(R.string.yaft_nashod));
                noResultText.setVisibility(View.VISIBLE);
                emptyStateImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        } else {
            contentLayout.setVisibility(View.VISIBLE);
            // With a live adapter, the new list is swapped into it. Otherwise, for instance after
            // onPause dropped the adapter, a new adapter and layout manager are built.
            if (refreshing && (storesAdapter != null)) {
                filterButton.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
                storesAdapter.setStores(stores);
                storesAdapter.notifyDataSetChanged();
                refreshing = false;
            } else {
                filterButton.setVisibility(View.VISIBLE);
                // The column count comes from an integer resource and goes to the adapter, while
                // the list itself is laid out vertically.
                Integer col = App.getContext().getResources().getInteger(R.integer.product_report_count);
                storesAdapter = new StoresAdapter(getActivity(), col, stores);
                layoutManager = new LinearLayoutManager(App.getContext(), OrientationHelper.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(storesAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabFilter:
                openFilter();
                break;
        }
    }

    public void openFilter() {
        Intent i = new Intent(getActivity(), FilterActivity.class);
        // ageIds is null before any filter result. The cast needs an ArrayList.
        i.putStringArrayListExtra("ageIds", (ArrayList<String>) ageIds);
        i.putExtra("catId", categoryId);
        i.putExtra("searchkey", searchKey);
        i.putExtra("typeoffilter", FilterActivity.FilterType.SEARCH_STORE);
        // Started from the host activity with request code 5, so this fragment's onActivityResult
        // gets the result only if that activity passes it on.
        getActivity().startActivityForResult(i, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result is taken as a filter result. data must be non-null, and its three extras
        // replace the current filters.
        ageIds = data.getStringArrayListExtra("ageIds");
        categoryId = data.getStringExtra("catId");
        searchKey = data.getStringExtra("searchkey");
        updateFilterState();
        // Set before loading so that an empty result gives a toast instead of the empty state.
        filtered = true;
        loadStores(categoryId, ageIds, searchKey);
    }

    private void updateFilterState() {
        // The indicator shows when the keyword, the age list or the category is non-empty. &&
        // binds tighter than ||, so each null check guards its own test.
        if (searchKey != null && !searchKey.matches("") ||
                ageIds != null && ageIds.size() != 0 ||
                (categoryId != null && !categoryId.matches("")))
            ((MainActivity) getActivity()).showFilterIndicator();
        else
            ((MainActivity) getActivity()).hideFilterIndicator();
    }
    /**
     * Needs request to exist, which onCreateView or loadStores creates. showLoading resets paging.
     * refreshing makes the reply reuse the adapter, or makes onResume resend the request if a
     * pause cancels it.
     */
    public void changeCity(String cityId){
        refreshing = true;
        showLoading();
        request.setCity_id(cityId);
        WebRequest.request(App.getContext(), WebRequest.POST,  UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class,this,false);
    }
    private void loadStores(String cat, List<String> ages, String keyword) {

        // When no reload is running, the list and filter button hide behind the spinner until the
        // reply arrives.
        if (!refreshing) {
            progressLayout.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            filterButton.setVisibility(View.GONE);
        }

        // Resetting paging here makes the reply replace the list instead of appending to it.
        appending = false;
        canLoadMore = true;
        page = 1;

        progressLayout.setVisibility(View.VISIBLE);

        if (request == null)
            request = new GetStoreListRequest();

        request.setCat(cat);
        // A null age list is sent as an empty one. The category and keyword are set as given, null
        // included.
        if (ages == null)
            request.setAge(new ArrayList<String>());
        else
            request.setAge(ages);
        request.setKeyword(keyword);
        AnalyticsTracker.getInstance(getActivity()).trackFilter(cat, ages, keyword);
        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, this,false);
    }

    /**
     * Resends the request with its current filters, from page 1. page is reset by the reply, so a
     * failed refresh keeps paging on after the list still shown.
     */
    @Override
    public void onRefresh() {
        appending = false;
        refreshing = true;
        canLoadMore = true;
        WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, this,false);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Acts on the Enter key or the Done action. Returning false leaves the default editor
        // handling in place.
        if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            showLoading();
            refreshing = true;
            // Only the keyword on the shared request changes. The category and ages set by an
            // earlier filter stay on it.
            request.setKeyword(searchInput.getText().toString());

            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_STORES_LIST, request, StoresListResponse.class, this,false);
            AppUtils.hideKeyboard(getActivity());

        }
        return false;
    }

    /**
     * Shows the spinner and resets paging so the next reply replaces the list. Callers set
     * refreshing themselves.
     */
    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        emptyStateImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        appending = false;
        canLoadMore = true;
        page = 1;
    }
}
