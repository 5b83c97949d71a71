/*
 * Carries a sign-up's mobile number, password and capcha answer; each field has a setter and no
 * getter.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class SignUpRequest {

    private String mob;
    private String pass;
    private String capcha;

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setCapcha(String capcha) {
        this.capcha = capcha;
    }
}
