/*
 * Adds a single string data field, read through getData, to BaseResponse.
 */
package com.jaldenia.charsoo.appusers.data.response;

public class AboutResponse extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
