/*
 * Shows the user's favorite products in a grid and loads more pages as the list is scrolled to its
 * end. The first page comes from a POST request whose result reaches response, which stores it in
 * products and builds the grid in showProducts. Each later page is asked for by the scroll
 * listener with an increasing page number, and its items are appended through the adapter. The
 * flags hasMore and loadingMore are shared between the scroll listener and response: they stop
 * duplicate requests and tell response whether to replace the list or append to it.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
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
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.FavoriteProductAdapter;
import com.jaldenia.charsoo.appusers.data.ProductFav;
import com.jaldenia.charsoo.appusers.data.model.GetFavLikeProductRequest;
import com.jaldenia.charsoo.appusers.data.response.FavoriteProductResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class FavoriteProductFragment extends Fragment implements WebRequest.WebResponse {

    /**
     * Holds the first page (or the restored list). Only this list is written to the saved state,
     * and showProducts builds the adapter from it.
     */
    List<ProductFav> products;
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CircleProgressBar refreshProgress;
    /**
     * Page number of the latest page request. The first request sends no page number, so this
     * stays at 1 until the first scroll-triggered request.
     */
    private int page = 1;
    /**
     * Set by the first scroll-triggered request, and nothing here sets it back to false. Every
     * response after that is handled as an appended page.
     */
    private boolean loadingMore = false;
    /**
     * Gates the scroll listener. It is cleared while a page request is pending and set again on
     * success or failure, so at most one page request is sent at a time.
     */
    private boolean hasMore = true;
    private FrameLayout contentFrame;
    private FavoriteProductAdapter adapter;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private ImageView emptyImage;
    private TextView noResultText;
    private GetFavLikeProductRequest request;
    /**
     * Written by the scroll listener on each scroll state change, from the grid's layout manager.
     */
    int firstVisible;
    int visibleCount;
    int totalItems;

    public static FavoriteProductFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteProductFragment fragment = new FavoriteProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the loaded list under "data" and its last page under "page" for onCreateView to
        // restore. The cast requires products to be an ArrayList of Parcelable items.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) products);
        outState.putInt("page", page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_my_favorite_product, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        refreshProgress = (CircleProgressBar) view.findViewById(R.id.progressBarRefresh);
        contentFrame = (FrameLayout) view.findViewById(R.id.flContent);
        progressLayout = (LinearLayout) view.findViewById(R.id.llProgresbar);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyImage = (ImageView) view.findViewById(R.id.ivEmptyState);
        noResultText = (TextView) view.findViewById(R.id.tvNoResultMessage);

        // On restore, the saved list is shown and no request is sent; paging goes on after its
        // last page. Without a saved list (none loaded yet), the first page is fetched.
        if (bundle != null && bundle.getParcelableArrayList("data") != null) {
            products = bundle.getParcelableArrayList("data");
            page = bundle.getInt("page", 1);
            // Restored lists reuse a fresh request object. The page number is never stored in the
            // request; it is passed as a separate argument on each paging call.
            request = new GetFavLikeProductRequest();
            if (products != null)
                showProducts();
        } else {
            request = new GetFavLikeProductRequest();
            // The result comes back through response with loadingMore still false, so it replaces
            // products rather than being appended.
            WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_FAV_PROD, request, FavoriteProductResponse.class,this);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is only created in showProducts, once a non-empty list is
                // shown.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();

                // request the next page once the end of the list is reached
                if (hasMore && firstVisible + visibleCount >= totalItems) {
                    refreshProgress.setVisibility(View.VISIBLE);
                    // Cleared before the request is sent, so further scroll events cannot start a
                    // second request while this one is pending.
                    hasMore = false;
                    loadingMore = true;
                    page++;
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_FAV_PROD, request, FavoriteProductResponse.class,FavoriteProductFragment.this, String.valueOf(page), false);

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
    public void onPause() {
        super.onPause();

        // Reports this screen to analytics under the class's full name on every pause.
        App.getInstance().getAnalyticsHelper().trackScreen(getClass().getName());
    }
    @Override
    public void response(UrlManager.UrlType urlType, Object data, VolleyError error) {

        // When getView() returns null, the response is dropped, including the error toast.
        if (getView() != null) {
            if (error == null && data != null) {

                if (loadingMore) {

                    refreshProgress.setVisibility(View.GONE);

                    // Later pages go straight into the adapter, after the items already shown.
                    List<ProductFav> moreFavorites = ((FavoriteProductResponse) data).getData();

                    // An empty page leaves hasMore false, so scrolling to the end sends no further
                    // requests.
                    if (moreFavorites.size() == 0)
                        return;
                    adapter.addFavorites(moreFavorites);
                    hasMore = true;
                } else {
                    products = ((FavoriteProductResponse) data).getData();
                    showProducts();

                }
            } else {
                // A failed page is asked for again on the next scroll.
                if (loadingMore) {
                    // Example: if the request for page 3 fails, page goes back to 2, and the next
                    // scroll to the end raises it to 3 again.
                    page--;
                    hasMore = true;
                }
                progressLayout.setVisibility(View.GONE);
                refreshProgress.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
            }
        }
    }


    private void showProducts() {
        // For an empty list, the progress layout is shown again with its spinner hidden, so it
        // shows the empty image and message instead.
        progressLayout.setVisibility(View.GONE);
        if (products == null || products.size() == 0) {
            progressLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.VISIBLE);
        } else {
            contentFrame.setVisibility(View.VISIBLE);
            // The same column count is used for the adapter and the grid layout manager.
            Integer column = getResources().getInteger(R.integer.product_report_count);
            // The adapter and layout manager are rebuilt on each call, so a first-page response
            // replaces any grid already shown.
            adapter = new FavoriteProductAdapter(getActivity(), column, products);
            layoutManager = new GridLayoutManager(getContext(), column);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
