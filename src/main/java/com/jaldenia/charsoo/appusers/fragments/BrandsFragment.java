/*
 * Loads the brand list from the web service and shows it as a grid. onCreateView inflates the
 * binding, then either rebinds brands kept from an earlier view or sends a GET_BRANDS request with
 * this fragment as the callback. response() stores the returned list and calls bindBrands, which
 * hides the progress frame and installs a BrandTabAdapter with a grid layout manager. The brands
 * field is shared between these paths, so a recreated view reuses the list without sending another
 * request.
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

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.BrandTabAdapter;
import com.jaldenia.charsoo.appusers.data.BrandData;
import com.jaldenia.charsoo.appusers.data.response.GetBrandsResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentBrandsTabBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;
import com.android.volley.VolleyError;

import java.util.List;

public class BrandsFragment extends Fragment implements WebRequest.WebResponse{
    private FragmentBrandsTabBinding binding;
    private boolean requested = false;
    private boolean pending = false;
    List<BrandData> brands;
    private BrandTabAdapter adapter;
    private GridLayoutManager layoutManager;

    public BrandsFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brands_tab, container, false);
        // response() stores the list before checking whether it is empty. A previous empty result
        // therefore also lands here and is bound as an empty grid, without the toast.
        if (brands != null) {
            bindBrands();
        } else {
            WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_BRANDS, null, GetBrandsResponse.class, this);
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tracker's screen name is set to this class's full name each time the fragment
        // pauses.
        App.getInstance().getTracker().setScreenName(getClass().getName());
    }


    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // Responses that arrive while getView() returns null are dropped without touching the view.
        if (getView()!=null) {
            binding.flProgresbar.setVisibility(View.GONE);
            // On an error or a missing payload, only the progress frame is hidden. brands is left
            // unchanged, so if it was null the next onCreateView sends the request again.
            if (error != null || response==null) {
                binding.flProgresbar.setVisibility(View.GONE);
            } else {
                this.brands = ((GetBrandsResponse) response).getData();
                if (brands != null && brands.size() == 0) {
                    Toast.makeText(App.getAppContext(), R.string.natijee_yaft_nashod, Toast.LENGTH_LONG).show();
                } else {
                    bindBrands();
                }
            }

        }
    }

    /**
     *  نمایش برندها
     */
    public void bindBrands() {
        binding.flProgresbar.setVisibility(View.GONE);
        adapter = new BrandTabAdapter(getActivity(), brands,0,null);

        // The column count comes from an integer resource, so it can differ between resource
        // qualifiers such as screen size.
        Integer columnCount = App.getAppContext().getResources().getInteger(R.integer.brands_count);
        layoutManager =new GridLayoutManager(getContext(),columnCount.intValue());
        binding.recycleView.setLayoutManager(layoutManager);
        binding.recycleView.setAdapter(adapter);




    }
}
