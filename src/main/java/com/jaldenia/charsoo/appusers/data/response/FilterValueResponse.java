/*
 * Response wrapper that adds a single FilterData payload to what BaseResponse carries, read and
 * replaced through its getter and setter.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.FilterData;

public class FilterValueResponse extends BaseResponse {

    private FilterData data;

    public FilterData getData() {
        return data;
    }

    public void setData(FilterData data) {
        this.data = data;
    }
}
