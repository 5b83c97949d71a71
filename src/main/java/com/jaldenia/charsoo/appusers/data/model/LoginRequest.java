/*
 * Carries the mobile number and password of a login, with setters only.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class LoginRequest {

    private String mob;
    private String pass;

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
