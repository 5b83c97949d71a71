/*
 * Shows a paged, searchable list of malls that can be filtered by city, loading each page through
 * WebRequest with GET_MALLS and handling every reply in response(). One shared GetMallRequest
 * carries the keyword and city across requests, while the page number travels as a separate
 * argument. It is "1" for first loads, refreshes, searches and city filters, and an incremented
 * page when scrolling reaches the end. loadingMore marks a page fetch, refreshing marks a full
 * reload, and hasMore blocks further page fetches while one is pending. onPause cancels pending
 * requests by the class-name tag and adjusts these flags so that onResume or the next scroll sends
 * them again.
 */
package com.jaldenia.charsoo.appusers.fragments;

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
import com.jaldenia.charsoo.appusers.adapter.MallAdapter;
import com.jaldenia.charsoo.appusers.data.MallData;
import com.jaldenia.charsoo.appusers.data.model.GetMallRequest;
import com.jaldenia.charsoo.appusers.data.response.GetMallResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentMallListBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

public class MallListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener, WebRequest.WebResponse {


    private FragmentMallListBinding binding;
    private GetMallRequest mallRequest;
    private MallAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Filled on each scroll-state change and read only in that listener.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Last page asked for. It is 1 after a full reload, raised before a page fetch, and lowered
     * again when that fetch fails or is cancelled. For example, a failed fetch of page 3 leaves 2,
     * so the next scroll asks for 3 again.
     */
    private int page = 1;
    /**
     * hasMore is false while a page fetch is pending, and stays false after a page comes back
     * empty, which ends paging until a refresh, search or city filter sets it again.
     */
    private boolean loadingMore = false, refreshing = false, hasMore = true, pendingFlag = false;
    /**
     * Holds the result of the latest full reload. The instance outlives its view, so a recreated
     * view redraws this list without a new request.
     */
    List<MallData> malls;

    @Override
    public void onPause() {
        super.onPause();
        // A page request still in flight is cancelled below, so its page is asked for again on
        // the next scroll.
        if (loadingMore && !hasMore) {
            binding.progressBarRefresh.setVisibility(View.GONE);
            hasMore = true;
            page--;
        }
        // A first load still showing its spinner is cancelled below too, and sent again.
        if (binding.stateLayout.getVisibility() == View.VISIBLE && binding.progressBar.getVisibility() == View.VISIBLE)
            refreshing = true;
        // A refresh, search or city filter cancelled below is sent again at resume; its reply
        // builds a new adapter, as the view may be a new one by then.
        if (refreshing)
            adapter = null;
        // Cleared after the checks above have read it, since the cancelled page fetch is redone by
        // scrolling, not by onResume.
        loadingMore = false;
        // Volley delivers nothing for cancelled requests, so response() is not called for any
        // request dropped here.
        App.getInstance().getRequestQueue().cancelAll(this.getClass().getName());


    }

    /**
     * Resends only a pending full reload, always as page 1 with the stored request, so the keyword
     * and city stay as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshing)
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_MALLS, mallRequest, GetMallResponse.class, this, "1");
    }

    public static MallListFragment newInstance() {
        Bundle args = new Bundle();
        MallListFragment fragment = new MallListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MallListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mall_list, container, false);

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.swipeRefresh.setColorSchemeResources(R.color.primery, R.color.orange, R.color.green, R.color.blue);
        binding.etSearch.setOnEditorActionListener(this);

        // A null malls means no full load has finished yet; otherwise the kept list is shown again
        // with no request.
        if (malls == null) {
            // The saved city id defaults to "0", which the check below treats as no city, so the
            // request then carries no city filter.
            String cityId = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("user city", "0");
            mallRequest = new GetMallRequest();
            // A first load cut off by a pause is sent here, so not again at resume.
            refreshing = false;
            if (!cityId.matches("0"))
                mallRequest.setCity_id(cityId);
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_MALLS, mallRequest, GetMallResponse.class, this, "1");
        } else {
            showMalls();
        }

        binding.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Positions are checked only when the scroll state changes. For example, with 10
                // items, the first visible at 6 and 4 on screen, 6 + 4 >= 10, so page 2 is
                // requested if page was 1.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();

                // load the next page once the end of the list is reached
                if (hasMore && !refreshing)
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {

                        // hasMore is cleared before sending, so later state changes cannot start a
                        // second fetch until this one answers.
                        binding.progressBarRefresh.setVisibility(View.VISIBLE);
                        hasMore = false;
                        loadingMore = true;
                        page++;
                        // Unlike the full reloads, this call passes the incremented page and an
                        // extra false argument; the reply reaches response() with loadingMore
                        // still set.
                        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_MALLS, mallRequest, GetMallResponse.class, MallListFragment.this, String.valueOf(page), false);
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
    public void response(UrlManager.UrlType urlType, Object responseBody, VolleyError requestError) {
        // Replies that arrive after the view is gone are dropped, as there is no view left to
        // update.
        if (getView() == null) {
            return;
        }

        // Hidden first; showMalls shows it again when the new list is empty.
        binding.stateLayout.setVisibility(View.GONE);

        // A failed request or an empty body hides stateLayout; a failed page is asked for again on
        // the next scroll.
        if (requestError == null && responseBody != null) {
            if (loadingMore) {
                binding.progressBarRefresh.setVisibility(View.GONE);
                GetMallResponse mallModel = (GetMallResponse) responseBody;
                List<MallData> newMalls = mallModel.getData();
                // An empty page leaves hasMore false, so scrolling stops asking for more.
                if (newMalls.size() != 0) {
                    adapter.addMalls(newMalls);
                    hasMore = true;
                }

            } else {
                GetMallResponse mallModel = (GetMallResponse) responseBody;
                // A full reload replaces malls and resets page to 1. showMalls then chooses
                // between the empty state, updating the existing adapter, and building a new one.
                malls = mallModel.getData();
                page = 1;
                showMalls();
            }

        } else if (loadingMore) {
            binding.progressBarRefresh.setVisibility(View.GONE);
            hasMore = true;
            page--;
        } else if (malls != null)
            // A failed search or city filter shows the kept list and its search box again.
            binding.llContent.setVisibility(View.VISIBLE);
        // Every reply ends a refresh, search or city filter, whatever its outcome.
        refreshing = false;
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * Shows the empty state when malls is null or empty, and the list otherwise. During a reload
     * with an adapter in place, it swaps the data into that adapter. Otherwise it builds a new
     * adapter and layout manager, which the scroll listener needs for its positions.
     */
    private void showMalls() {
        binding.stateLayout.setVisibility(View.GONE);
        if (malls == null || malls.size() == 0) {
            binding.stateLayout.setVisibility(View.VISIBLE);
            // With no saved city name, the layout's own no-result text is kept.
            String city = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("user city name", "");
            if (!city.matches(""))
                binding.tvNoResultMessage.setText(App.getContext().getString(R.string.natijee_dar_shahre) + " " + city + " " + App.getContext().getString(R.string.yaft_nashod));
            binding.ivEmptyState.setVisibility(View.VISIBLE);
            binding.tvNoResultMessage.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.llContent.setVisibility(View.VISIBLE);
            // refreshing is still true here on a reload, because response() clears it only after
            // showMalls returns. onPause nulls the adapter so that a recreated view gets a new
            // one.
            if (refreshing && adapter != null) {
                binding.swipeRefresh.setRefreshing(false);
                adapter.setMalls(malls);
                adapter.notifyDataSetChanged();
                refreshing = false;
            } else {
                Integer menuCount = App.getContext().getResources().getInteger(R.integer.product_report_count);
                adapter = new MallAdapter(getActivity(), malls);
                layoutManager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);
                binding.recycleView.setLayoutManager(layoutManager);
                binding.recycleView.setAdapter(adapter);
            }


        }
    }


    /**
     * Puts the spinner screen up, resets paging, and reloads page 1 with the new city id. The id
     * is kept on mallRequest, so later refreshes and page fetches stay in that city. binding and
     * mallRequest must already be set by onCreateView.
     */
    public void filterByCity(String cityId) {
        binding.stateLayout.setVisibility(View.VISIBLE);
        binding.tvNoResultMessage.setVisibility(View.GONE);
        binding.ivEmptyState.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.llContent.setVisibility(View.GONE);
        loadingMore = false;
        hasMore = true;
        refreshing = true;
        page = 1;
        mallRequest.setCity_id(cityId);
        WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_MALLS, mallRequest, GetMallResponse.class, this, "1");
    }

    /**
     * Restarts at page 1 while keeping the keyword and city already set on mallRequest. page is
     * reset by the reply, so a failed refresh keeps paging on after the list still shown.
     */
    @Override
    public void onRefresh() {
        loadingMore = false;
        refreshing = true;
        hasMore = true;
        WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_MALLS, mallRequest, GetMallResponse.class, this, "1");

    }

    /**
     * Pressing Enter or Done runs a search: the list is hidden behind the spinner, paging is
     * reset, and page 1 is reloaded with the typed keyword. Any city set earlier is kept, and an
     * empty box sends an empty keyword.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            binding.stateLayout.setVisibility(View.VISIBLE);
            binding.tvNoResultMessage.setVisibility(View.GONE);
            binding.ivEmptyState.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.llContent.setVisibility(View.GONE);
            loadingMore = false;
            hasMore = true;
            refreshing = true;
            page = 1;
            mallRequest.setKeyword(binding.etSearch.getText().toString());
            WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_MALLS, mallRequest, GetMallResponse.class, this, "1");
            AppUtils.hideKeyboard(getActivity());
        }
        // Returning false lets the platform carry on with its default handling of the action as
        // well.
        return false;
    }
}
