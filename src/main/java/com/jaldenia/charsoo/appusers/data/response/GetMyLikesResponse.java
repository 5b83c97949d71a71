/*
 * Adds a list of ProductLike as data, read through getData, to BaseResponse's fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.ProductLike;

import java.util.List;

public class GetMyLikesResponse extends BaseResponse {

    private List<ProductLike> data;

    public List<ProductLike> getData() {
        return data;
    }
}
