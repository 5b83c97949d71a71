package com.jaldenia.charsoo.appusers.webservice.jsonmap;

import com.a.b.a.e;
import com.a.b.a.h;
import com.a.b.b_2;
import com.a.b.i;
import com.a.b.k;
import com.a.b.n;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the body as JSON built by GsonMapper and parses the reply into responseType.
 */
public class GsonRequest<T> extends h<T> {
    private final String test ;
    private java.lang.Class<T> responseType;
    private boolean useCache;
    private boolean calledOnce = false;
    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param responseType  Relevant class object, for Gson's reflection
     */
    public GsonRequest(int method, String url,Object requestBody, java.lang.Class<T> responseType, boolean useCache,
                       n.b_2<T> listener, n.a_2 errorListener) {
        // A null body sends no body at all, not the JSON text "null".
        super(method, url,
              requestBody == null ? null : GsonMapper.string(requestBody), listener, errorListener);
        this.responseType = responseType;
        this.useCache=useCache;
        // Kept so cacheData can put the serialized request body into the cache entry.
        test=GsonMapper.string(requestBody);
    }
 

    @Override
    protected n<T> parseNetworkResponse(i response) {
        // Any decoding or parsing failure comes back as an error result rather than a thrown
        // exception, so it reaches the error listener.
        try {
            String json = new String(response.b, e.a(response.c));
            return n.a(GsonMapper.objectOrThrow(json, responseType), e.a(response));
        } catch (Exception e) {
            return n.a(new k(e));
        }
    }


    @Override public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        // Swaps a null or empty header map for a fresh HashMap, so callers always get a map they
        // can add entries to.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }


    /**
     * Builds a cache entry from the network response, keyed by the request body.
     *
     * @param response Response from the network
     * @return The cache entry
     */
    private b_2.a_2 cacheData(i response) {

        // Starts from the entry e.a builds from the response. A new empty entry is used when that
        // returns null.
        b_2.a_2 cacheEntry = e.a(response);

        if (cacheEntry == null) {
            cacheEntry = new b_2.a_2();
        }

        final long now = System.currentTimeMillis();

        // 1000 * 60 * 3 = 180,000 ms, which is three minutes after now.
        final long softExpire = now + (1000l * 60l * 3l);
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day after now.
        final long ttl = now + (1000l * 60l * 60l * 24l);
        
        cacheEntry.a = response.b;
        cacheEntry.e = ttl;
        cacheEntry.b=test;

        String headerValue;

        headerValue = response.c.get("Date");

        headerValue = response.c.get("Last-Modified");
        // The entry's d field is set only when the response carries Last-Modified.
        if (headerValue != null) {
            cacheEntry.d = e.a(headerValue);
        }

        cacheEntry.g = response.c;

        return cacheEntry;
    }

}
