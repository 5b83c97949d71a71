/*
 * Adds a msg string, with a getter only, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

public class chatRefreshResponse extends BaseResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
