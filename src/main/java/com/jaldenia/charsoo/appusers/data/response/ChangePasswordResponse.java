/*
 * Adds an int succ, with a getter only, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

public class ChangePasswordResponse extends BaseResponse {

    private int succ;

    public int getSucc() {
        return succ;
    }
}
