package com.jaldenia.charsoo.appusers.webservice.jsonmap;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the body as JSON built by GsonMapper and parses the reply into responseType.
 */
public class GsonRequest<T> extends JsonRequest<T> {
    private final String requestBodyJson;
    private Class<T> responseType;
    private boolean useCache;
    private boolean calledOnce = false;
    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param responseType  Relevant class object, for Gson's reflection
     */
    public GsonRequest(int method, String url,Object requestBody, Class<T> responseType, boolean useCache,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // A null body sends no body at all, not the JSON text "null".
        super(method, url,
              requestBody == null ? null : GsonMapper.string(requestBody), listener, errorListener);
        this.responseType = responseType;
        this.useCache=useCache;
        // Kept so cacheData can put the serialized request body into the cache entry.
        requestBodyJson=GsonMapper.string(requestBody);
    }
 

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Any decoding or parsing failure comes back as an error result rather than a thrown
        // exception, so it reaches the error listener.
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(GsonMapper.objectOrThrow(json, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }


    @Override public Map<String, String> getHeaders() throws AuthFailureError {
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
    private Cache.Entry cacheData(NetworkResponse response) {

        // Starts from parseCacheHeaders' entry for the response. A new empty entry is used when that
        // returns null.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

        if (cacheEntry == null) {
            cacheEntry = new Cache.Entry();
        }

        final long now = System.currentTimeMillis();

        // 1000 * 60 * 3 = 180,000 ms, which is three minutes after now.
        final long softExpire = now + (1000l * 60l * 3l);
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, which is one day after now.
        final long ttl = now + (1000l * 60l * 60l * 24l);
        
        cacheEntry.data = response.data;
        cacheEntry.ttl = ttl;
        cacheEntry.etag=requestBodyJson;

        String headerValue;

        headerValue = response.headers.get("Date");

        headerValue = response.headers.get("Last-Modified");
        // The entry's lastModified is set only when the response carries Last-Modified.
        if (headerValue != null) {
            cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        cacheEntry.responseHeaders = response.headers;

        return cacheEntry;
    }

}
