/*
 * Holds an old client key, a replacement client key, a list of follow ids and a shop alias, all
 * null until set.
 */
package com.jaldenia.charsoo.appusers.data.model;

import java.util.List;

public class UpdateFCMTokenRequest {

    private String client_key;
    private String new_client_key;
    /**
     * Here the follow ids are a List kept by reference, whereas AddStoreLocallyRequest keeps them
     * as one string.
     */
    private List<String> fallow_ids;
    private String shop_alias;

    public List<String> getFallow_ids() {
        return fallow_ids;
    }

    public void setFallow_ids(List<String> fallow_ids) {
        this.fallow_ids = fallow_ids;
    }

    public String getShop_alias() {
        return shop_alias;
    }

    public void setShop_alias(String shop_alias) {
        this.shop_alias = shop_alias;
    }

    public String getNew_client_key() {
        return new_client_key;
    }

    public void setNew_client_key(String new_client_key) {
        this.new_client_key = new_client_key;
    }

    public String getClient_key() {
        return client_key;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

}
