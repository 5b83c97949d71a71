/*
 * Shows a list of notifications in a RecyclerView. onCreateViewHolder inflates item_notification
 * into a NotificationViewHolder, which looks up its child views once, and onBindViewHolder fills
 * one row from the list entry at that position. Each row gets the name, a logo that Picasso loads
 * from a URL built from the logo value, and a dot shown only for new messages. The adapter keeps
 * the caller's list object, so the row count follows that list as it stands whenever the
 * RecyclerView asks.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.NotificationData;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter over a list of NotificationData using the item_notification layout.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder> {

    Activity activity;

    List<NotificationData> notifications;
    private int selectedPosition = -1;

    /**
     * Stores the given list by reference, not a copy; later changes to it appear only after the
     * caller notifies the adapter.
     */
    public NotificationListAdapter(Activity activity, List<NotificationData> notifications) {
        this.notifications = notifications;
        this.activity = activity;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        bindNotification(holder, position);
    }

    public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    public void bindNotification(NotificationViewHolder holder, final int position) {
        NotificationData notification = notifications.get(position);
        holder.storeName.setText(notification.getName());
        // Picasso ties each request to its target view, so a new load for a recycled row replaces
        // the one started for the item the row showed before.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(notification.getLogo())).into(holder.logoImage);
        // The dot marks a notification not yet seen.
        holder.newMessageDot.setVisibility(notification.isNewmsg() ? View.VISIBLE : View.GONE);



    }

    @Override
    public int getItemCount() {
        // Reads the size from the shared list on every call, so it always matches that list at the
        // moment of the call.
        return notifications.size();
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView storeName;
        ImageView logoImage;
        View newMessageDot;

        /**
         * Looks up the child views once per inflated row so that binding does no lookups; an id
         * missing from item_notification would leave its field null.
         */
        public NotificationViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llContent);
            storeName = itemView.findViewById(R.id.tvStoreName);
            logoImage = itemView.findViewById(R.id.ivStoreLogo);
            newMessageDot = itemView.findViewById(R.id.vNewMessage);

        }
    }


}
