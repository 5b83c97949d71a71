/*
 * Adds a list of NotificationData as data, read through getData, to BaseResponse's error fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.NotificationData;

import java.util.List;

public class GetNotificationsResponse extends BaseResponse {

    private List<NotificationData> data;

    public List<NotificationData> getData() {
        return data;
    }
}
