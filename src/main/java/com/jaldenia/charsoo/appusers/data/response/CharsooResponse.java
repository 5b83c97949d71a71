/*
 * Adds a CharsooData data field, read through getData, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.CharsooData;

public class CharsooResponse extends BaseResponse {

    private CharsooData data;

    public CharsooData getData() {
        return data;
    }
}
