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
import com.jaldenia.charsoo.appusers.adapter.ProductListAdapter;
import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.model.GetNotificationProductIdsRequest;
import com.jaldenia.charsoo.appusers.data.response.GetNotificationProductsResponse;
import com.jaldenia.charsoo.appusers.databinding.FragmentNotificationProductListBinding;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

/**
 * A fragment that lists the products of a notification.
 * Use the {@link NotificationProductsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationProductsFragment extends Fragment implements WebRequest.WebResponse {

    List<ProductInfo> products;

    private FragmentNotificationProductListBinding binding;
    private GridLayoutManager layoutManager;
    private ProductListAdapter adapter;
    String productIds;

    public NotificationProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param productIds ids of the products to show
     * @return A new instance of fragment NotificationProductsFragment.
     */
    public static NotificationProductsFragment newInstance(String productIds) {
        Bundle args = new Bundle();
        NotificationProductsFragment fragment = new NotificationProductsFragment();
        // productIds is kept on this instance and in the arguments Bundle, so an instance the
        // system recreates reads it back in onCreateView.
        fragment.productIds = productIds;
        args.putString("prod ids", productIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_product_list, container, false);
        GetNotificationProductIdsRequest request = new GetNotificationProductIdsRequest();
        productIds = getArguments().getString("prod ids");
        // The ids string is sent exactly as it was passed in.
        request.setProd_ids(productIds);
        // The request is sent every time the view is created. It uses the application context, not
        // the fragment's.
        WebRequest.request(App.getContext(), WebRequest.POST, UrlManager.UrlType.GET_NOTIFICATION_PRODS,
                request, GetNotificationProductsResponse.class, this);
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
            // Success replaces the list. Failure only shows a toast and leaves the layout as it
            // is.
            if(error == null && response != null) {
                products = ((GetNotificationProductsResponse) response).getData();
                showProducts();
            } else {
                Toast.makeText(App.getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void showProducts() {
        // An empty result calls notifyDataSetChanged() on any adapter left from an earlier load,
        // hides the content, and reuses flProgress for the no-result message with its spinner hidden.
        if (products == null || products.size() == 0) {
            if(adapter != null)
                adapter.notifyDataSetChanged();
            binding.flContent.setVisibility(View.GONE);
            binding.flProgress.setVisibility(View.VISIBLE);
            binding.tvNoResultMessage.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.flProgress.setVisibility(View.GONE);
            binding.flContent.setVisibility(View.VISIBLE);

            // The column count comes from the same resource used by the liked-products grid, read
            // here through the application context.
            Integer numberOfColumns = App.getContext().getResources().getInteger(R.integer.product_report_count);

            adapter = new ProductListAdapter(getActivity(), products);

            layoutManager = new GridLayoutManager(getContext(), numberOfColumns);

            binding.recycleView.setLayoutManager(layoutManager);

            binding.recycleView.setAdapter(adapter);
        }
    }
}
