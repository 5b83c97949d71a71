/*
 * Request pairing a client key with follow ids; the ids sit in one String, so a caller holding
 * several must join them before setting.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class AddStoreLocallyRequest {

    private String client_key;
    private String fallow_ids;

    public String getClient_key() {
        return client_key;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

    public String getFallow_ids() {
        return fallow_ids;
    }

    public void setFallow_ids(String fallow_ids) {
        this.fallow_ids = fallow_ids;
    }

}
