/*
 * Wraps one client key string, the only field, which is null until setClient_key is called.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class LogoutRequest {

    private String client_key;

    public String getClient_key() {
        return client_key;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

}
