package com.jaldenia.charsoo.appusers.global;

import java.io.Serializable;
import java.net.HttpCookie;

/**
 * Holds one HttpCookie behind a Serializable type.
 */
public class SerializableCookie implements Serializable {

    private HttpCookie cookie;

    public SerializableCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }
}
