/*
 * Response exposing a succ value that, unlike the int flag in GetChatListResponse, is typed as a
 * String.
 */
package com.jaldenia.charsoo.appusers.data.response;

public class UserLogoResponse extends BaseResponse {

    private String succ;

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }
}
