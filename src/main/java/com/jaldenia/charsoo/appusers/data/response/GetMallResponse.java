/*
 * Adds a list of MallData as data, read through getData, to BaseResponse's fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.MallData;

import java.util.List;

public class GetMallResponse extends BaseResponse {

    private List<MallData> data;

    public List<MallData> getData() {
        return data;
    }
}
