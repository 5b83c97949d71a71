/*
 * Adds a list of StoresListData as data, read through getData, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.StoresListData;

import java.util.List;

public class StoresListResponse extends BaseResponse {

    private List<StoresListData> data;

    public List<StoresListData> getData() {
        return data;
    }
}
