/*
 * Shows a two-tile entry screen where the user picks between browsing brands and browsing
 * categories. onCreateView inflates the data-bound layout, sends taps on both tiles to onClick,
 * plays an entry animation on each tile and starts a guided tutorial that highlights the tiles in
 * turn. A tap tells the host MainActivity which section is now active and then swaps in the
 * matching fragment, so the host must be a MainActivity.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.databinding.FragmentIndexCatBrandBinding;
import com.jaldenia.charsoo.appusers.global.App;

public class CatBrandIndexFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView from the generated binding class; the tutorial, the animations and the
     * click wiring all reach the tiles through it, so none of them can run before inflation.
     */
    private FragmentIndexCatBrandBinding binding;

    /**
     * Creates the fragment with an empty arguments bundle; the fragment reads no arguments.
     */
    public static CatBrandIndexFragment newInstance() {
        Bundle arguments = new Bundle();
        CatBrandIndexFragment fragment = new CatBrandIndexFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_index_cat_brand, container, false);

        binding.flBrand.setOnClickListener(this);
        binding.flCat.setOnClickListener(this);

        // Both calls read binding, so they must follow the inflate call; the tutorial attaches to
        // the tile views themselves.
        startEntryAnimations();
        setupTutorial();

        return binding.getRoot();
    }

    private void setupTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        // Each highlight waits 500 ms before it appears and draws a 100 by 100 rectangle around
        // its target.
        config.setDelay(500L);
        config.setMaskColor(R.color.orange);
        config.setShape(new RectangleShape(100, 100));

        // The sequence id keys the library's record of whether this tutorial has already been
        // shown, so it appears once rather than on every visit; changing the id shows it again.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "3");
        sequence.setConfig(config);

        // Items play in the order they are added, the brand tile first and then the category tile,
        // and both use the same dismiss text.
        sequence.addSequenceItem(binding.flBrand, App.getAppContext().getString(R.string.help_brands),
            App.getAppContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.flCat, App.getAppContext().getString(R.string.help_cat),
            App.getAppContext().getString(R.string.bashe));

        sequence.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flBrand:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.BRANDS);
                MainActivity.showFragment(new BrandsFragment(), false);
                break;
            case R.id.flCat:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.CATEGORIES);
                MainActivity.showFragment(new CategoryTabFragment(), false);
                break;
        }
    }

    /**
     * Loads a separate animation resource for each tile from the application context and starts
     * both at once, so the two tiles enter together.
     */
    private void startEntryAnimations() {
        Animation inTopToBottomAnim = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.transition_top_to_bottom_for_cat_brand_index);
        Animation inBottomToTop = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.transition_bottom_to_top_for_cat_brand_index);

        binding.flBrand.startAnimation(inTopToBottomAnim);
        binding.flCat.startAnimation(inBottomToTop);
    }
}
