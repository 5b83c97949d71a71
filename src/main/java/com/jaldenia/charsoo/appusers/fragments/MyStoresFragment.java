/*
 * Shows the user's stores as a vertical list. A visitor without an account gets the list from JSON
 * strings kept in the default SharedPreferences and no request is made. With an account, page 1 of
 * GET_MY_STORE is posted and the reply fills the list. A swipe refresh repeats whichever path
 * applies. response() handles two reply types: store-list replies, which replace or append the
 * list, and follow-store replies, which show a message and then request page 1 again.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.adapter.StoreListAdapter;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.GetMyStoresRequest;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.data.response.StoresListResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyStoresFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, WebRequest.WebResponse,
        View.OnClickListener {

    private String homeStore;
    /**
     * Null until the first GET_MY_STORE reply arrives for this instance. onCreateView tests it, so
     * a view that is created again while the fragment object still lives shows the held list
     * without a new request.
     */
    List<StoresListData> stores;

    /**
     * A new request object with page 1 is built before each GET_MY_STORE call: on first load, on
     * refresh, and after a follow reply.
     */
    private GetMyStoresRequest storesRequest;
    /**
     * onRefresh resets these three to 1, false and true. response() appends to the list when
     * loadingMore is true and replaces the list otherwise.
     */
    private int page = 1;
    private boolean loadingMore = false;
    private boolean hasMore = true;

    private RecyclerView recyclerView;
    private StoreListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout progressLayout;
    private FrameLayout contentFrame;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private ImageView emptyImage;
    private TextView emptyMessage;
    private CircleProgressBar refreshProgress;

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MyStoresFragment.
     */
    public static MyStoresFragment newInstanceForStore(String homeStore) {
        // The Bundle stays empty, because homeStore is set directly on the new instance. An
        // instance the system recreates from its arguments therefore has homeStore null.
        Bundle args = new Bundle();

        MyStoresFragment fragment = new MyStoresFragment();
        fragment.setArguments(args);
        fragment.homeStore = homeStore;
        return fragment;
    }

    public static MyStoresFragment newInstance() {
        Bundle args = new Bundle();

        MyStoresFragment fragment = new MyStoresFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getInstance().getAnalyticsHelper().trackScreen(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_store_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        progressLayout = (LinearLayout) view.findViewById(R.id.llProgresbar);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyImage = (ImageView) view.findViewById(R.id.ivEmptyState);
        emptyMessage = (TextView) view.findViewById(R.id.tvNoResultMessage);
        refreshProgress = (CircleProgressBar) view.findViewById(R.id.progressBarRefresh);
        contentFrame = (FrameLayout) view.findViewById(R.id.flContent);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Pulling down calls onRefresh(). The refresh spinner is stopped in response(), or at once
        // when there is no account.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.primery, R.color.orange, R.color.green, R.color.blue);

        // Without an account the list comes only from local preferences, so no network call is
        // made.
        if(!AccountHelper.hasAccount(getContext())){
            loadStoresFromPreferences();
        } else {
            if (stores == null) {
                storesRequest = new GetMyStoresRequest();
                storesRequest.setPage_number(1);
                WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_MY_STORE, storesRequest, StoresListResponse.class, MyStoresFragment.this);

            } else {
                showStores();
            }
        }
        return view;
    }


    /**
     * Reads each JSON string in the "my stores" set and parses it with Gson into a StoresListData.
     * The list order follows the set's iteration order, which a Set does not define.
     */
    private void loadStoresFromPreferences() {
        List<StoresListData> storeList = new ArrayList<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // A missing key yields a new empty set, so the loop below simply adds nothing.
        Set<String> myStores = preferences.getStringSet("my stores", new HashSet<String>());

        Gson gson = new Gson();

        for(String jsonStore : myStores){
            storeList.add(gson.fromJson(jsonStore, StoresListData.class));
        }

        if (storeList.size() != 0) {
            progressLayout.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            adapter = new StoreListAdapter(getActivity(), storeList);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(adapter);

        } else {
            // When the saved set is empty, the "home store" string is used instead. matches("") is
            // true only for an empty string, so a non-empty value is parsed, added to the set and
            // written back. The next load then finds it in "my stores".
            String storeJson = preferences.getString("home store", "");
            if(!storeJson.matches("")) {
                storeList.add(gson.fromJson(storeJson, StoresListData.class));
                myStores.add(storeJson);
                preferences.edit().putStringSet("my stores", myStores).apply();
            }

            // Still empty means neither key held a store. The progress layout is reused as the
            // empty state: the spinner is hidden and the empty image and message are shown.
            if (storeList.size() == 0) {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyMessage.setVisibility(View.VISIBLE);
            } else{
                progressLayout.setVisibility(View.GONE);
                contentFrame.setVisibility(View.VISIBLE);
                adapter = new StoreListAdapter(getActivity(), storeList);
                layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // A reply that arrives after the view is destroyed is ignored, because the view fields
        // would point at views that are gone.
        if(getView() != null) {
            switch (urlType){
                case GET_MY_STORE:
                    // Every store-list reply stops the pull-to-refresh spinner and hides the
                    // full-screen progress, whatever its outcome.
                    swipeRefresh.setRefreshing(false);
                    progressLayout.setVisibility(View.GONE);
                    if (error != null || response == null) {
                        refreshProgress.setVisibility(View.GONE);
                        Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                    } else if (((StoresListResponse) response).getErr() != null && ((StoresListResponse) response).getErr().matches("auth")){
                        Toast.makeText(getContext(), R.string.error_login_please, Toast.LENGTH_LONG).show();
                    } else {
                        // A paging reply adds its items to stores and tells the adapter to redraw.
                        // hasMore becomes true again only when the page has items, so an empty
                        // page ends paging.
                        if (loadingMore) {
                            refreshProgress.setVisibility(View.GONE);
                            List<StoresListData> responseItems = ((StoresListResponse) response).getData();
                            if (responseItems.size() != 0) {
                                stores.addAll(responseItems);
                                adapter.notifyDataSetChanged();
                                hasMore = true;
                            }
                        } else {
                            // Any other successful reply replaces the whole list, and showStores()
                            // builds a new adapter and layout manager for it.
                            stores = ((StoresListResponse) response).getData();
                            showStores();
                        }
                    }
                    break;
                // A follow reply with a body shows the success message when succ is 1. Otherwise
                // it shows the server's first error message, or the generic connection error when
                // there are none.
                case FOLLOW_STORE:
                    if(error == null && response != null) {
                        SimpleResponse res = (SimpleResponse) response;
                        if (res.getSucc() == 1) {
                            Toast.makeText(getActivity(), R.string.follow_store_msg, Toast.LENGTH_LONG).show();
                        } else {
                            if (res.getErr_msgs() != null)
                                Toast.makeText(getActivity(), res.getErr_msgs().get(0), Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                        }
                        // After any follow reply with a body, whether the follow succeeded or not,
                        // page 1 is fetched again so the list reflects the change.
                        storesRequest = new GetMyStoresRequest();
                        storesRequest.setPage_number(1);
                        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_MY_STORE, storesRequest, StoresListResponse.class, MyStoresFragment.this);
                    } else {
                        Toast.makeText(getActivity(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the empty state for a null or empty list, using the same layout as
     * loadStoresFromPreferences(). Otherwise it attaches a new adapter over stores to a vertical
     * list.
     */
    private void showStores() {

        progressLayout.setVisibility(View.GONE);
        if (stores == null || stores.size() == 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.VISIBLE);

        } else {
            contentFrame.setVisibility(View.VISIBLE);

            Integer numberOfColumns = getResources().getInteger(R.integer.product_report_count);

            adapter = new StoreListAdapter(getActivity(), stores);

            layoutManager = new LinearLayoutManager(App.getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * With no account, the spinner is stopped at once because loading from preferences is
     * synchronous. With an account, the paging state is reset, page 1 is requested, and the
     * spinner stops when the reply arrives.
     */
    @Override
    public void onRefresh() {
        if(!AccountHelper.hasAccount(getContext())){
            swipeRefresh.setRefreshing(false);
            loadStoresFromPreferences();
        } else {
            loadingMore = false;
            hasMore = true;
            page = 1;
            storesRequest = new GetMyStoresRequest();
            storesRequest.setPage_number(1);
            WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_MY_STORE, storesRequest, StoresListResponse.class, MyStoresFragment.this);
        }
    }
}
