/*
 * Sends JSON requests through the application's Volley queue and routes each reply to a
 * WebResponse callback. The main request method builds the address with UrlManager, wraps it in a
 * GsonRequest and sends both outcomes to the callback. On success, checkResponde looks for a
 * BaseResponse whose err is auth; handleAuth then signs in again with the stored account and
 * repeats the original call with the same arguments, or, with no account, delivers a new
 * responseClass instance marked auth. The shorter overloads fill in an empty suffix and useCache
 * true.
 */
package com.jaldenia.charsoo.appusers.webservice.jsonmap;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountCredentials;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.data.model.LoginRequest;
import com.jaldenia.charsoo.appusers.data.response.BaseResponse;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.global.App;

import java.util.ArrayList;
import java.util.List;

/**
 * web request manager
 */

public class WebRequest {

    /**
     * Passed to GsonRequest as the Volley method code, where 0 and 1 are GET and POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    private static boolean offlineMessageSet;

    public static void request(final Context context, final int method, final UrlManager.UrlType type,
                               final Object data, final Class responseClass, final WebResponse response, final String suffix
            ,final Boolean useCache) {
        String url = UrlManager.getUrl(context, type, suffix);
        GsonRequest request = new GsonRequest<Object>(method, url, data,
                responseClass,useCache, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {

                // Success replies are checked for an expired login before the callback sees them.
                if (response != null) {
                    checkResponde(context, method, type, data, responseClass, response, suffix,useCache, object, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // All three branches pass the error on. Only the TimeoutError case also shows a toast.
                if (error instanceof NoConnectionError) {
                    response.response(type, null, error);
                }
                else if (error instanceof TimeoutError) {
                    Toast.makeText(context, R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_SHORT).show();
                    response.response(type, null, error);
                }
                else {
                    response.response(type, null, error);
                }
            }
        });
        // A 20000 ms timeout, zero retries and backoff multiplier 1, so each request is tried once
        // and fails with TimeoutError after about 20 seconds without a reply.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        // The tag is the callback's class name, so the queue's cancelAll(tag) can drop all pending
        // requests of one callback class together.
        App.getInstance().getRequestQueue().add(request.setTag(response.getClass().getName()));
    }
    public static void request(final Context context, final int method, final UrlManager.UrlType type,
                               final Object data, final Class responseClass, final WebResponse response, final String suffix) {
    request(context, method, type, data, responseClass, response, suffix,true);
    }
    public static void request(final Context context, final int method, final UrlManager.UrlType type,
                               final Object data, final Class responseClass, final WebResponse response, boolean useCache) {
        request(context, method, type, data, responseClass, response, "",useCache);
    }
    public static void request(final Context context, final int method, final UrlManager.UrlType type,
                               final Object data, final Class responseClass, final WebResponse response) {
        request(context, method, type, data, responseClass, response, "",true);
    }


    /**
     * Only a BaseResponse with err equal to auth is diverted; any other object, including
     * non-BaseResponse types, goes straight to the callback.
     */
    private static void checkResponde(final Context context, final int method, final UrlManager.UrlType type,
                              final Object data, final Class responseClass, final WebResponse response, final String suffix,
                                      final Boolean useCache, Object object, final VolleyError error
    ) {
        if (object instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) object;
            if (baseResponse.getErr() != null && baseResponse.getErr().equals("auth")) {
                handleAuth(context, method, type, data, responseClass, response, suffix,useCache);
            }else {
                response.response(type, object, error);
            }
        }else {
            response.response(type, object, error);
        }
    }

    private static void handleAuth(final Context context, final int method, final UrlManager.UrlType type,
                                   final Object data, final Class responseClass, final WebResponse response, final String suffix,final
                                   Boolean useCache) {
        // Re-login sends the stored username as mob and password as pass in an uncached POST to
        // LOGIN.
        if (AccountHelper.hasAccount(context)) {
            AccountCredentials credentials = AccountHelper.getAccountCredentials(context);
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setMob(credentials.getUsername());
            loginRequest.setPass(credentials.getPassword());
            request(context, POST, UrlManager.UrlType.LOGIN, loginRequest, SimpleResponse.class, new WebResponse() {
                @Override
                public void response(UrlManager.UrlType urlType, Object result, VolleyError error) {
                    if (error != null) {
                        // Login failures reach the original callback with urlType LOGIN rather
                        // than the original type.
                        response.response(urlType, null, error);
                    }else {
                        BaseResponse loginResponse = (BaseResponse) result;
                        if (loginResponse.getErr() == null) {
                            // re-login succeeded, repeat the original request
                            request(context, method, type, data, responseClass, response, suffix,useCache);
                        }else {
                            // A login reply carrying any err becomes a VolleyError with no
                            // message, and the original request is not repeated.
                            response.response(urlType, null, new VolleyError());
                        }
                    }
                }
            },false);
        }else {
            try {
                // Needs responseClass to be a BaseResponse type with a public no-argument
                // constructor; otherwise the exception is printed and the callback is never
                // called.
                BaseResponse baseResponse = (BaseResponse) responseClass.getConstructor().newInstance();
                List<String> errors = new ArrayList<>();
                errors.add(context.getString(R.string.pleaseLogin));
                baseResponse.setErr_msgs(errors);
                baseResponse.setErr("auth");
                // Delivered as a normal reply with a null error: err is auth and err_msgs holds
                // the single pleaseLogin message.
                response.response(type, baseResponse, null);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    public interface WebResponse {
        void response(UrlManager.UrlType urlType, Object response, VolleyError error);

    }


}
