/*
 * Loads the categories from the web service and shows them in a grid. onCreateView either redraws
 * the list kept in the categories field, which outlives the view, or sends a GET request with this
 * fragment as the callback. response stores the list and calls showCategories. onPause cancels
 * queued requests tagged with this class's name.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.CategoryAdapter;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.response.GetCategoriesResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentCategoryTabBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

public class CategoryTabFragment extends Fragment implements WebRequest.WebResponse {

    private CategoryAdapter adapter;
    private GridLayoutManager layoutManager;
    private FragmentCategoryTabBinding binding;
    List<CatInfo> categories;
    private boolean loaded = false;
    private boolean retried = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category_tab, container, false);
        // A list kept from an earlier view is reused, so coming back to this fragment does not
        // fetch again.
        if (categories != null)
            showCategories();
        else
            WebRequest.request(App.getContext(), WebRequest.GET, UrlManager.UrlType.GET_CATEGORIES, null, GetCategoriesResponse.class, this);

        return binding.getRoot();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels every queued request whose tag equals this class's name. A load cancelled here
        // is sent again by the next onCreateView, as long as categories is still null.
        App.getInstance().getRequestQueue().cancelAll(getClass().getName());
    }


    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError requestError) {
        // A reply that arrives once the view is gone is dropped without storing its list, so the
        // next view requests it again.
        if (getView() != null) {
            binding.flProgresbar.setVisibility(View.GONE);
            if (requestError == null && response != null) {
                categories = ((GetCategoriesResponse) response).getData();

                // An empty list gives a toast and leaves the grid without an adapter. Any other
                // list, null included, goes to showCategories.
                if (categories != null && categories.size() == 0) {
                    Toast.makeText(getActivity(), R.string.natijee_yaft_nashod, Toast.LENGTH_LONG).show();
                } else
                    showCategories();


            } else {
                binding.flProgresbar.setVisibility(View.GONE);
            }
        }
    }

    public void showCategories() {
        binding.flProgresbar.setVisibility(View.GONE);
        // Passes null shop info to the adapter. The column count comes from the brands_count
        // integer resource, so it can differ per configuration.
        adapter = new CategoryAdapter(getActivity(), categories, null);
        Integer col = App.getContext().getResources().getInteger(R.integer.brands_count);
        layoutManager = new GridLayoutManager(getActivity(), col);
        binding.recycleView.setLayoutManager(layoutManager);
        binding.recycleView.setAdapter(adapter);

    }

}
