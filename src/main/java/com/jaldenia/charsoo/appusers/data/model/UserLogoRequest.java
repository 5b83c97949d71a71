/*
 * Carries one logo string, set through its single setter.
 */
package com.jaldenia.charsoo.appusers.data.model;

public class UserLogoRequest {

    private String logo;

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
