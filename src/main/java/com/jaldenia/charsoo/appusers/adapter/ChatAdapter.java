/*
 * Shows one chat conversation as a scrolling list, drawing each message as a seller row or a user
 * row depending on who sent it. getItemViewType picks type 1 or 0 for each message.
 * onCreateViewHolder turns that type into the matching layout and holder. onBindViewHolder fills
 * in the message text and a Persian-calendar date built from the message's create_time. The logo
 * on every seller row comes from the single chatInfo given at construction, not from the message
 * itself.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ChatListData;
import com.jaldenia.charsoo.appusers.data.GetChatHistoryData;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<GetChatHistoryData> history;
    Activity activity;
    /**
     * Chat-level data. Only its logo is read here, and that same logo is shown on every seller
     * row.
     */
    private final ChatListData chatInfo;

    public ChatAdapter(Activity activity, List<GetChatHistoryData> history, ChatListData chatInfo) {
        this.history = history;
        this.activity = activity;
        this.chatInfo = chatInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any type other than 0 builds a seller row, so these values must stay in step with
        // getItemViewType.
        if (type == 0) {
            return new UserChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_user, parent, false));
        } else {
            return new SellerChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_seller, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's class. That class was chosen for this position's view
        // type, so the two always agree.
        if (holder instanceof SellerChatViewHolder) {
            // The seller logo is loaded on every bind and resolves to the same URL for every
            // seller row.
            Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(chatInfo.getLogo())).into(((SellerChatViewHolder) holder).sellerLogo);

            ((SellerChatViewHolder) holder).chatText.setText(history.get(position).getText());
            // create_time must be a decimal string of Unix seconds. A null, empty or non-numeric
            // value makes Long.parseLong throw NumberFormatException and aborts the bind.
            String dateTemp = history.get(position).getCreate_time();
            long unix = Long.parseLong(dateTemp);
            // Date takes milliseconds, so the seconds are multiplied by 1000. For example,
            // 1500000000 becomes 1500000000000.
            Date date = new Date(unix * 1000);
            PersianCalendar calendar = new PersianCalendar();
            calendar.setTime(date);
            // The month value is offset by one from the month shown, so 1 is added. Nothing is
            // zero-padded, so a month value of 0 and day 5 display as year/1/5.
            String time = calendar.getPersianYear() + "/" + (calendar.getPersianMonth() + 1) + "/" + calendar.getPersianDay();
            ((ChatAdapter.SellerChatViewHolder) holder).dateText.setText(time);
        } else if (holder instanceof UserChatViewHolder) {
            ((UserChatViewHolder) holder).chatText.setText(history.get(position).getText());
            // The user branch repeats the seller branch's date conversion, so a change to the date
            // format must be made in both places.
            String dateTemp = history.get(position).getCreate_time();
            long unix = Long.parseLong(dateTemp);
            Date date = new Date(unix * 1000);
            PersianCalendar calendar = new PersianCalendar();
            calendar.setTime(date);
            String time = calendar.getPersianYear() + "/" + (calendar.getPersianMonth() + 1) + "/" + calendar.getPersianDay();
            ((ChatAdapter.UserChatViewHolder) holder).dateText.setText(time);
        }
    }

    // Seller messages use view type 1, user messages view type 0
    @Override
    public int getItemViewType(int position) {
        // String.matches needs the whole sender to equal SELLER. A different case or any extra
        // characters fall through to type 0, a user row.
        if (history.get(position).getSender().matches("SELLER")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    /**
     * Looks up the seller row's logo, text and date views once, when the row is inflated.
     */
    public class SellerChatViewHolder extends RecyclerView.ViewHolder {
        ImageView sellerLogo;
        TextView chatText;
        TextView dateText;

        public SellerChatViewHolder(View itemView) {
            super(itemView);
            sellerLogo = (ImageView) itemView.findViewById(R.id.ivStoreLogo);
            chatText = (TextView) itemView.findViewById(R.id.tvChat);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }

    /**
     * Uses the same tvChat and tvDate ids as the seller layout, plus ivUserLogo.
     */
    public class UserChatViewHolder extends RecyclerView.ViewHolder {
        ImageView userLogo;
        TextView chatText;
        TextView dateText;

        public UserChatViewHolder(View itemView) {
            super(itemView);
            userLogo = (ImageView) itemView.findViewById(R.id.ivUserLogo);
            chatText = (TextView) itemView.findViewById(R.id.tvChat);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }
}
