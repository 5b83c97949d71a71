/*
 * Paged store query filtered by a category id and a keyword.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class GetMyStoresRequest {
    private String cat_id;
    /**
     * No constructor sets this, so it is 0 until setPage_number is called, unlike PagingRequest.
     */
    private int page_number;
    private String keyword;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

}
