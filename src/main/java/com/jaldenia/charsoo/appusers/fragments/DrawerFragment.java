/*
 * Builds the side drawer menu, switches its rows between a logged-in set and a logged-out set, and
 * runs each row's action. A tap opens another screen, starts a QR scan or sends a logout request
 * through WebRequest, and the drawer then closes on its right edge. A scanned code that passes the
 * store-address check yields an alias kept in storeAlias. Logged-in users then follow the store on
 * the server. Logged-out users fetch the store, add its JSON to the "my stores" set in the default
 * shared preferences and post the merged shop ids. Server replies return through response and are
 * told apart by the request's url type.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.activity.AboutUsActivity;
import com.jaldenia.charsoo.appusers.activity.ChatActivity;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.MyFavoriteProductsActivity;
import com.jaldenia.charsoo.appusers.activity.MyLikesActivity;
import com.jaldenia.charsoo.appusers.activity.MyStoreListActivity;
import com.jaldenia.charsoo.appusers.activity.ProfileActity;
import com.jaldenia.charsoo.appusers.data.StoresListData;
import com.jaldenia.charsoo.appusers.data.model.AddStoreLocallyRequest;
import com.jaldenia.charsoo.appusers.data.model.LogoutRequest;
import com.jaldenia.charsoo.appusers.data.response.GetSingleStoreDataResponse;
import com.jaldenia.charsoo.appusers.data.response.SimpleResponse;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DrawerFragment extends Fragment implements View.OnClickListener, WebRequest.WebResponse {

    /**
     * Menu rows found in onCreateView; the show and animate methods toggle and animate them, so
     * those methods need the view to exist first.
     */
    private LinearLayout qrCodeLayout, profileLayout, loginLayout, signUpLayout, favLayout, likesLayout, notificationLayout, chatLayout, logoutLayout, aboutUsLayout, sellerLayout;
    /**
     * Assigned by a successful logout reply; onRequestPermissionsResult uses the same helper
     * later.
     */
    private AccountHelper accountManager;
    /**
     * Carries the alias from the latest scan to the GET_SHOP_INFO reply, which writes it into the
     * store data before that data is saved.
     */
    private String storeAlias;
    /**
     * Default shared preferences, set in onCreateView; they hold the "my stores" set, the "home
     * store" entry, the "fcm token" value and the "user id setted" flag.
     */
    private SharedPreferences preferences;
    private RelativeLayout headerLayout;
    private TextView versionText;

    /**
     * Creates the drawer with an empty arguments bundle; no arguments are read.
     */
    public static DrawerFragment newInstance() {
        Bundle arguments = new Bundle();
        DrawerFragment fragment = new DrawerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_drawer_container, container, false);
        qrCodeLayout = (LinearLayout) root.findViewById(R.id.llQrCode);
        profileLayout = (LinearLayout) root.findViewById(R.id.llProfile);
        loginLayout = (LinearLayout) root.findViewById(R.id.llLogin);
        logoutLayout = (LinearLayout) root.findViewById(R.id.llLogout);
        signUpLayout = (LinearLayout) root.findViewById(R.id.llSignUp);
        aboutUsLayout = (LinearLayout) root.findViewById(R.id.llAboutUs);
        favLayout = (LinearLayout) root.findViewById(R.id.llFav);
        likesLayout = (LinearLayout) root.findViewById(R.id.llLikes);
        notificationLayout = (LinearLayout) root.findViewById(R.id.llnoti);
        chatLayout = (LinearLayout) root.findViewById(R.id.llChat);
        sellerLayout = (LinearLayout) root.findViewById(R.id.llSeller);
        headerLayout = (RelativeLayout) root.findViewById(R.id.rlHeader);
        versionText = (TextView) root.findViewById(R.id.tvVersion);

        qrCodeLayout.setOnClickListener(this);
        signUpLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        favLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        likesLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        sellerLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);

        // Must be set before any click or reply is handled, because the logout reply, saveStore
        // and buildStoreIds all read or write it.
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());

        // Chooses the first row set from whether an account exists; refresh repeats the same check
        // later.
        if(!AccountHelper.hasAccount(getContext())) {
            showLoggedOutItems();
        } else {
            showLoggedInItems();
        }

        PackageManager packageManager = App.getAppContext().getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            // The label is the localized prefix string, a space and the package versionName; if
            // the package lookup fails, the label is hidden instead of left blank.
            String versionName = getString(R.string.noskhe) + " " + packageInfo.versionName;
            versionText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionText.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Favorites and likes start for a result with request code 3, login and sign-up with code
        // 1; all four go through the host activity, so their results arrive there.
        switch (view.getId()) {
            case R.id.llProfile:
                intent = new Intent(getActivity(), ProfileActity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llQrCode :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer QRcode");
                // Opens the ZXing scan screen with rotation allowed; the scanned text comes back
                // through onActivityResult.
                new IntentIntegrator(getActivity()).setOrientationLocked(false).setPrompt(getString(R.string.scann_qr_code)).initiateScan();
                break;
            case R.id.llFav :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer favorit");
                intent = new Intent(getActivity(), MyFavoriteProductsActivity.class);
                getActivity().startActivityForResult(intent,3);
                break;
            case R.id.llLikes :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer like");
                intent = new Intent(getActivity(), MyLikesActivity.class);
                getActivity().startActivityForResult(intent,3);
                break;
            case R.id.llnoti :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer notification");
                Toast.makeText(getContext(),R.string.comming_soon,Toast.LENGTH_SHORT).show();
                break;
            case R.id.llChat :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer caht");
                intent = new Intent(getActivity(), ChatActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llLogin :
                intent = new Intent(getActivity(), LoginSignupActivity.class);
                // One screen serves both rows; the "action" extra is 1 for the login row and 2 for
                // the sign-up row.
                intent.putExtra("action", 1);
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.llSignUp :
                intent = new Intent(getActivity(), LoginSignupActivity.class);
                intent.putExtra("action", 2);
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.llAboutUs :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer about us");
                intent = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.llSeller :
                ((MainActivity)getActivity()).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/about")));
                break;
            case R.id.llLogout :
                AnalyticsTracker.getInstance(getActivity()).track("Drawer log out");
                // The logout request sends this device's Firebase instance token as its client
                // key; local account data is cleared only when the LOGOUT reply reports success.
                String client_key = FirebaseInstanceId.getInstance().getToken();
                LogoutRequest logoutRequest = new LogoutRequest();
                logoutRequest.setClient_key(client_key);
                WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.LOGOUT, logoutRequest, SimpleResponse.class, this, false);
                break;
        }
        ((MainActivity)getActivity()).getDrawer().closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data){
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to the default handling; a scanner result with null contents means the scan was
        // cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(App.getAppContext(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                String scanResult = result.getContents();
                if (isStoreUrl(scanResult)) {
                    // isStoreUrl has already checked that the part exists: "a/#/stores/x" splits
                    // into a, #, stores, x, so the alias is part 3; "a/stores/x" gives the alias
                    // as part 2.
                    String[] splitedStoreUrl = scanResult.split("/");
                    storeAlias = "";
                    if (scanResult.contains("#")) {
                        storeAlias = splitedStoreUrl[3];
                    } else {
                        storeAlias = splitedStoreUrl[2];
                    }
                    // An empty part, as in "a/stores//x", gives an empty alias, and then no
                    // request is sent.
                    if (!storeAlias.matches("")) {
                        // Without an account the store is fetched so it can be saved on the
                        // device; with an account the server records the follow directly.
                        if (!AccountHelper.hasAccount(getContext())) {
                            WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_SHOP_INFO, null, GetSingleStoreDataResponse.class, this, storeAlias, false);
                        } else {
                            WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.FOLLOW_STORE, null, SimpleResponse.class, this, storeAlias, false);
                        }
                    }
                } else {
                    Toast.makeText(App.getAppContext(), R.string.error_qrcode_validation, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void response(UrlManager.UrlType type, Object data, VolleyError error) {
        // Each reply is matched to its request by url type; a network error or a missing body
        // shows the generic connection-error message and ends the handling.
        switch (type) {
            case LOGOUT :
                // A succ value of 1 means success; any other value, including the -1 default,
                // leaves the account in place.
                int succ = -1;
                if (error == null && data != null) {
                    SimpleResponse logoutSimpleResponse = (SimpleResponse) data;
                    succ = logoutSimpleResponse.getSucc();
                    if (succ == 1) {
                        Toast.makeText(App.getAppContext(), R.string.logout_msg, Toast.LENGTH_LONG).show();

                        // A successful logout removes the stored accounts, empties the app's
                        // cookie store, switches the menu to the logged-out rows and stores false
                        // under "user id setted".
                        accountManager = new AccountHelper(getActivity());
                        accountManager.removeAccounts(getContext());
                        App.cookieManager.getCookieStore().removeAll();
                        showLoggedOutItems();
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putBoolean("user id setted", false);
                        edit.apply();
                    } else {
                        // Only the first server message is shown; a null message list falls back
                        // to the generic connection-error message.
                        List<String> errorMsgs = logoutSimpleResponse.getErr_msgs();
                        if (errorMsgs != null) {
                            Toast.makeText(App.getAppContext(), errorMsgs.get(0), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(App.getAppContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                } else {
                    Toast.makeText(App.getAppContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                    return;
                }
            case GET_SHOP_INFO :
                // The client key is the stored "fcm token" value, which defaults to empty; with no
                // token the store is not saved and the user is asked to try again later.
                String client_key = preferences.getString("fcm token", "");
                if (error == null && data != null) {
                    GetSingleStoreDataResponse shopInfoResponse = (GetSingleStoreDataResponse) data;
                    String err = shopInfoResponse.getErr();
                    // A non-empty err field marks a failed lookup; a null or empty err counts as
                    // success.
                    if (err != null && !err.matches("")) {
                        List<String> errorMsgs = shopInfoResponse.getErr_msgs();
                        if (errorMsgs != null) {
                            Toast.makeText(App.getAppContext(), errorMsgs.get(0), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(App.getAppContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if(!client_key.matches("")) {
                            Toast.makeText(App.getAppContext(), R.string.follow_store_msg, Toast.LENGTH_LONG).show();
                            // The scanned alias is written into the returned store data before it
                            // is serialized, so the saved entry keeps it.
                            shopInfoResponse.getData().setShop_alias(storeAlias);
                            saveStore(shopInfoResponse.getData());
                            AddStoreLocallyRequest addStoreLocallyRequest = new AddStoreLocallyRequest();
                            addStoreLocallyRequest.setClient_key(client_key);
                            // The follow list sent to the server is rebuilt from every store saved
                            // on the device, not only the new one.
                            addStoreLocallyRequest.setFallow_ids(buildStoreIds());
                            WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.FOLLOW_STORE_LOCALLY, addStoreLocallyRequest, SimpleResponse.class, this, false);
                        } else {
                            Toast.makeText(App.getAppContext(), R.string.lotfan_baadan_emtehan_konid, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                } else {
                    Toast.makeText(App.getAppContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                    return;
                }
            case FOLLOW_STORE :
                if (error == null && data != null) {
                    SimpleResponse simpleResponse = (SimpleResponse) data;
                    // A followSucc of 1 confirms the follow; otherwise the first server message is
                    // shown, or the generic message if there is none.
                    int followSucc = simpleResponse.getSucc();
                    if (followSucc == 1) {
                        Toast.makeText(App.getAppContext(), R.string.follow_store_msg, Toast.LENGTH_LONG).show();
                    } else {
                        List<String> errorMsgs = simpleResponse.getErr_msgs();
                        if (errorMsgs != null) {
                            Toast.makeText(App.getAppContext(), errorMsgs.get(0), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(App.getAppContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                }
                Toast.makeText(App.getAppContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                return;
        }
    }

    /**
     * Serializes the store with Gson, adds the JSON to the "my stores" string set and then opens
     * the saved-stores screen. Duplicates are found by exact JSON text, so the same store with any
     * field changed is stored as a second entry.
     */
    private void saveStore (StoresListData shopData){
        Gson myGson = new Gson();
        String storesDataJson = myGson.toJson(shopData);
        SharedPreferences.Editor editor = preferences.edit();
        // work on a copy, the set returned by the preferences must not be changed in place
        Set<String> myStores = new HashSet<String>(preferences.getStringSet("my stores", new HashSet<String>()));
        // Writes only when the entry is new; scanning an unchanged store again leaves the set as
        // it is but still shows the message and opens the list.
        if (!myStores.contains(storesDataJson)) {
            myStores.add(storesDataJson);
            editor.putStringSet("my stores", myStores).apply();
        }
        Toast.makeText(App.getAppContext(), R.string.follow_store_msg, Toast.LENGTH_LONG).show();
        startActivity(new Intent(getActivity(), MyStoreListActivity.class));
    }

    /**
     * Returns the shop id of the "home store" entry, if there is one, followed by the ids in the
     * "my stores" set in HashSet order, joined with commas. For ids 7 and 12 the loop builds
     * "7,12," and the substring up to the last comma returns "7,12". When called from
     * GET_SHOP_INFO, saveStore has just added a store, so at least one id is present.
     */
    private String buildStoreIds (){
        List<StoresListData> mergedstores = new ArrayList<>();
        Set<String> storeSet = preferences.getStringSet("my stores", new HashSet<String>());
        Gson gson = new Gson();
        String iranStore = preferences.getString("home store","");
        // An empty "home store" value means no home store has been saved, so it is left out of the
        // list.
        if (!iranStore.matches("")) {
            StoresListData myIranStoresData = gson.fromJson(iranStore, StoresListData.class);
            mergedstores.add(myIranStoresData);
        }
        for (String string : storeSet) {
            StoresListData restoredStore = gson.fromJson(string, StoresListData.class);
            mergedstores.add(restoredStore);
        }
        String storeIds = "";
        for (StoresListData foreignStoreListData : mergedstores) {
            storeIds += foreignStoreListData.getShop_id() + ",";
        }
        return storeIds.substring(0, storeIds.lastIndexOf(","));
    }

    /**
     * Accepts text whose first slash-separated part matches the store host pattern and that names
     * "stores" either as part 2 in an address containing "#" or as part 1 in any address. The
     * alias itself is not tested here; onActivityResult reads it and checks that it is not empty.
     */
    private boolean isStoreUrl (String url){
        // String.split drops trailing empty parts, so "a/stores/" splits into only two parts and
        // fails the length check below.
        String[] splittedUrl = url.split("/");
        // the alias is read from the fourth part of "#" urls and from the third part of the others
        if (splittedUrl.length < (url.contains("#") ? 4 : 3)) {
            return false;
        }
        if (splittedUrl[0].matches("shop.example")) {
            if (url.contains("#") && splittedUrl[2].matches("stores")) {
                return true;
            } else if (splittedUrl[1].matches("stores")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the account rows and hides login and sign-up; the QR, about-us and seller rows are not
     * changed.
     */
    public void showLoggedInItems() {
        logoutLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.VISIBLE);
        profileLayout.setVisibility(View.VISIBLE);
        likesLayout.setVisibility(View.VISIBLE);
        notificationLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);

        loginLayout.setVisibility(View.GONE);
        signUpLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the menu for the current account state, e.g. after a login or logout result.
     */
    public void refresh() {
        if (!AccountHelper.hasAccount(getContext())) {
            showLoggedOutItems();
        } else {
            showLoggedInItems();
        }
    }

    /**
     * The reverse of showLoggedInItems: hides the account rows and shows login and sign-up,
     * leaving the QR, about-us and seller rows as they are.
     */
    public void showLoggedOutItems() {
        logoutLayout.setVisibility(View.GONE);
        favLayout.setVisibility(View.GONE);
        profileLayout.setVisibility(View.GONE);
        likesLayout.setVisibility(View.GONE);
        notificationLayout.setVisibility(View.GONE);
        chatLayout.setVisibility(View.GONE);

        loginLayout.setVisibility(View.VISIBLE);
        signUpLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the logged-in rows in with one animation resource, staggered by start offsets 50 ms
     * apart: QR at 50, favorites at 100 and so on up to logout at 400, while profile has no offset
     * and moves first. Each row needs its own Animation object because each one has a different
     * offset.
     */
    public void animateItemsIn() {
        Animation rightToLeftAnimForQRCode = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForFav = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation rightToLeftAnimForLikes = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForNoti = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation rightToLeftAnimForChat = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForAboutUs = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation rightToLeftAnimForSeller = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForLogout = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForProfile = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);

        rightToLeftAnimForQRCode.setStartOffset(50);
        topToBottomAnimForFav.setStartOffset(100);
        rightToLeftAnimForLikes.setStartOffset(150);
        topToBottomAnimForNoti.setStartOffset(200);
        rightToLeftAnimForChat.setStartOffset(250);
        topToBottomAnimForAboutUs.setStartOffset(300);
        rightToLeftAnimForSeller.setStartOffset(350);
        topToBottomAnimForLogout.setStartOffset(400);

        profileLayout.startAnimation(topToBottomAnimForProfile);
        qrCodeLayout.startAnimation(rightToLeftAnimForQRCode);
        favLayout.startAnimation(topToBottomAnimForFav);
        likesLayout.startAnimation(rightToLeftAnimForLikes);
        notificationLayout.startAnimation(topToBottomAnimForNoti);
        chatLayout.startAnimation(rightToLeftAnimForChat);
        aboutUsLayout.startAnimation(topToBottomAnimForAboutUs);
        sellerLayout.startAnimation(rightToLeftAnimForSeller);
        logoutLayout.startAnimation(topToBottomAnimForLogout);

        // The rows are made visible after their animations start, so rows hidden for a logged-out
        // user appear along with their slide.
        qrCodeLayout.setVisibility(View.VISIBLE);
        profileLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.VISIBLE);
        likesLayout.setVisibility(View.VISIBLE);
        notificationLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.VISIBLE);
        logoutLayout.setVisibility(View.VISIBLE);
        aboutUsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same staggered slide for the logged-out rows; sign-up and about-us share the 150 ms
     * offset and move together, and seller comes last at 200.
     */
    public void animateLoggedOutItemsIn() {
        Animation rightToLeftAnimForQRCode = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForLogin = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation rightToLeftAnimForSignUp = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation topToBottomAnimForAboutUs = AnimationUtils.loadAnimation(App.getAppContext(), R.anim.right_to_left_drawer);
        Animation rightToLeftAnimForSeller = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_drawer);

        rightToLeftAnimForQRCode.setStartOffset(50);
        topToBottomAnimForLogin.setStartOffset(100);
        rightToLeftAnimForSignUp.setStartOffset(150);
        topToBottomAnimForAboutUs.setStartOffset(150);
        rightToLeftAnimForSeller.setStartOffset(200);

        qrCodeLayout.startAnimation(rightToLeftAnimForQRCode);
        loginLayout.startAnimation(topToBottomAnimForLogin);
        signUpLayout.startAnimation(rightToLeftAnimForSignUp);
        aboutUsLayout.startAnimation(topToBottomAnimForAboutUs);
        sellerLayout.startAnimation(rightToLeftAnimForSeller);

        qrCodeLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.VISIBLE);
        signUpLayout.setVisibility(View.VISIBLE);
        aboutUsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 1 only: if the first permission is granted, the accounts are
        // removed through the helper stored by the logout reply.
        switch (requestCode) {
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    accountManager.removeAccounts(App.getAppContext());
                }
                break;
        }
    }
}
