/*
 * Maps each UrlType to the full address of its endpoint. getUrl starts from the baseUrl string
 * resource and appends a fixed path; some types also append the caller's suffix, either directly
 * after the path or after a slash, and the rest ignore it. GOOGLE_DIRECTION alone uses the
 * directionsUrl resource instead of the base address. WebRequest calls getUrl for every request
 * and passes an empty suffix when its caller gave none.
 */
package com.jaldenia.charsoo.appusers.webservice.jsonmap;

import android.content.Context;

import com.jaldenia.charsoo.appusers.R;

/**
 * Url class
 */

public class UrlManager {


    /**
     * The suffix is concatenated as is, with no encoding or separator check, so a null suffix on a
     * type that uses it adds the text null. A null type throws NullPointerException at the switch,
     * as switching on a null enum reference does in Java.
     */
    public static String getUrl(Context context, UrlType type, String suffix) {
        // Every branch except GOOGLE_DIRECTION and default extends this base value, and the paths
        // carry no leading slash, so any separator between base and path must come from the
        // resource itself.
        String url = context.getString(R.string.baseUrl);
        switch (type) {
            case ABOUT_US:
                url += "setting/about";
                break;
            case PROFILE_CUSTOMER:
                url += "user/profile_customer";
                break;
            case PROFILE_FORM:
                url += "user/profile_form";
                break;
            case ChangePassword:
                url += "user/change_password";
                break;
            case PhoneGenerate:
                url += "user/phone_generate";
                break;
            case GET_STORE_DATA:
                // The suffix follows the path with no separator: a suffix X yields baseUrl +
                // home/dataX. The same holds for the product detail, new, discount, auction,
                // captcha, store list, chat list and message-to-seller paths.
                url += "home/data" + suffix;
                break;
            case GET_PRODUCT_DETAIL:
                url += "prod/details" + suffix;
                break;
            case PRODUCT_FAVORITE:
                url += "prod/favorite";
                break;
            case PRODUCT_UN_FAVORIT:
                url += "prod/un_favorite";
                break;
            case PRODUCT_LIKE:
                url += "prod/like";
                break;
            case PRODUCT_DISLIKE:
                url += "prod/dislike";
                break;
            case GET_NEW_PRODS:
                url += "home/new_prod" + suffix;
                break;
            case GET_DISCOUNTS:
                url += "home/discount_prod" + suffix;
                break;
            case GET_AUCTIONS:
                url += "home/auction_prod" + suffix;
                break;
            case SEARCH_PROD:
                url += "prod/search";
                break;
            case SIGN_UP:
                url += "user/register2";
                break;
            case SIGN_UP3:
                url += "user/register3";
                break;
            case GET_CAPTCH:
                url += "pub/capcha" + suffix;
                break;
            case USER_VERIFY:
                url += "user/verify2";
                break;
            case GET_STORES_LIST:
                url += "pub/stores" + suffix;
                break;
            case CHECK_VERSION:
                // Slash-separated form: CHECK_VERSION with suffix 7 yields baseUrl +
                // mobapi/checking_user/7, and with the default empty suffix the address ends in
                // the bare slash.
                url += "mobapi/checking_user/" + suffix;
                break;
            case LOGIN:
                url += "user/login";
                break;
            case LOGOUT:
                url += "user/logout";
                break;
            case GET_MY_STORE:
                url += "user/get_fal";
                break;
            case FOLLOW_STORE:
                url += "home/fallow/" + suffix;
                break;
            case GET_FILTER_VALUES:
                url += "home/filter_val";
                break;
            case UNFOLLOW_STORES:
                url += "user/del_fal/" + suffix;
                break;
            case GET_FAV_PROD:
                url += "user/get_fav_prod/" + suffix;
                break;
            case UN_FAVORITE_PROD:
                url += "user/del_fav_prod/" + suffix;
                break;
            case GET_CHAT_LIST:
                url += "user/get_chat_list" + suffix;
                break;
            case GET_CHAT_HISTORY:
                url += "user/chat_history";
                break;
            case CHAT_REFRESH:
                // CHAT_REFRESH and SEND_MSG_TO_SELLER share the path chat/user_core; only the
                // second appends the suffix, so with an empty suffix both give the same address.
                url += "chat/user_core";
                break;
            case SEND_MSG_TO_SELLER:
                url += "chat/user_core" + suffix;
                break;
            case USER_LOGO:
                url += "user/logo";
                break;
            case UPDATE_CUSTOMER:
                url += "user/update_customer";
                break;
            case GET_CATEGORIES:
                url += "pub/cats";
                break;
            case GET_BRANDS:
                url += "pub/brands";
                break;
            case UNFOLLOW_STORES_V_TWO:
                url += "home/un_fallow/" + suffix;
                break;
            case GET_SHOP_INFO:
                url += "pub/shop_info/" + suffix;
                break;
            case UPDATE_FCM_TOKEN:
                url += "fcm/update";
                break;
            case FOLLOW_STORE_LOCALLY:
                url += "fcm/fallow";
                break;
            case GET_MY_LIKES:
                url += "user/get_like_prod/" + suffix;
                break;
            case UNLIKE_MY_PROD:
                url += "user/del_like_prod/" + suffix;
                break;
            case SET_USER_ID_FOR_FCM_TOKEN:
                url += "fcm/set_user_id";
                break;
            case CHARSO_REQUEST:
                url += "pub/shops2";
                break;
            case FORGET_PASS:
                url += "user/forget_pass";
                break;
            case FORGET_PASS2:
                url += "user/forget_pass2";
                break;
            case CHANGE_PASS:
                url += "user/forget_pass_check";
                break;
            case CHANGE_PASS2:
                url += "user/forget_pass_check2";
                break;
            case GET_NOTIFICATION_PRODS:
                url += "home/prod_ids_list";
                break;
            case GET_MALLS:
                url += "pub/get_mall/" + suffix;
                break;
            case GET_MEZONS:
                url += "pub/mezone/" + suffix;
                break;
            case GET_STORE_OF_MALL:
                url += "pub/mall_stores/" + suffix;
                break;
            case GET_ACTIVE_CITIES:
                url += "pub/active_city";
                break;
            case GOOGLE_DIRECTION:
                // Replaces rather than extends the base address: the result is the directionsUrl
                // resource followed by the suffix, which for GoogleMapDirectionService is its
                // origin, destination, mode and key query.
                url=context.getString(R.string.directionsUrl) + suffix;
                break;
            // Reached only by a constant with no case above; getUrl then returns null, which
            // WebRequest passes straight to GsonRequest.
            default:
                url = null;
        }
        return url;
    }


    /**
     * Each constant names one endpoint; getUrl dispatches by constant, so their order carries no
     * meaning, and a new constant needs its own case or it falls into default.
     */
    public enum UrlType {
        GET_STORE_DATA,
        PRODUCT_FAVORITE,
        PRODUCT_UN_FAVORIT,
        PRODUCT_LIKE,
        PRODUCT_DISLIKE,
        GET_PRODUCT_DETAIL,
        GET_NEW_PRODS,
        GET_DISCOUNTS,
        GET_AUCTIONS,
        GOOGLE_DIRECTION,
        SEARCH_PROD,
        SIGN_UP,
        GET_CAPTCH,
        USER_VERIFY,
        GET_STORES_LIST,
        CHECK_VERSION,
        LOGIN,
        LOGOUT,
        GET_MY_STORE,
        FOLLOW_STORE,
        GET_FILTER_VALUES,
        UNFOLLOW_STORES,
        GET_FAV_PROD,
        UN_FAVORITE_PROD,
        GET_CHAT_LIST,
        GET_CHAT_HISTORY,
        PROFILE_FORM,
        PhoneGenerate,
        ChangePassword,
        PROFILE_CUSTOMER,
        CHAT_REFRESH,
        SEND_MSG_TO_SELLER,
        USER_LOGO,
        UPDATE_CUSTOMER,
        GET_CATEGORIES,
        GET_BRANDS,
        UNFOLLOW_STORES_V_TWO,
        GET_SHOP_INFO,
        UPDATE_FCM_TOKEN,
        FOLLOW_STORE_LOCALLY,
        ABOUT_US,
        GET_MY_LIKES,
        UNLIKE_MY_PROD,
        SET_USER_ID_FOR_FCM_TOKEN,
        CHARSO_REQUEST,
        FORGET_PASS,
        FORGET_PASS2,
        CHANGE_PASS,
        CHANGE_PASS2,
        GET_NOTIFICATION_PRODS,
        GET_MALLS,
        GET_MEZONS,
        GET_STORE_OF_MALL,
        GET_ACTIVE_CITIES,
        SIGN_UP3
    }

}
