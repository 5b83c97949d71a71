/*
 * Holds the single seller id for a chat history query; it stays null until set.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class GetChatHistoryRequest {
    private String seller_id;

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
}
