/*
 * Presents four image views that fade in one after another. Tapping one opens an
 * IndexCharsooAgeFragment with a fixed code: ivKif "1", ivKafsh "2", ivPoshak "3", ivZivaralat
 * "4". onCreateView inflates through data binding, wires all four views to this fragment's
 * onClick, then starts the entrance animations. The binding has to be assigned before
 * animateButtons runs, because that method reads the bound views.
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

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.databinding.FragmentIndexCharsooBinding;
import com.jaldenia.charsoo.appusers.global.App;

public class IndexCharsooFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs; animateButtons dereferences it, so calling that method any
     * earlier would throw NullPointerException.
     */
    private FragmentIndexCharsooBinding binding;

    /**
     * Supplies an empty argument bundle; this fragment reads no parameters from it.
     */
    public static IndexCharsooFragment newInstance() {
        Bundle args = new Bundle();
        IndexCharsooFragment indexCharsooFragment = new IndexCharsooFragment();
        indexCharsooFragment.setArguments(args);
        return indexCharsooFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_index_charsoo, container, false);
        binding.ivKafsh.setOnClickListener(this);
        binding.ivKif.setOnClickListener(this);
        binding.ivPoshak.setOnClickListener(this);
        binding.ivZivaralat.setOnClickListener(this);

        // Placed after the binding is assigned, which this method depends on.
        animateButtons();

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // View ids other than the four listed fall through the switch and do nothing.
        switch (v.getId()) {
            // Every branch sets the fragment type before showing the fragment. The cast requires
            // getActivity() to return a MainActivity; anything else throws ClassCastException.
            case R.id.ivKif:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.CHARSOO_INDEX_AGE);
                MainActivity.showFragment(IndexCharsooAgeFragment.newInstance("1"), false);
                break;
            case R.id.ivKafsh:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.CHARSOO_INDEX_AGE);
                MainActivity.showFragment(IndexCharsooAgeFragment.newInstance("2"), false);
                break;
            case R.id.ivPoshak:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.CHARSOO_INDEX_AGE);
                MainActivity.showFragment(IndexCharsooAgeFragment.newInstance("3"), false);
                break;
            case R.id.ivZivaralat:
                ((MainActivity) getActivity()).setFragmentType(MainActivity.FragmentType.CHARSOO_INDEX_AGE);
                MainActivity.showFragment(IndexCharsooAgeFragment.newInstance("4"), false);
                break;
        }

    }
    /**
     * Loads a separate Animation for each view because each instance holds its own start offset.
     * With offsets of 0, 100, 200 and 300 ms, ivPoshak fades in first, then ivKafsh, ivKif and
     * ivZivaralat. That order differs from the order of the age codes.
     */
    private void animateButtons() {
        Animation alpha_appear1 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);
        Animation alpha_appear2 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);
        Animation alpha_appear3 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);
        Animation alpha_appear4 = AnimationUtils.loadAnimation(App.getContext(), R.anim.alpha_appear);

        alpha_appear2.setStartOffset(100);
        alpha_appear3.setStartOffset(200);
        alpha_appear4.setStartOffset(300);

        binding.ivPoshak.startAnimation(alpha_appear1);
        binding.ivKafsh.startAnimation(alpha_appear2);
        binding.ivKif.startAnimation(alpha_appear3);
        binding.ivZivaralat.startAnimation(alpha_appear4);
    }
}
