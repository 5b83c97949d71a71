/*
 * Both values are set once by the constructor and exposed only through getters, with no setters;
 * neither is checked, so either may be null.
 */
package com.jaldenia.charsoo.appusers.model;

import android.support.v4.app.Fragment;

/**
 * Pairs a fragment with its title.
 */
public class TitledFragment {

    private String title;
    private Fragment fragment;

    public TitledFragment(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;

    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

}
