/*
 * Adds a Profile data field, with a getter only, to BaseResponse.
 */
package com.jaldenia.charsoo.appusers.data.response;

import com.jaldenia.charsoo.appusers.data.Profile;

public class CustomerProfileResponse extends BaseResponse {

    private Profile data;

    public Profile getData() {
        return data;
    }
}
