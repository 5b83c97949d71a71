/*
 * Sends usage events to Firebase Analytics, one method per kind of user action. Each method builds
 * a Bundle of parameters, adds the current Firebase instance-ID token under "FcmToken" (or "not
 * set" when there is none yet) and logs the bundle under a standard Firebase event name or a
 * custom one. Callers reach the single shared tracker through getInstance, which asks the
 * Application object for it through AnalyticsHelperProvider. track, trackEvent and
 * trackProductEvent only forward to logEvent and logProductEvent. The only state is the
 * FirebaseAnalytics handle given at construction.
 */
package com.jaldenia.charsoo.appusers.global;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    /**
     * Resolves the tracker through the application context rather than the given one, so any
     * Activity or Service context gives the same instance. The cast throws ClassCastException
     * unless the Application class implements AnalyticsHelperProvider; App does, and builds the
     * tracker on first request.
     */
    public static AnalyticsTracker getInstance(Context context) {
        Context appCtx = context.getApplicationContext();
        return ((AnalyticsHelperProvider)appCtx).getAnalyticsHelper();
    }


    /**
     * Every event in this class goes through this handle, and nothing checks it for null, so a
     * null handle fails at the first log call.
     */
    private FirebaseAnalytics firebaseAnalytics;
    public AnalyticsTracker(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Implemented by the Application subclass, so the single per-process tracker is held there
     * instead of in a static field of this class.
     */
    public interface AnalyticsHelperProvider {
        AnalyticsTracker getAnalyticsHelper();
    }


    /**
     * Logs SELECT_CONTENT with the content type fixed to "charsooIndex". The item name joins both
     * ids, so ageId "2" and catId "5" give "age 2 cat 5". The raw ids are also stored under their
     * own keys so each can be read separately.
     */
    public void logAgeSelection(String ageId, String catId){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "charsooIndex");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "age "+ageId + " cat "+ catId);
        bundle.putString("age_id", ageId);
        bundle.putString("cat_id", catId);
        // getToken() is called once for the null check and again for the value. When no token has
        // been issued yet, the literal "not set" is stored, so the parameter is present on every
        // event.
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null?FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * Logs VIEW_ITEM. The int position is turned into a string, matching the other single-value
     * parameters in this class, which are strings except Granted.
     */
    public void logTabSelected(String itemId, int itemLocationId){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, String.valueOf(itemLocationId));
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
    /**
     * Minimal SELECT_CONTENT event that carries only the content type; track and trackEvent both
     * end up here.
     */
    public void logEvent(String contentTitle){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentTitle);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null ? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * Same as the one-argument version, plus the item name.
     */
    public void logEvent(String contentType, String itemName){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null?FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * Custom "Permissions" event. Granted is the only boolean parameter in the class; the other
     * single values are strings.
     */
    public void logPermissionResult(String permissionName, boolean isGranted){
        Bundle bundle = new Bundle();
        bundle.putString("Permission_title", permissionName);
        bundle.putBoolean("Granted", isGranted);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent("Permissions", bundle);
    }
    /**
     * Logs a custom "login" event with the name as a parameter. Nothing here sets a user ID or
     * user property on the FirebaseAnalytics instance.
     */
    public void setUserId(String userName){
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent("login", bundle);
    }
    /**
     * Logs a custom "sign_up" event with a fixed sign-up method next to the name. Like setUserId,
     * it sets no user property.
     */
    public void setUserName(String userName){
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("sign_up_method", "4soo");
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent("sign_up", bundle);
    }
    /**
     * Each non-null list goes into the bundle under its own key and is also added to a readable
     * summary that is sent as SEARCH_TERM. For example, colorIds ["3","7"] and catId "12", with
     * every other argument null, give "product search = color ids is: 3, 7,  | cat id is: 12".
     * Empty lists are still added; only null lists are skipped.
     */
    public void trackSearch(List<String> colorIds, List<String> ageIds, String catId, List<String> subCatIds,
                                 List<String> brandIds, List<String> matIds, List<String> sizeIds, String offerKey, String statusKey,
                                 String minPrice, String maxPrice, String searchKey){
        String logMessage = "product search = ";
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here. The same holds for the five lists below.
        if (colorIds != null){
            bundle.putStringArrayList("colorIds", (ArrayList<String>)colorIds);
            logMessage = logMessage + "color ids is: ";
            for (String id: colorIds
                    ) {
                logMessage = logMessage+id + ", ";
            }
        }
        if (ageIds != null){
            bundle.putStringArrayList("ageIds", (ArrayList<String>)ageIds);
            logMessage = logMessage +" | age ids is: ";
            for (String id: ageIds
                    ) {
                logMessage = logMessage+id + ", ";
            }
        }
        if (subCatIds != null){
            bundle.putStringArrayList("subCatIds", (ArrayList<String>)subCatIds);
            logMessage = logMessage +" | subCat ids is: ";
            for (String id: subCatIds
                    ) {
                logMessage = logMessage+id+", ";
            }
        }
        if (brandIds != null){
            bundle.putStringArrayList("brandIds", (ArrayList<String>)brandIds);
            logMessage = logMessage +" | brand ids is: ";
            for (String id: brandIds
                    ) {
                logMessage = logMessage+id + ", ";
            }
        }
        if (matIds != null){
            bundle.putStringArrayList("matIds", (ArrayList<String>)matIds);
            logMessage = logMessage +" | mat ids is: ";
            for (String id: matIds
                    ) {
                logMessage = logMessage+id + ", ";
            }
        }
        if (sizeIds != null){
            bundle.putStringArrayList("sizeIds", (ArrayList<String>)sizeIds);
            logMessage = logMessage +" | size ids is: ";
            for (String id: sizeIds
                    ) {
                logMessage = logMessage+id + ", ";
            }
        }
        // matches("") is true only for the empty string, so each single-value filter is skipped
        // when it is null or empty.
        if (catId != null && !catId.matches("")){
            bundle.putString("catId", catId);
            logMessage = logMessage+ " | cat id is: "+ catId;
        }
        if (offerKey != null && !offerKey.matches("")){
            bundle.putString("offerKey", offerKey);
            logMessage = logMessage+ " | offer key is: "+ offerKey;
        }
        if (statusKey != null && !statusKey.matches("")){
            bundle.putString("statusKey", statusKey);
            logMessage = logMessage+ " | status key is: "+ statusKey;
        }
        if (minPrice != null && !minPrice.matches("")){
            bundle.putString("minPrice", minPrice);
            logMessage = logMessage+ " | minprice is: "+ minPrice;
        }
        if (maxPrice != null && !maxPrice.matches("")){
            bundle.putString("maxPrice", maxPrice);
            logMessage = logMessage+ " | maxprice is: "+ maxPrice;
        }
        if (searchKey != null && !searchKey.matches("")){
            bundle.putString("searchKey", searchKey);
            logMessage = logMessage+ " | search key is: "+ searchKey;
        }
        // The summary holds every included filter, in the fixed order of the checks above (lists
        // first, then single values), whatever order the user applied them in.
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, logMessage);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }
    /**
     * Unlike trackSearch, every key is written even when its value is null, and the event uses the
     * custom name "search_store".
     */
    public void trackFilter(String catId, List<String> ageIds, String searchKey){
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("searchKey", searchKey);
        // The local keeps a null list as null. A non-null list must be an ArrayList, or the cast
        // throws ClassCastException.
        ArrayList<String> ageIdsList = null;
        if (ageIds != null)
            ageIdsList = (ArrayList<String>)ageIds;
        bundle.putStringArrayList("ageIds", ageIdsList);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent("search_store", bundle);
    }

    /**
     * Writes all fourteen arguments under their own keys, nulls included, and logs them as
     * SELECT_CONTENT. Only content type, item name and item id use Firebase's standard parameter
     * keys; the rest are custom.
     */
    public void logProductEvent(String content_type, String item_id, String item_name ,String catId,
                                 String mat_id, String size_id, String age_id,
                                 String brand_id, String color_id, String price, String catName,
                                 String sizeName, String brandName, String status){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item_name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
        bundle.putString("status", status);
        bundle.putString("catId", catId);
        bundle.putString("mat_id", mat_id);
        bundle.putString("size_id", size_id);
        bundle.putString("age_id", age_id);
        bundle.putString("brand_id", brand_id);
        bundle.putString("color_id", color_id);
        bundle.putString("price", price);
        bundle.putString("cat_name", catName);
        bundle.putString("size_name", sizeName);
        bundle.putString("brand_name", brandName);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
    /**
     * Logs Firebase's standard SHARE event with content type, item id and item name.
     */
    public void logShare(String contentType, String itemId, String itemName){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }
    /**
     * The fixed content type "See product" sets these views apart from the other SELECT_CONTENT
     * events that logEvent and logProductEvent log.
     */
    public void logProductView(String itemId, String itemName){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "See product");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * track and trackEvent are identical aliases of logEvent(String).
     */
    public void track(String contentTitle){
        logEvent(contentTitle);
    }
    public void trackEvent(String contentTitle){
        logEvent(contentTitle);
    }
    /**
     * Passes all fourteen arguments on unchanged, in the same order.
     */
    public void trackProductEvent(String content_type, String item_id, String item_name, String catId,
                                  String mat_id, String size_id, String age_id,
                                  String brand_id, String color_id, String price, String catName,
                                  String sizeName, String brandName, String status){
        logProductEvent(content_type, item_id, item_name, catId, mat_id, size_id, age_id, brand_id, color_id, price, catName, sizeName, brandName, status);
    }
    /**
     * Logged as a "screen_view" event with the screen's class name.
     */
    public void trackScreen(String screenName){
        Bundle bundle = new Bundle();
        // The name is stored exactly as the caller passes it.
        bundle.putString("screen_name", screenName);
        bundle.putString("FcmToken", FirebaseInstanceId.getInstance().getToken()!=null? FirebaseInstanceId.getInstance().getToken():"not set");
        firebaseAnalytics.logEvent("screen_view", bundle);
    }
}
