/*
 * Adds a list of CatInfo as data, read through getData, to BaseResponse's fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.CatInfo;

import java.util.List;

public class GetCategoriesResponse extends BaseResponse {

    private List<CatInfo> data;

    public List<CatInfo> getData() {
        return data;
    }
}
