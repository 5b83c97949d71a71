/*
 * Pages through a product's images, creating a fresh ProductImageFragment for each position from
 * that Image's getImages value. The page count is the size of the list, so the list must not be
 * null.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaldenia.charsoo.appusers.data.Image;

import java.util.List;

public class ProductImagePagerAdapter extends FragmentStatePagerAdapter {

    List<Image> images;

    public ProductImagePagerAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return ProductImageFragment.newInstance(images.get(position).getImages());
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
