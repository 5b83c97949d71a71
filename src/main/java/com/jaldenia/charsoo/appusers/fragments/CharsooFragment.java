/*
 * Shows a paged product list for one age id and category id, fetched with POST CHARSO_REQUEST
 * calls that all reuse one CharsooRequest and differ only in page number and city id. The first
 * page, swipe refresh, city reload and each further page all answer in response(), which uses
 * loadingMore to tell a page to append from a full reload passed to showData. The flags
 * loadingMore, canLoadMore, refreshing and pendingRefresh keep only one page request in flight
 * and, with onPause and onResume, re-ask for work whose request was cancelled. The filter button
 * and the search box hand the current ids on to other activities.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;
import com.jaldenia.charsoo.appusers.adapter.ProductsAdapter;
import com.jaldenia.charsoo.appusers.data.CharsooData;
import com.jaldenia.charsoo.appusers.data.model.CharsooRequest;
import com.jaldenia.charsoo.appusers.data.response.CharsooResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentCharsooBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class CharsooFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, TextView.OnEditorActionListener, WebRequest.WebResponse {

    private FragmentCharsooBinding binding;
    /**
     * Null until a reply with data reaches showData; if it is set when onCreateView runs again,
     * the list is shown from it and no request is sent.
     */
    private ProductsAdapter adapter;
    /**
     * Assigned by newInstance, and kept in the arguments Bundle too, so a fragment the system
     * recreates reads them back in onCreateView.
     */
    String catId, ageId;
    private LinearLayoutManager layoutManager;
    /**
     * These three are rewritten on each scroll-state change and read only by the paging check.
     */
    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;
    /**
     * Page last asked for; raised before a paging request and lowered back when that request fails
     * or is cancelled.
     */
    private int pageNumber = 1;
    /**
     * loadingMore routes replies to the paging branch and is cleared only by onRefresh or
     * reloadForCity; canLoadMore is false while a page is in flight, so one bottom reach sends one
     * request.
     */
    private boolean loadingMore = false, canLoadMore = true;
    /**
     * True during a swipe refresh or city reload; it blocks paging and makes showData update the
     * existing adapter.
     */
    private boolean refreshing = false;
    /**
     * Set at pause when a first page, refresh or city reload was cancelled, so resume asks again.
     */
    private boolean pendingRefresh = false;
    /**
     * Shared by every request this fragment sends, so onRefresh, reloadForCity and paging rely on
     * onCreateView having created it.
     */
    private CharsooRequest request;
    /**
     * Latest full-load reply; null leads showData to the empty state.
     */
    CharsooData data;

    public static CharsooFragment newInstance(String ageId, String catId) {

        Bundle args = new Bundle();
        CharsooFragment fragment = new CharsooFragment();
        fragment.ageId = ageId;
        fragment.catId = catId;
        args.putString("age id", ageId);
        args.putString("cat id", catId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_charsoo, container, false);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.primery, R.color.orange, R.color.green, R.color.blue);
        binding.fabFilter.setOnClickListener(this);
        binding.etSearch.setOnEditorActionListener(this);

        if (adapter != null) {//if page is already loaded
            binding.llProgresbar.setVisibility(View.GONE);
            binding.flContent.setVisibility(View.VISIBLE);
            // The old layout manager belonged to the destroyed RecyclerView, so a new one is
            // attached along with the kept adapter.
            layoutManager = new LinearLayoutManager(App.getContext());
            binding.recycleView.setLayoutManager(layoutManager);
            binding.recycleView.setAdapter(adapter);
        } else {
            //request for charsoo product data
            request = new CharsooRequest();
            ageId = getArguments().getString("age id");
            catId = getArguments().getString("cat id");

            request.setAge_id(ageId);
            request.setCat_id(catId);

            // A stored value of "0", or no stored value, leaves city_id unset; matches("0") is a
            // whole-string regex match, so only exactly "0" counts.
            String userCity = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("user city", "0");
            if (!userCity.matches("0"))
                request.setCity_id(userCity);

            // Content and the filter button stay hidden until showData or an error reveals them.
            binding.llProgresbar.setVisibility(View.VISIBLE);
            binding.flContent.setVisibility(View.GONE);
            binding.fabFilter.setVisibility(View.GONE);
            // The reply comes back through response(), where loadingMore is still false, so it
            // goes to showData.
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.CHARSO_REQUEST, request, CharsooResponse.class, this, false);
        }

        //implementing scroll listener for paging
        binding.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs when the scroll state changes, not on every onScrolled call.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();

                //check if user reach bottom of the list for paging
                if (canLoadMore && !refreshing)
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        binding.progressBarRefresh.setVisibility(View.VISIBLE);
                        // Cleared again only by a non-null page, a failure, onPause, onRefresh or
                        // reloadForCity.
                        canLoadMore = false;
                        loadingMore = true;


                        pageNumber++;
                        request.setPage_number(pageNumber);
                        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.CHARSO_REQUEST, request, CharsooResponse.class, CharsooFragment.this, false);
                    }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A first page, refresh or city reload cancelled at pause is asked for again.
        if (pendingRefresh)
            onRefresh();
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // Replies that arrive while getView() returns null are dropped.
        if (getView() == null)
            return;
        if (error == null && response != null) {
            if (loadingMore) // paging
            {
                binding.progressBarRefresh.setVisibility(View.GONE);
                CharsooData page = (((CharsooResponse) response).getData());
                // A null page leaves canLoadMore false, so paging stops until a refresh or city
                // reload.
                if (page != null) {
                    // The page number is passed along with the page items.
                    adapter.addPage(page, pageNumber);
                    canLoadMore = true;
                }
            } else {//when first page loads
                // May be null; showData then shows the empty state.
                data = ((CharsooResponse) response).getData();
                showData();
            }
        } else {
            // A failed page is asked for again on the next scroll; a failed refresh or city reload
            // stops the swipe spinner and lets paging go on.
            if (loadingMore) {
                // For example, a failed page 3 sets pageNumber back to 2, so the next bottom reach
                // asks for 3 again.
                pageNumber--;
                canLoadMore = true;
            }
            refreshing = false;
            binding.swipeRefresh.setRefreshing(false);
            binding.progressBarRefresh.setVisibility(View.GONE);
            binding.llProgresbar.setVisibility(View.GONE);
            binding.flContent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        App.getInstance().getRequestQueue().cancelAll(this.getClass().getName());
        // A cancelled request is never answered: a page in flight is asked for again on the next
        // scroll, and a first page, refresh or city reload in flight at resume.
        if (binding.progressBarRefresh.getVisibility() == View.VISIBLE) {
            pageNumber--;
            canLoadMore = true;
            binding.progressBarRefresh.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so this is refreshing, or both the progress frame and its
        // spinner visible; the empty state hides the spinner and so is not re-asked.
        pendingRefresh = refreshing || binding.llProgresbar.getVisibility() == View.VISIBLE && binding.progressBar.getVisibility() == View.VISIBLE;
    }

    private void showData() {
        binding.llProgresbar.setVisibility(View.GONE);
        binding.flContent.setVisibility(View.VISIBLE);
        // Null data leaves the current adapter and list in place and shows the empty-state views
        // instead.
        if (data != null) {//check if response has data to show
            // With no adapter yet (first page, or a refresh or city reload after an empty result),
            // the else branch builds it and also ends the refresh.
            if (refreshing && adapter != null) { //refresh charsoo list
                binding.fabFilter.setVisibility(View.VISIBLE);
                binding.swipeRefresh.setRefreshing(false);
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                refreshing = false;
            } else {
                binding.fabFilter.setVisibility(View.VISIBLE);
                binding.llProgresbar.setVisibility(View.GONE);
                binding.flContent.setVisibility(View.VISIBLE);
                int productReportCount = App.getContext().getResources().getInteger(R.integer.product_report_count);

                // A new adapter replaces any older one, which drops pages added to it.
                adapter = new ProductsAdapter(getActivity(), data);
                layoutManager = new LinearLayoutManager(App.getContext());
                binding.recycleView.setLayoutManager(layoutManager);
                binding.recycleView.setAdapter(adapter);
                refreshing = false;
                binding.swipeRefresh.setRefreshing(false);
            }
        } else {
            // The progress frame stays visible because it holds the no-result message and image;
            // only its spinner is hidden.
            binding.llProgresbar.setVisibility(View.VISIBLE);
             String cityName=PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("user city name", "");
            // With no stored city name the message keeps the text it already has.
            if(!cityName.matches(""))
            binding.tvNoResultMessage.setText(App.getContext().getString(R.string.natijee_dar_shahre)+" "+cityName+" "+App.getContext().getString(R.string.yaft_nashod));
            binding.tvNoResultMessage.setVisibility(View.VISIBLE);
            binding.ivEmptyState.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts again from page 1 with the new city id kept in the shared request, so later pages and
     * refreshes use that city; refreshing=true lets showData reuse an existing adapter.
     */
    public void reloadForCity(String cityId) {
        binding.llProgresbar.setVisibility(View.VISIBLE);
        binding.tvNoResultMessage.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.flContent.setVisibility(View.GONE);
        binding.fabFilter.setVisibility(View.GONE);
        loadingMore=false;
        canLoadMore=true;
        refreshing=true;
        pageNumber=1;
        // Page 1 is set on the request too, since paging left a higher number in it.
        request.setPage_number(1);
        request.setCity_id(cityId);
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.CHARSO_REQUEST, request, CharsooResponse.class, CharsooFragment.this, false);
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped when the reply arrives, in showData or on an error.
        loadingMore = false; // to refresh data
        // Paging is reopened here so a list that stopped on a null page can grow again after the
        // refresh.
        canLoadMore = true;
        refreshing = true;
        pageNumber = 1;
        request.setPage_number(1);
        WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.CHARSO_REQUEST, request, CharsooResponse.class, CharsooFragment.this, false);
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
        // The cast below holds because this list is created as an ArrayList.
        List<String> agelist = new ArrayList<>();
        agelist.add(ageId);

        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("typeoffilter", FilterActivity.FilterType.IN_CHARSO);
        intent.putExtra("catId", catId);
        intent.putStringArrayListExtra("ageIds", (ArrayList<String>) agelist);
        // Started from the host activity with request code 4, so the result goes to that activity.
        getActivity().startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Intent i = new Intent(getActivity(), ProductListActivity.class);
        i.putStringArrayListExtra("color ids", data.getStringArrayListExtra("colorIds"));
        i.putStringArrayListExtra("age ids", data.getStringArrayListExtra("ageIds"));
        i.putStringArrayListExtra("sub cat ids", data.getStringArrayListExtra("subCatIds"));
        i.putStringArrayListExtra("brand ids", data.getStringArrayListExtra("brandIds"));
        i.putStringArrayListExtra("mat ids", data.getStringArrayListExtra("matIds"));
        i.putStringArrayListExtra("size ids", data.getStringArrayListExtra("sizeIds"));
        i.putExtra("offer key", data.getStringExtra("offerKey"));
        i.putExtra("status key", data.getStringExtra("statusKey"));
        i.putExtra("min price", data.getStringExtra("minPrice"));
        i.putExtra("max price", data.getStringExtra("maxPrice"));
        i.putExtra("search key", data.getStringExtra("searchkey"));
        i.putExtra("main cat id", data.getStringExtra("catId"));
        getActivity().startActivityForResult(i, 3);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // event is null for IME actions, so Enter is checked only on a real key event and Done by
        // actionId.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
            Intent i = new Intent(getActivity(), ProductListActivity.class);
            List<String> agelist = new ArrayList<>();
            agelist.add(ageId);
            i.putExtra("main cat id", catId);
            i.putStringArrayListExtra("age ids", (ArrayList<String>) agelist);
            i.putExtra("search key", binding.etSearch.getText().toString());
            // The search text is passed both as the search key and as the list title.
            i.putExtra("filter title", binding.etSearch.getText().toString());
            getActivity().startActivityForResult(i, 3);
        }
        // Returning false lets the editor's default action handling go on.
        return false;
    }


}
