/*
 * Request body holding a code and a mobile number; only setters exist.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class ChangePassRequest {

    private String code;
    private String mob;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }
}
