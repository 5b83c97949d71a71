/*
 * Pairs a text string with an int value; no accessors.
 */
package com.jaldenia.charsoo.appusers.data.GoogleDirectionData;

public class TextValueData {

    private String text;
    private int value;
}
