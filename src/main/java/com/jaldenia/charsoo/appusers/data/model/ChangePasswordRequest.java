/*
 * Holds the three password strings a password change sends: the current one, the new one and its
 * repeat, each with a setter and no getter.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class ChangePasswordRequest {

    private String last_pass;
    private String pass;
    private String re_pass;

    public void setLast_pass(String last_pass) {
        this.last_pass = last_pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setRe_pass(String re_pass) {
        this.re_pass = re_pass;
    }
}
