/*
 * Holds a chat with one seller: it loads the history with GET_CHAT_HISTORY, then polls
 * CHAT_REFRESH every 5000 ms and appends each non-empty returned message as a SELLER entry.
 * Sending a message is a GET with msg and seller_id in the query string, and a successful reply
 * appends the input text as a USER entry and clears the box. All three reply kinds arrive in
 * response(), which switches on the url type and shares the messages list and adapter between
 * them. onPause cancels the poll timer and the queued requests tagged with the class name.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.ChatAdapter;
import com.jaldenia.charsoo.appusers.data.ChatListData;
import com.jaldenia.charsoo.appusers.data.GetChatHistoryData;
import com.jaldenia.charsoo.appusers.data.model.GetChatHistoryRequest;
import com.jaldenia.charsoo.appusers.data.response.GetChatHistoryResponse;
import com.jaldenia.charsoo.appusers.data.response.chatRefreshResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatFragment extends Fragment implements View.OnClickListener, WebRequest.WebResponse {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ChatAdapter adapter;
    private ImageView storeLogo, sendButton;
    private EditText messageInput;
    private TextView storeName;
    private FrameLayout contentFrame, progressFrame;
    /**
     * Replaced by the history reply, then appended to by seller and user messages, each append
     * followed by notifyDataSetChanged on the adapter built from it.
     */
    private List<GetChatHistoryData> messages = new ArrayList<>();
    /**
     * Set by newInstance, which also puts it in the arguments, and read back from them in
     * onCreateView, so a recreated fragment has it too.
     */
    private ChatListData seller;
    private int pageNumber = 1;
    /**
     * These three fields are not read in the methods shown.
     */
    private boolean chatLoading = false, autoScroll = true;
    /**
     * Created only after history loads; cancelled in onPause().
     */
    private Timer refreshTimer;


    public static ChatFragment newInstance(ChatListData seller) {
        Bundle bundle = new Bundle();
        ChatFragment fragment = new ChatFragment();
        fragment.seller = seller;
        bundle.putParcelable("seller", seller);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        storeLogo = (ImageView) view.findViewById(R.id.ivStoreLogo);
        storeName = (TextView) view.findViewById(R.id.tvStoreName);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        contentFrame = (FrameLayout) view.findViewById(R.id.flChatContent);
        progressFrame = (FrameLayout) view.findViewById(R.id.flProgresbar);
        messageInput = (EditText) view.findViewById(R.id.etMsg);
        sendButton = (ImageView) view.findViewById(R.id.ivSend);
        // Read back from the arguments so a recreated fragment has the seller too; a null argument
        // would fail at getUser_id below.
        seller = getArguments().getParcelable("seller");

        GetChatHistoryRequest request = new GetChatHistoryRequest();
        request.setSeller_id(seller.getUser_id());
        // The reply arrives in response() under GET_CHAT_HISTORY and is what starts polling.
        WebRequest.request(getContext(), WebRequest.POST, UrlManager.UrlType.GET_CHAT_HISTORY, request, GetChatHistoryResponse.class, this, false);


        sendButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when history never loaded, since the timer is created only after a good history
        // reply.
        if (refreshTimer != null)
            refreshTimer.cancel();
        App.getInstance().getRequestQueue().cancelAll(this.getClass().getName());
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        if (getView() == null)
            return;
        switch (urlType) {
            case GET_CHAT_HISTORY:
                if (error == null) {
                    if (response != null) {
                        // A null list is replaced so later appends from polling or sending have a
                        // list to add to.
                        messages = ((GetChatHistoryResponse) response).getData();
                        if (messages == null)
                            messages = new ArrayList<>();
                        showHistory();
                        // Polling starts only after a history reply with no error and a non-null
                        // response; a failed load never starts it.
                        startRefreshTimer();
                    }
                } else {
                    progressFrame.setVisibility(View.GONE);
                    Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
                }
                break;

            case CHAT_REFRESH:
                if (error == null && response != null)
                    if (!((chatRefreshResponse) response).getMsg().matches("")) {
                        Log.v("msg", ((chatRefreshResponse) response).getMsg());
                        GetChatHistoryData data = new GetChatHistoryData();
                        data.setText(((chatRefreshResponse) response).getMsg());
                        data.setSender("SELLER");
                        messages.add(data);
                        // Seconds since the epoch, for example 12345678 ms gives "12345".
                        data.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
                        // An empty history leaves adapter null, so the first seller message builds
                        // the list.
                        if (adapter == null)
                            showHistory();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            // Posted so the scroll runs after the list has taken in the new item.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollToPosition(adapter.getItemCount());

                                }
                            });
                        }
                    }
                break;

            case SEND_MSG_TO_SELLER:
                if (error == null && response != null) {

                    GetChatHistoryData data = new GetChatHistoryData();
                    // The text is read when the reply arrives and the box is cleared only then, so
                    // the entry shows what the box holds at that moment.
                    data.setText(messageInput.getText().toString());
                    data.setSender("USER");
                    messages.add(data);
                    data.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
                    // An empty history leaves adapter null, so the first sent message builds the
                    // list here the same way showHistory does.
                    if (adapter == null) {
                        adapter = new ChatAdapter(getActivity(), messages, seller);
                        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        // Stacking from the end keeps the newest messages at the bottom of the
                        // screen.
                        layoutManager.setStackFromEnd(true);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        contentFrame.setVisibility(View.VISIBLE);

                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(adapter.getItemCount());

                        }
                    });
                    messageInput.setText("");
                }
                break;
        }
    }

    private void showHistory() {
        // The seller name and logo are set even for an empty history; the list is built only when
        // there is at least one message.
        progressFrame.setVisibility(View.GONE);
        storeName.setText(seller.getName());
        Picasso.with(getActivity()).load(ImageUrlBuilder.buildImageUrl(this.seller.getLogo())).into(storeLogo);

        if (messages != null && messages.size() != 0) {
            contentFrame.setVisibility(View.VISIBLE);
            adapter = new ChatAdapter(getActivity(), messages, seller);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * The first tick runs at once, then one every 5000 ms on the Timer's own thread. A tick is
     * skipped while getContext() returns null.
     */
    private void startRefreshTimer() {
        // A new Timer is made on each call, and scheduleAtFixedRate runs ticks on the Timer's own
        // thread; the first tick runs at once, then one every 5000 ms.
        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A tick is skipped while getContext() returns null.
                if (getContext() != null)
                    WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.CHAT_REFRESH, null, chatRefreshResponse.class, ChatFragment.this, false);
            }
        }, 0L, 5000L);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSend:
                // An empty input sends nothing.
                if (!messageInput.getText().toString().matches(""))
                    try {
                        // The text is URL-encoded as UTF-8 so spaces and non-ASCII letters survive
                        // the query string; the reply is parsed as chatRefreshResponse under
                        // SEND_MSG_TO_SELLER.
                        WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.SEND_MSG_TO_SELLER, null, chatRefreshResponse.class, ChatFragment.this, "?msg=" + URLEncoder.encode(messageInput.getText().toString(), "UTF-8") + "&seller_id=" + seller.getUser_id(), false);


                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform supports, so this catch is not
                        // reached in practice.
                        e.printStackTrace();
                    }

                break;

        }
    }
}
