/*
 * Lists the user's chats, one row per chat showing the store logo, the store name and an unread
 * marker, and opens that chat's conversation when a row is tapped. bindItem stores the row's
 * position in the content layout's tag. The holder's click handler reads the tag back to find the
 * ChatListData it hands to ChatFragment. Rows slide in the first time a position further down the
 * list is bound, tracked by lastPosition.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.ChatActivity;
import com.jaldenia.charsoo.appusers.data.ChatListData;
import com.jaldenia.charsoo.appusers.fragments.ChatFragment;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter {
    List<ChatListData> items;
    Activity activity;

    /**
     * Highest position animated so far. It starts at -1 so that position 0 animates on its first
     * bind.
     */
    private int lastPosition = -1;

    public ChatHistoryAdapter(Activity activity, List<ChatListData> history) {
        items = history;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((ChatHistoryViewHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ChatHistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChatHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_history, parent, false));
    }

    public void bindItem(ChatHistoryViewHolder holder, int position) {
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(items.get(position).getLogo())).into(holder.storeLogo);

        holder.nameText.setText(items.get(position).getName());

        // Both branches set visibility because holders are recycled. Without GONE, a read chat's
        // row could keep the marker left by an earlier chat.
        if (items.get(position).isNewMsg()) {
            holder.newMessageView.setVisibility(View.VISIBLE);
        } else {
            holder.newMessageView.setVisibility(View.GONE);
        }

        // The tag is reset on every bind, so a recycled holder's click resolves to the chat it
        // shows now.
        holder.contentLayout.setTag(position);

        animateItem(holder.contentLayout, position);
    }

    public class ChatHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout contentLayout;
        ImageView storeLogo;
        TextView nameText;
        View newMessageView;

        public ChatHistoryViewHolder(View itemView) {
            super(itemView);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.llContent);
            nameText = (TextView) itemView.findViewById(R.id.tvStoreName);
            storeLogo = (ImageView) itemView.findViewById(R.id.ivStoreLogo);
            newMessageView = itemView.findViewById(R.id.vNewMessage);

            // The listener is registered once, when the holder is created, and serves every
            // position the holder is later bound to.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            switch (v.getId()) {
                case R.id.llContent:
                    // Hands the tapped chat to ChatFragment.newInstance and shows the fragment
                    // through ChatActivity's static showFragment with the argument 2.
                    ChatActivity.showFragment(ChatFragment.newInstance(items.get(position)), 2);
                    break;
            }
        }
    }

    // Animates only items appearing below the last animated position
    private void animateItem(View viewToAnimate, int position) {
        // For example, scrolling down binds positions 0 to 5 and each one animates. Scrolling back
        // up rebinds position 3, which does not animate because 3 is not greater than 5.
        if (position > lastPosition) {
            viewToAnimate.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.transition_up_to_bottom));
            lastPosition = position;
        }
    }
}
