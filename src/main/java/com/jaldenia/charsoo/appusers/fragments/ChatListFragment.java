/*
 * Lists the user's chats with sellers: one GET_CHAT_LIST request is sent when the view is made,
 * and response() either hands a full list to showChats or, when loadingMore is true, appends a
 * page to the shown list. Errors or a null reply hide both spinners and show a toast. onPause
 * cancels queued requests tagged with the class name.
 */
package com.jaldenia.charsoo.appusers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.ChatHistoryAdapter;
import com.jaldenia.charsoo.appusers.data.ChatListData;
import com.jaldenia.charsoo.appusers.data.response.GetChatListResponse;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

public class ChatListFragment extends Fragment implements WebRequest.WebResponse {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FrameLayout progressFrame,contentFrame;
    private CircleProgressBar refreshProgress;
    /**
     * Taken from the full-list reply; pages are appended to this same list before
     * notifyDataSetChanged.
     */
    List<ChatListData> chats;
    private ChatHistoryAdapter adapter;
    private int pageNumber = 1;
    private boolean loadingMore = false, canLoadMore = true;


    public static ChatListFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_history_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        progressFrame = (FrameLayout) view.findViewById(R.id.flProgresbar);
        refreshProgress = (CircleProgressBar) view.findViewById(R.id.progressBarRefresh);
        contentFrame= (FrameLayout) view.findViewById(R.id.flContent);

        // The reply arrives in response() with loadingMore false, so it goes to showChats.
        WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_CHAT_LIST, null, GetChatListResponse.class, this, false);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getInstance().getRequestQueue().cancelAll(this.getClass().getName());
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // Replies that arrive while getView() returns null are dropped.
        if (getView() == null)
            return;
        // The else below belongs to this if: any error or null response shows the toast.
        if (error == null && response != null)
            if (loadingMore)// paging
            {
                refreshProgress.setVisibility(View.GONE);
                List<ChatListData> page = (((GetChatListResponse) response).getData());
                // An empty page leaves the list and adapter unchanged.
                if (page.size() != 0) {
                    chats.addAll(page);
                    adapter.notifyDataSetChanged();
                    canLoadMore = true;
                }
            } else {
                // May be null or empty; showChats then only hides the progress frame.
                chats = ((GetChatListResponse) response).getData();
                showChats();
            }
        else {
            progressFrame.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
        }
    }

    private void showChats() {
        progressFrame.setVisibility(View.GONE);
        // The list and its adapter are built only for at least one chat, so an empty reply never
        // shows the content frame.
        if (chats != null && chats.size() != 0) {
            contentFrame.setVisibility(View.VISIBLE);
            adapter = new ChatHistoryAdapter(getActivity(), chats);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }
}
