/*
 * Adds a list of BrandData as data, read through getData, to BaseResponse's fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.BrandData;

import java.util.List;

public class GetBrandsResponse extends BaseResponse {

    private List<BrandData> data;

    public List<BrandData> getData() {
        return data;
    }
}
