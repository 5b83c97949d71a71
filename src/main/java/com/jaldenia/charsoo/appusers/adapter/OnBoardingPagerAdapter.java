/*
 * Feeds a view pager one onboarding slide per image resource id in the given list, each slide a
 * fresh fragment holding that id; the state-saving base class may destroy off-screen slides and
 * later restore them.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

    List<Integer> imageIds;

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//pages are recreated whenever the data set changes
    }

    public OnBoardingPagerAdapter(FragmentManager fm, List<Integer> imageIds) {
        super(fm);
        this.imageIds = imageIds;
    }

    @Override
    public Fragment getItem(int position) {
        return OnBoardingSlideFragment.newInstance(imageIds.get(position));
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }
}
