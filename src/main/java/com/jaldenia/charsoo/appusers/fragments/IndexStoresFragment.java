/*
 * Shows four tappable layouts that fade in with staggered offsets, plus a step-by-step help
 * overlay that points at each one. A tap sets MainActivity's fragment type, logs an analytics
 * event and swaps in the matching list or map fragment. The exception is rlMezon, which only shows
 * a short toast. onCreateView must assign binding before animateButtons and showHelpOverlay run,
 * because both read the bound views.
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
import android.widget.Toast;

import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.databinding.FragmentIndexStoresBinding;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;

public class IndexStoresFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and read only by animateButtons and showHelpOverlay; onClick works
     * from view ids alone.
     */
    private FragmentIndexStoresBinding binding;

    /**
     * Returns the fragment with an empty argument bundle; nothing is read back from it.
     */
    public static IndexStoresFragment newInstance() {
        Bundle args = new Bundle();
        IndexStoresFragment indexFragment = new IndexStoresFragment();
        indexFragment.setArguments(args);
        return indexFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_index_stores, container, false);
        binding.rlMahale.setOnClickListener(this);
        binding.rlMezon.setOnClickListener(this);
        binding.rlPassage.setOnClickListener(this);
        binding.rlVitrin.setOnClickListener(this);

        animateButtons();
        // Called on every view creation; whether the overlay actually appears again is decided by
        // the library through the sequence id.
        showHelpOverlay();

        return binding.getRoot();
    }

    private void showHelpOverlay() {
        ShowcaseConfig options = new ShowcaseConfig();
        // Delay in milliseconds before the showcase starts.
        options.setDelay(500L);
        options.setMaskColor(R.color.orange);
        options.setShape(new RectangleShape(100, 100));
        // The library uses the id "5" to remember how far this sequence has progressed, so a user
        // sees it once. IndexVijehaFragment uses "4", which keeps the two overlays tracked
        // separately. Reusing "5" elsewhere would share this record.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "5");
        sequence.setConfig(options);

        // Items are shown in the order added: rlVitrin, rlPassage, rlMezon, rlMahale. Each takes a
        // help text and the same dismiss-button text, and this order matches the fade-in order.
        sequence.addSequenceItem(binding.rlVitrin, App.getContext().getString(R.string.help_vitrin), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.rlPassage, App.getContext().getString(R.string.help_passage), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.rlMezon, App.getContext().getString(R.string.help_mezon), App.getContext().getString(R.string.bashe));
        sequence.addSequenceItem(binding.rlMahale, App.getContext().getString(R.string.help_store_map), App.getContext().getString(R.string.bashe));
        sequence.start();
    }

    @Override
    public void onClick(View v) {
        // Each navigating branch sets the fragment type first, then logs, then calls showFragment
        // with false. The cast throws ClassCastException if the host is not a MainActivity.
        switch (v.getId()) {
            case R.id.rlVitrin:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.STORES);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("vitrin");
                MainActivity.showFragment(StoresListFragment.newInstance(), false);
                break;
            case R.id.rlPassage:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.MALLS);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("passage");
                MainActivity.showFragment(MallListFragment.newInstance(), false);
                break;
            case R.id.rlMezon:
                // rlMezon still gets a listener, an animation and a help item, but a tap only
                // shows a toast and leaves the fragment type unchanged.
                Toast.makeText(App.getContext(), R.string.be_zodi, Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlMahale:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.STORE_MAP);
                AnalyticsTracker.getInstance(getActivity()).trackEvent("mahale gardi");
                MainActivity.showFragment(StoreMapFragment.newInstance(), false);
                break;
        }
    }

    /**
     * Same stagger as in IndexCharsooFragment: four separately loaded copies of alpha_appear with
     * offsets of 0, 100, 200 and 300 ms, applied to Vitrin, Passage, Mezon and Mahale in that
     * order.
     */
    private void animateButtons() {
        Animation alpha_appear1 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);
        Animation alpha_appear2 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);
        Animation alpha_appear3 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);
        Animation alpha_appear4 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);

        alpha_appear2.setStartOffset(100);
        alpha_appear3.setStartOffset(200);
        alpha_appear4.setStartOffset(300);

        binding.rlVitrin.startAnimation(alpha_appear1);
        binding.rlPassage.startAnimation(alpha_appear2);
        binding.rlMezon.startAnimation(alpha_appear3);
        binding.rlMahale.startAnimation(alpha_appear4);

    }
}
