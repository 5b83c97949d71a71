/*
 * Sends a refreshed Firebase Cloud Messaging token to the server, along with the token last
 * confirmed, the shop alias bundled in the app's assets and the ids of the stores the user
 * follows. onTokenRefresh gets the new token and hands it to updateServerToken. That method builds
 * an UpdateFCMTokenRequest and posts it through WebRequest, passing this service as the callback.
 * response then records the outcome in the default SharedPreferences. The token stored there on
 * success is sent as the old client key on the next refresh.
 */
package com.jaldenia.charsoo.appusers.services;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.data.ShopAlias;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.UpdateFCMTokenRequest;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.GsonMapper;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements WebRequest.WebResponse {

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d("FirebaseInstanceID", "Refreshed token: " + refreshedToken);

        updateServerToken(refreshedToken);
    }

    /**
     * Reads the previous token from preferences and the alias from assets. An empty string for
     * either one leaves that field unset on the request rather than sending it empty.
     */
    private void updateServerToken(String refreshedToken){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String last_token = sharedPrefs.getString("fcm token", "");
        String shop_alias = readShopAlias();

        //update server
        UpdateFCMTokenRequest updateFCMTokenRequest = new UpdateFCMTokenRequest();
        // matches("") is true only for the empty string, so a first registration with no stored
        // token sends no old client key.
        if(!last_token.matches("")) updateFCMTokenRequest.setClient_key(last_token);
        if(!shop_alias.matches("")) updateFCMTokenRequest.setShop_alias(shop_alias);
        // The new key and the followed ids are always set, even when the id list is empty.
        updateFCMTokenRequest.setNew_client_key(refreshedToken);
        updateFCMTokenRequest.setFallow_ids(getFollowedShopIds());

        // The reply is delivered to response() below, because this service is passed as the
        // WebResponse callback.
        WebRequest.request(getApplicationContext(),
                WebRequest.POST,
                UrlManager.UrlType.UPDATE_FCM_TOKEN,
                updateFCMTokenRequest,
                SimpleResponse.class,
                MyFirebaseInstanceIDService.this, false);
    }

    /**
     * Returns the alias from the first line of the asset shop.json, mapped by GsonMapper into
     * ShopAlias. It returns the empty string if the asset cannot be opened or read, or if the line
     * maps to no object. The finally block closes the reader on every path, including the early
     * return.
     */
    private String readShopAlias() {
        BufferedReader reader = null;
        String alias = "";
        try {
            reader = new BufferedReader(new InputStreamReader(getAssets().open("shop.json")));

            // the first line holds the shop alias as JSON
            String jsonString = reader.readLine();
            ShopAlias shopObj = GsonMapper.object(jsonString, ShopAlias.class);
            if(shopObj == null) return alias;

            alias = shopObj.getShopAlias();
        } catch (IOException e) {
            // fall back to an empty alias
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return alias;
    }

    /**
     * Collects followed shop ids. The home store, kept as one JSON string under "home store",
     * comes first. It is followed by each JSON entry of the "my stores" set, in the set's
     * iteration order. Each entry is parsed by Gson into StoresListData and only its shop id is
     * kept. Nothing removes duplicates, so a home store also present in the set is listed twice.
     * With no home store and an empty set the list is empty.
     */
    private List<String> getFollowedShopIds() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        List<StoresListData> stores = new ArrayList<StoresListData>();
        Set<String> storesString = sharedPrefs.getStringSet("my stores", new HashSet<String>());
        Gson gson = new Gson();

        String jsonHomeStore = sharedPrefs.getString("home store", "");
        if(!jsonHomeStore.matches("")){
            stores.add(gson.fromJson(jsonHomeStore, StoresListData.class));
        }
        for(String storeString:storesString){
            StoresListData storesListData = gson.fromJson(storeString, StoresListData.class);
            stores.add(storesListData);
        }

        List<String> ids = new ArrayList<String>();
        for(StoresListData store:stores){
            ids.add(store.getShop_id());
        }

        return ids;
    }

    /**
     * Stores the outcome of the token update. A Volley error, a null body, or a reply whose err is
     * non-null and non-empty counts as failure: "fcm token updated" becomes false and the stored
     * token is left as it was. On success the token saved is the one FirebaseInstanceId reports at
     * this moment, and the flag becomes true.
     */
    @Override
    public void response(UrlManager.UrlType type, Object responseObject, VolleyError requestError) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MyFirebaseInstanceIDService.this);
        SimpleResponse updateFCMTokenResponse;
        SharedPreferences.Editor editor = sharedPrefs.edit();
        boolean error = false;

        if(requestError != null || responseObject == null) {
            error = true;
        }

        if(!error){
            updateFCMTokenResponse = (SimpleResponse) responseObject;

            if(updateFCMTokenResponse.getErr() != null && !updateFCMTokenResponse.getErr().matches("")){
                if(updateFCMTokenResponse.getErr_msgs() != null){
                    editor.putBoolean("fcm token updated", false);
                }else editor.putBoolean("fcm token updated", false);
                // apply() writes the edit to disk in the background, so this callback does not
                // block on storage.
                editor.apply();

            }else{
                FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                editor.putString("fcm token", instanceId.getToken());
                editor.putBoolean("fcm token updated", true);
                editor.apply();
            }
        }else{
            editor.putBoolean("fcm token updated", false);
            editor.apply();
        }
    }
}
