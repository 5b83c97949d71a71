package com.jaldenia.charsoo.appusers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.LikedProductAdapter;
import com.jaldenia.charsoo.appusers.data.ProductLike;
import com.jaldenia.charsoo.appusers.data.model.GetFavLikeProductRequest;
import com.jaldenia.charsoo.appusers.data.response.GetMyLikesResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentMyLikesBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's liked products in a grid and loads later pages when the list is scrolled to its
 * end. The first load and every later page both arrive at response().
 */
public class MyLikesFragment extends Fragment implements WebRequest.WebResponse {

    private FragmentMyLikesBinding binding;
    List<ProductLike> likes;

    private GetFavLikeProductRequest likesRequest;
    private int pageNumber = 1;
    int visibleCount;
    int firstVisibleItem;
    int totalItems;
    /**
     * Once set, loadingMore stays true, so every later response is appended to the adapter and
     * does not replace the list.
     */
    private boolean loadingMore = false;
    /**
     * Cleared before each page request so that only one page is requested at a time. It is set
     * again when a page comes back with items, or fails.
     */
    private boolean hasMore = true;

    private LikedProductAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment MyLikesFragment.
     */
    public static MyLikesFragment newInstance() {
        Bundle args = new Bundle();

        MyLikesFragment fragment = new MyLikesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "data" and read back under the same key when the view is created again,
        // with the last page loaded under "page".
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) likes);
        outState.putInt("page", pageNumber);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_likes, container, false);

        // A restored list is shown without any network request, and paging goes on after its last
        // page. If no list was saved (none loaded yet), the first page is requested.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("data") != null) {
            likes = savedInstanceState.getParcelableArrayList("data");
            pageNumber = savedInstanceState.getInt("page", 1);
            likesRequest = new GetFavLikeProductRequest();
            if (likes != null)
                showLikes();

        } else {
            likesRequest = new GetFavLikeProductRequest();
            WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_MY_LIKES, likesRequest, GetMyLikesResponse.class, this);
        }

        binding.recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();

                // load the next page once the end of the list is reached
                if (hasMore && firstVisibleItem + visibleCount >= totalItems) {
                    binding.progressBarRefresh.setVisibility(View.VISIBLE);
                    hasMore = false;
                    loadingMore = true;
                    // Incremented before the request, so the first scroll load asks for page 2.
                    // Page 1 came from the initial request, which sends no page argument.
                    pageNumber++;
                    WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_MY_LIKES, likesRequest,
                            GetMyLikesResponse.class, MyLikesFragment.this, String.valueOf(pageNumber),false);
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
    public void onPause() {
        super.onPause();
        App.getInstance().getAnalyticsHelper().trackScreen(this.getClass().getName());
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        if(getView() != null) {
            // Both the full-screen progress and the paging spinner are hidden. A failed page is
            // asked for again on the next scroll.
            if (error != null || response == null) {
                if (loadingMore) {
                    pageNumber--;
                    hasMore = true;
                }
                binding.progressLayout.setVisibility(View.GONE);
                binding.progressBarRefresh.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
            } else {
                if (loadingMore) {
                    binding.progressBarRefresh.setVisibility(View.GONE);
                    List<ProductLike> responseItems = ((GetMyLikesResponse) response).getData();
                    // An empty page leaves hasMore false, which ends paging.
                    if (responseItems.size() != 0) {
                        adapter.addLikes(responseItems);
                        hasMore = true;
                    }
                } else {
                    // A first-page result replaces the list and rebuilds the adapter and grid.
                    likes = ((GetMyLikesResponse) response).getData();
                    showLikes();
                }
            }
        }
    }

    private void showLikes() {

        binding.progressLayout.setVisibility(View.GONE);
        // The empty state reuses progressLayout. It is shown again with its spinner hidden and the
        // empty image and message visible.
        if (likes == null || likes.size() == 0) {
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.ivEmptyState.setVisibility(View.VISIBLE);
            binding.tvNoResultMessage.setVisibility(View.VISIBLE);

        } else {
            binding.flContent.setVisibility(View.VISIBLE);

            // The column count comes from a resource, and the same value goes to both the adapter
            // and the grid.
            Integer numberOfColumns = getResources().getInteger(R.integer.product_report_count);

            adapter = new LikedProductAdapter(getActivity(), numberOfColumns, likes);

            layoutManager = new GridLayoutManager(getContext(), numberOfColumns);

            binding.recycleView.setLayoutManager(layoutManager);

            binding.recycleView.setAdapter(adapter);
        }
    }
}
