/*
 * Wraps a single product id string, the only field, which stays null until setProd_id is called.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class LikeDislikeFavoriteRequest {

    private String prod_id;

    public String getProd_id() {
        return prod_id;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

}
