/*
 * Response carrying two independent payloads, a ProductDetailData and a ShopInfo, each set and
 * read separately. Neither one is checked for null in this class.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.ProductDetailData;
import com.jaldenia.charsoo.appusers.data.ShopInfo;

public class ProductDetailResponse extends BaseResponse {

    private ProductDetailData data;
    private ShopInfo shop;

    public ProductDetailData getData() {
        return data;
    }

    public void setData(ProductDetailData data) {
        this.data = data;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }
}
