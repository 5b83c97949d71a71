/*
 * Carries a single mobile number, set through its only setter.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class PhoneGenerateRequest {

    private String mob;

    public void setMob(String mob) {
        this.mob = mob;
    }
}
