/*
 * Holds only a page number, which starts at 1 and can be changed through setPage_number.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class PagingRequest {

    int page_number;

    public PagingRequest() {
        page_number = 1;
    }

    public int getPage_number() {
        return page_number;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

}
