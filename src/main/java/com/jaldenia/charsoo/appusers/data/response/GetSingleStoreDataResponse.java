/*
 * Response wrapper that adds one StoresListData payload to what BaseResponse carries, exposed
 * through a plain getter and setter.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.StoresListData;

public class GetSingleStoreDataResponse extends BaseResponse {

    private StoresListData data;

    public StoresListData getData() {
        return data;
    }

    public void setData(StoresListData data) {
        this.data = data;
    }
}
