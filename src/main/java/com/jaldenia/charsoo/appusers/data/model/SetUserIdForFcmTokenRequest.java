/*
 * Wraps a single client key string, which stays null until setClient_key is called.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class SetUserIdForFcmTokenRequest {

    private String client_key;

    public String getClient_key() {
        return client_key;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

}
