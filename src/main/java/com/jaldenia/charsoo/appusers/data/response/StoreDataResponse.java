/*
 * Adds one Data object, read through getData, to BaseResponse.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.Data;

public class StoreDataResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }
}
