/*
 * Turns each incoming Firebase message into a system notification, and the data field "action"
 * chooses the screen a tap opens. A missing or empty action builds the notification from the data
 * payload alone and opens ProductListActivity. The actions "update", "see store", "see product"
 * and "see tab" take title and body from the message's notification part. They open, in order, a
 * web view of a link, MainActivity with a shop alias, ProductDetailActivity with a product id, and
 * MainActivity on a chosen tab. Each helper only builds its intent and PendingIntent, and
 * showNotification posts the result.
 */
package com.jaldenia.charsoo.appusers.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.ProductDetailActivity;
import com.jaldenia.charsoo.appusers.activity.ProductListActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // matches tests the whole string as a regex, and none of the listed values holds a
        // metacharacter, so each test is an exact comparison. The ifs are independent, but only
        // one can hold for a given value. An action matching none of them shows nothing.
        if((remoteMessage.getData().get("action") == null) ||
                (remoteMessage.getData().get("action") != null && remoteMessage.getData().get("action").matches(""))){
            showDataNotification(remoteMessage.getData());
        }

        if(remoteMessage.getData().get("action") != null && remoteMessage.getData().get("action").matches("update")){
            showUpdateNotification(remoteMessage);
        }

        if(remoteMessage.getData().get("action") != null && remoteMessage.getData().get("action").matches("see store")){
            showStoreNotification(remoteMessage);
        }

        if(remoteMessage.getData().get("action") != null && remoteMessage.getData().get("action").matches("see product")){
            showProductNotification(remoteMessage);
        }

        if(remoteMessage.getData().get("action") != null && remoteMessage.getData().get("action").matches("see tab")){
            showTabNotification(remoteMessage);
        }
    }

    /**
     * Opens MainActivity on the tab given by "tab number". A value of 5 or more falls back to tab
     * 0, so "7" gives 0 and "2" gives 2, while negative values pass unchanged. A missing or
     * non-numeric value makes Integer.valueOf throw.
     */
    private void showTabNotification(RemoteMessage remoteMessage){
        Intent intent = new Intent(this, MainActivity.class);
        int tab_number = Integer.valueOf(remoteMessage.getData().get("tab number"));
        intent.putExtra("tab number", (tab_number>=5) ? 0 : tab_number);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int TAB_REQUEST_CODE = 103;
        // FLAG_UPDATE_CURRENT reuses a matching pending intent, meaning one with the same request
        // code and an equal intent ignoring extras. It replaces that intent's extras with these,
        // so a tap delivers the latest message's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, TAB_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), pendingIntent);
    }

    /**
     * Passes the data value "prod id" to ProductDetailActivity as the "id" extra.
     */
    private void showProductNotification(RemoteMessage remoteMessage){
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("id", remoteMessage.getData().get("prod id"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int PRODUCT_REQUEST_CODE = 103;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, PRODUCT_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), pendingIntent);
    }

    /**
     * Passes the data value "shop alias" to MainActivity as the "alias" extra.
     */
    private void showStoreNotification(RemoteMessage remoteMessage){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("alias", remoteMessage.getData().get("shop alias"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int STORE_REQUEST_CODE = 102;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, STORE_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), pendingIntent);
    }

    /**
     * Targets the data field "url" when it is present and non-empty, and otherwise the built-in
     * store page address. The tap launches whatever app handles ACTION_VIEW for that URI.
     */
    private void showUpdateNotification(RemoteMessage remoteMessage){
        String url = "https://cafebazaar.ir/app/com.jaldenia.charsoo.appusers/?l=fa";
        if(remoteMessage.getData().get("url") != null && !remoteMessage.getData().get("url").matches("")){
            url = remoteMessage.getData().get("url");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("action", "update");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int UPDATE_REQUEST_CODE = 101;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, UPDATE_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), pendingIntent);
    }

    /**
     * Handles messages with no action, so title and text come from the data map rather than a
     * notification part. They go to ProductListActivity together with "prod_ids", "icon" and a
     * "type" of "notification". Keys absent from the map become null extras.
     */
    private void showDataNotification(Map<String,String> message){
        Intent intent = new Intent(this, ProductListActivity.class);
        intent.putExtra("text", message.get("text"));
        intent.putExtra("title", message.get("title"));
        intent.putExtra("prod_ids", message.get("prod_ids"));
        intent.putExtra("icon", message.get("icon"));
        intent.putExtra("type","notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int DATA_REQUEST_CODE = 100;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, DATA_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(message.get("title"), message.get("text"), pendingIntent);
    }

    /**
     * Posts with the default notification sound, and setAutoCancel removes the notification once
     * tapped. Every call uses id 0, so a new notification replaces the one this service posted
     * before.
     */
    private void showNotification(String title, String text, PendingIntent pendingIntent){
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_charsoo_notification)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }
}
