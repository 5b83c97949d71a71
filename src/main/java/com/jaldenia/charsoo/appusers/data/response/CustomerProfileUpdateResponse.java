/*
 * Adds nothing to BaseResponse; it carries only the err and err_msgs fields.
 */
package com.jaldenia.charsoo.appusers.data.response;

public class CustomerProfileUpdateResponse extends BaseResponse {
}
