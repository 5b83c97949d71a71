/*
 * Adds a list of ProductFav as data, read through getData, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.ProductFav;

import java.util.List;

public class FavoriteProductResponse extends BaseResponse {

    private List<ProductFav> data;

    public List<ProductFav> getData() {
        return data;
    }
}
