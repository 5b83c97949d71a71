package com.jaldenia.charsoo.appusers.data;

public class GenderInfo {
}
