/*
 * Shows a shop's categories in a horizontal list and keeps them across state saves. The caller
 * passes the list and shop info to showCategories after the view exists. onSaveInstanceState
 * writes both to the Bundle. onCreateView reads them back and rebuilds the list, or hides the
 * whole view if either is missing.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.CategoryAdapter;
import com.jaldenia.charsoo.appusers.data.CatInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment {

    List<CatInfo> categories;
    ShopInfo shopInfo;
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Context context;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs categories to be an ArrayList of Parcelable items, or null. The same
        // "data" and "shop info" keys are read back in onCreateView.
        outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) categories);
        outState.putParcelable("shop info", shopInfo);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_categories, container, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        if (savedInstanceState != null) {
            categories = savedInstanceState.getParcelableArrayList("data");
            shopInfo = savedInstanceState.getParcelable("shop info");
            // Without both a saved list and shop info nothing can be drawn, so the inflated view
            // is hidden instead of left empty.
            if (categories == null || shopInfo == null)
                contentView.setVisibility(View.GONE);
            else
                showCategories(categories, shopInfo);
        }

        return contentView;
    }

    /**
     * Needs onCreateView to have run first, since it uses recyclerView. Each call builds a fresh
     * adapter and layout manager for the given list.
     */
    public void showCategories(List<CatInfo> cats, ShopInfo info) {
        this.categories = cats;
        this.shopInfo = info;
        adapter = new CategoryAdapter(getActivity(), this.categories, shopInfo);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }


}
