/*
 * Carries product ids as one string, so a caller with several ids must join them beforehand.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class GetNotificationProductIdsRequest {

    private String prod_ids;

    public String getProd_ids() {
        return prod_ids;
    }

    public void setProd_ids(String prod_ids) {
        this.prod_ids = prod_ids;
    }

}
