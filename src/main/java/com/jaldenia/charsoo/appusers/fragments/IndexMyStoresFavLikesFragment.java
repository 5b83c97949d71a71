/*
 * Offers three tappable frames, each opening a different list fragment through the static
 * IndexMyStoresFavLikesActivity.showFragment, always with 2 as the second argument. The binding is
 * created and the click listeners are attached in onCreateView, so taps are handled only after
 * inflation. Unlike the other index fragments shown here, it has no newInstance factory and no
 * entrance animation.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.IndexMyStoresFavLikesActivity;
import com.jaldenia.charsoo.appusers.databinding.FragmentIndexMyStoresFavLikeBinding;

public class IndexMyStoresFavLikesFragment extends Fragment implements View.OnClickListener {

    private FragmentIndexMyStoresFavLikeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_index_my_stores_fav_like, container, false);
        binding.flFav.setOnClickListener(this);
        binding.flLikes.setOnClickListener(this);
        binding.flMyStores.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Each id maps to exactly one fragment; any other view id is ignored.
        switch (view.getId()) {
            case R.id.flMyStores:
                IndexMyStoresFavLikesActivity.showFragment(MyStoresFragment.newInstance(), 2);
                break;
            case R.id.flLikes:
                IndexMyStoresFavLikesActivity.showFragment(MyLikesFragment.newInstance(), 2);
                break;
            case R.id.flFav:
                IndexMyStoresFavLikesActivity.showFragment(FavoriteProductFragment.newInstance(), 2);
                break;
        }
    }
}
