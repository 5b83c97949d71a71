/*
 * Adds a list of ActiveCityData as data, read through getData, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.ActiveCityData;

import java.util.List;

public class GetActiveCityResponse extends BaseResponse {

    private List<ActiveCityData> data;

    public List<ActiveCityData> getData() {
        return data;
    }
}
