/*
 * Holds a single constant, _all, equal to zero, and nothing else.
 */
package com.jaldenia.charsoo.appusers;

public class BR {
    public static final int _all = 0;
}
