/*
 * Shows four tappable frames, each scaling into place from its own corner, plus a help overlay
 * that points at them. A tap sets MainActivity's fragment type, logs an analytics event and opens
 * a ProductListFragment. The fragments differ only in the key text, the argument slot that key
 * sits in, and the FilterType. The binding made in onCreateView is read by animateButtons and
 * showHelpOverlay, so both must run after inflation, as they do here.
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
import com.jaldenia.charsoo.appusers.activity.FilterActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.databinding.FragmentIndexVijehaBinding;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;

public class IndexVijehaFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the four frames; null until onCreateView assigns it.
     */
    private FragmentIndexVijehaBinding binding;

    /**
     * Returns the fragment with an empty argument bundle; no value is read back from it.
     */
    public static IndexVijehaFragment newInstance() {
        Bundle args = new Bundle();
        IndexVijehaFragment indexVijehaFragment = new IndexVijehaFragment();
        indexVijehaFragment.setArguments(args);
        return indexVijehaFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_index_vijeha, container, false);
        // All four frames share this fragment as their listener, and onClick tells them apart by
        // view id.
        binding.flCommingSoon.setOnClickListener(this);
        binding.flDiscount.setOnClickListener(this);
        binding.flSales.setOnClickListener(this);
        binding.flShopperOffer.setOnClickListener(this);

        animateButtons();
        // Called on every view creation; the library, using the sequence id, decides whether the
        // overlay is shown again.
        showHelpOverlay();
        return binding.getRoot();
    }

    /**
     * Same setup as in IndexStoresFragment, but with the showcase id "4". The target order
     * Discount, Sales, CommingSoon, ShopperOffer matches the order in which the entrance
     * animations are started.
     */
    private void showHelpOverlay() {
        ShowcaseConfig options = new ShowcaseConfig();
        options.setDelay(500L);
        options.setMaskColor(R.color.orange);
        options.setShape(new RectangleShape(100, 100));
        // The id "4" is separate from IndexStoresFragment's "5", so finishing one overlay does not
        // mark the other as seen.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "4");
        sequence.setConfig(options);

        sequence.addSequenceItem(binding.flDiscount, App.getContext().getString(R.string.help_takhfif), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.flSales, App.getContext().getString(R.string.help_haraj), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.flCommingSoon, App.getContext().getString(R.string.help_comming_soon), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.flShopperOffer, App.getContext().getString(R.string.help_pishnahad), App.getContext().getString(R.string.bashe));
        sequence.start();
    }

    @Override
    public void onClick(View v) {
        // Each branch sets the fragment type, records an event, then shows the list. The cast
        // throws ClassCastException if getActivity() is not a MainActivity. Unmatched view ids are ignored.
        switch (v.getId()) {
            case R.id.flDiscount:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.DISCOUNT);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("see all discount");
                // Of the fifteen arguments, only offerKey, statusKey and filterType are ever set
                // here. This branch pairs "discount" as offerKey with PUBLIC_DISCOUNT as
                // filterType. Each branch keeps its text and FilterType paired.
                MainActivity.showFragment(ProductListFragment.newInstance(null, null, null, null, null, null, null, null,
                        "discount", null, null, null, null, FilterActivity.FilterType.PUBLIC_DISCOUNT, null), false);
                break;
            case R.id.flSales:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.SALES);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("see all sales");
                MainActivity.showFragment(ProductListFragment.newInstance(null, null, null, null, null, null, null, null,
                        "auction", null, null, null, null, FilterActivity.FilterType.PUBLIC_SALE, null), false);
                break;
            case R.id.flCommingSoon:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.COMMING_SOON);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("see all comming soon");
                // Unlike the other branches, offerKey is null and "COM_SOON" goes in statusKey.
                // The position carries meaning, not only the value.
                MainActivity.showFragment(ProductListFragment.newInstance(null, null, null, null, null, null, null, null,
                        null, "COM_SOON", null, null, null, FilterActivity.FilterType.COMMING_SOON, null), false);
                break;
            case R.id.flShopperOffer:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.SHOPPER_OFFER);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("see all shopper offer");
                // The Shopper offer branch puts "shopper_offer" in offerKey, paired with
                // FilterType.SHOPPER_OFFER, and passes false to showFragment like the other
                // branches.
                MainActivity.showFragment(ProductListFragment.newInstance(null, null, null, null, null, null, null, null,
                        "shopper_offer", null, null, null, null, FilterActivity.FilterType.SHOPPER_OFFER, null), false);
                break;
        }
    }

    /**
     * Each frame loads a different corner-named scale resource. Offsets start at 50 ms rather than
     * 0: Discount 50, Sales 100, CommingSoon 150, ShopperOffer 200. Each view needs its own
     * Animation instance because each carries its own offset.
     */
    private void animateButtons() {
        Animation alpha_appear1 = AnimationUtils.loadAnimation(App.getContext(), R.anim.appear_scale_top_left_to_position);
        Animation alpha_appear2 = AnimationUtils.loadAnimation(App.getContext(), R.anim.appear_scale_top_right_to_position);
        Animation alpha_appear3 = AnimationUtils.loadAnimation(App.getContext(), R.anim.appear_scale_bottom_left_to_position);
        Animation alpha_appear4 = AnimationUtils.loadAnimation(App.getContext(), R.anim.appear_scale_bottom_right_to_position);

        // setStartOffset takes milliseconds and replaces any start offset defined in the animation
        // resource.
        alpha_appear1.setStartOffset(50);
        alpha_appear2.setStartOffset(100);
        alpha_appear3.setStartOffset(150);
        alpha_appear4.setStartOffset(200);

        binding.flDiscount.startAnimation(alpha_appear1);
        binding.flSales.startAnimation(alpha_appear2);
        binding.flCommingSoon.startAnimation(alpha_appear3);
        binding.flShopperOffer.startAnimation(alpha_appear4);
    }
}
