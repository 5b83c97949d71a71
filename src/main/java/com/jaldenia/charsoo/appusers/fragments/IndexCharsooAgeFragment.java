/*
 * Shows a grid list whose items an AgeAdapter builds from an age code. newInstance stores the code
 * in a field and in the argument bundle. onCreateView inflates the layout, replaces the field with
 * the bundle value, and attaches the adapter and a GridLayoutManager whose column count comes from
 * an integer resource.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.AgeAdapter;
import com.jaldenia.charsoo.appusers.global.App;

public class IndexCharsooAgeFragment extends Fragment {

    // Category code handed to the adapter
    String ageCode;

    public static IndexCharsooAgeFragment newInstance(String ageCode) {
        Bundle args = new Bundle();
        IndexCharsooAgeFragment ageFragment = new IndexCharsooAgeFragment();
        ageFragment.ageCode = ageCode;
        // The key "age code", space included, must match the key read in onCreateView exactly, or
        // getString returns null and the adapter receives a null code.
        args.putString("age code", ageCode);
        ageFragment.setArguments(args);
        return ageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_charsoo_age, container, false);
        // Column count for the grid, read as a resource integer instead of hard-coded, so changing
        // the layout width needs no code change.
        Integer spanCount = App.getContext().getResources().getInteger(R.integer.product_report_count);
        RecyclerView recycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        // Read back from the arguments, which a fragment the system recreates keeps.
        ageCode = getArguments().getString("age code");
        AgeAdapter adapter = new AgeAdapter(getActivity(), ageCode);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(App.getContext(), spanCount);
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(layoutManager);

        return rootView;
    }

}
