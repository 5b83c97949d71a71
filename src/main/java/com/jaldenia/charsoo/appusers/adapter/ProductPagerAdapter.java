/*
 * Pages through product slides, creating a ProductSlideFragment for each position from that
 * product and the shared ShopInfo.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaldenia.charsoo.appusers.data.ProductInfo;
import com.jaldenia.charsoo.appusers.data.ShopInfo;

import java.util.List;

public class ProductPagerAdapter extends FragmentStatePagerAdapter{

    List<ProductInfo> products;
    private final ShopInfo shopInfo;

    public ProductPagerAdapter(FragmentManager fm, List<ProductInfo> products, ShopInfo shopInfo) {
        super(fm);
        this.products = products;
        this.shopInfo = shopInfo;
    }

    @Override
    public Fragment getItem(int i) {
        return ProductSlideFragment.newInstance(products.get(i), shopInfo);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as removed on
        // notifyDataSetChanged, so every page is rebuilt from the products list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return products.size();
    }
}
