package com.jaldenia.charsoo.appusers.fragments;

import android.os.Bundle;
import android.support.v4.app.p;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import c.a.a.a.a.c_2;
import c.a.a.a.e;
import c.a.a.a.i;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.databinding.FragmentIndexStoresBinding;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;

/**
 * Four store tiles with a staggered entrance and a sequence of help texts.
 */
public class IndexStoresFragment extends p implements View.OnClickListener {

    private FragmentIndexStoresBinding binding;

    public static IndexStoresFragment newInstance() {
        Bundle args = new Bundle();
        IndexStoresFragment indexFragment = new IndexStoresFragment();
        indexFragment.g(args);
        return indexFragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentIndexStoresBinding) android.a.e.a(inflater, R.layout.fragment_index_stores, container, false);
        binding.rlMahale.setOnClickListener(this);
        binding.rlMezon.setOnClickListener(this);
        binding.rlPassage.setOnClickListener(this);
        binding.rlVitrin.setOnClickListener(this);

        animateButtons();
        // Runs after binding is assigned, since both helper calls read views from it.
        showHelpOverlay();

        return binding.g();
    }

    /**
     * The options are set once and applied to the whole sequence. Targets are added in the same
     * order as the entrance animation: Vitrin, Passage, Mezon, Mahale. Every step uses
     * R.string.bashe as its second text. This screen passes "5" to the constructor, while
     * IndexVijehaFragment passes "4".
     */
    private void showHelpOverlay() {
        i options = new i();
        options.a(500L);
        options.a(R.color.orange);
        options.a(new c_2(100, 100));
        e sequence = new e(j(), "5");
        sequence.a(options);

        sequence.a(binding.rlVitrin, App.getContext().getString(R.string.help_vitrin), App.getContext().getString(R.string.bashe));
        sequence.a(binding.rlPassage, App.getContext().getString(R.string.help_passage), App.getContext().getString(R.string.bashe));
        sequence.a(binding.rlMezon, App.getContext().getString(R.string.help_mezon), App.getContext().getString(R.string.bashe));
        sequence.a(binding.rlMahale, App.getContext().getString(R.string.help_store_map), App.getContext().getString(R.string.bashe));
        sequence.b();
    }

    @Override
    public void onClick(View v) {
        // rlMezon only shows a toast. It does not change the fragment type, record an event or
        // navigate.
        switch (v.getId()) {
            // Navigating branches keep one order: set the fragment type, record the analytics
            // event, then show the fragment. Event names are plain literals, so renaming one
            // changes what gets recorded.
            case R.id.rlVitrin:
                ((MainActivity) j()).setFragmentType(MainActivity.FragmentType.STORES);
                AnalyticsTracker.getInstance(j()).trackEvent("vitrin");
                MainActivity.showFragment(StoresListFragment.newInstance(), false);
                break;
            case R.id.rlPassage:
                ((MainActivity) j()).setFragmentType(MainActivity.FragmentType.MALLS);
                AnalyticsTracker.getInstance(j()).trackEvent("passage");
                MainActivity.showFragment(MallListFragment.newInstance(), false);
                break;
            case R.id.rlMezon:
                Toast.makeText(App.getContext(), R.string.be_zodi, Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlMahale:
                ((MainActivity) j()).setFragmentType(MainActivity.FragmentType.STORE_MAP);
                AnalyticsTracker.getInstance(j()).trackEvent("mahale gardi");
                MainActivity.showFragment(StoreMapFragment.newInstance(), false);
                break;
        }
    }

    /**
     * Offsets of 0, 100, 200 and 300 ms reveal the tiles 100 ms apart, in the same order as the
     * help sequence.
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
