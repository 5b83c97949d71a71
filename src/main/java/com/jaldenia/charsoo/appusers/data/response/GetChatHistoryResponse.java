/*
 * Adds a list of GetChatHistoryData as data, read through getData, to BaseResponse's error fields,
 * getter only.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.GetChatHistoryData;

import java.util.List;

public class GetChatHistoryResponse extends BaseResponse {

    private List<GetChatHistoryData> data;

    public List<GetChatHistoryData> getData() {
        return data;
    }
}
