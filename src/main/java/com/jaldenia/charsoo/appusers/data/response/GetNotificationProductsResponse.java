/*
 * Adds a list of ProductInfo as data, read through getData, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.ProductInfo;

import java.util.List;

public class GetNotificationProductsResponse extends BaseResponse {

    private List<ProductInfo> data;

    public List<ProductInfo> getData() {
        return data;
    }
}
