/*
 * Shows the user's notifications, loaded page by page with GET requests on GET_CHAT_LIST and read
 * as GetNotificationsResponse. Each new view requests the first page with no suffix, and the reply
 * builds the list and its adapter. Scrolling to the end requests the next page with a "/" + page
 * suffix, and its items are appended to the same list. hasMore is cleared before each page request
 * and set again only when a page arrives with items. This keeps at most one page request in
 * flight. A failed or empty page leaves hasMore false, so that view makes no further page
 * requests.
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
import com.jaldenia.charsoo.appusers.adapter.NotificationListAdapter;
import com.jaldenia.charsoo.appusers.data.NotificationData;
import com.jaldenia.charsoo.appusers.data.response.GetChatListResponse;
import com.jaldenia.charsoo.appusers.data.response.GetNotificationsResponse;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import java.util.List;

public class NotificationFragment extends Fragment implements WebRequest.WebResponse {

    /**
     * Paging state shared by the scroll listener and response(). It is reset in onCreateView.
     */
    private int page = 1;
    private boolean loadingMore = false;
    private boolean hasMore = true;

    private RecyclerView recyclerView;
    private NotificationListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private FrameLayout progressFrame;
    private FrameLayout contentFrame;
    private CircleProgressBar refreshProgress;

    /**
     * Replaced by the first-page reply and grown in place by later pages. The adapter is notified
     * after each append.
     */
    List<NotificationData> notifications;
    /**
     * Recomputed from the layout manager on each scroll-state change and used only for the
     * end-of-list test.
     */
    int visibleCount;
    int firstVisibleItem;
    int totalItems;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NotificationFragment.
     */
    public static NotificationFragment newInstance() {
        // No arguments are needed; everything is fetched when the view is created.
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        progressFrame = (FrameLayout) view.findViewById(R.id.flProgresbar);
        refreshProgress = (CircleProgressBar) view.findViewById(R.id.progressBarRefresh);
        contentFrame = (FrameLayout) view.findViewById(R.id.flContent);
        // A new view starts from page 1 again, so its first reply replaces the list.
        page = 1;
        loadingMore = false;
        hasMore = true;
        // The first page is requested with no page suffix. Because loadingMore was just cleared,
        // its reply replaces the list.
        WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_CHAT_LIST, null, GetNotificationsResponse.class, NotificationFragment.this, false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is created only when the first non-empty reply is shown.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                visibleCount = layoutManager.getChildCount();

                // load the next page once the end of the list is reached
                if (hasMore && firstVisibleItem + visibleCount >= totalItems) {
                    refreshProgress.setVisibility(View.VISIBLE);
                    hasMore = false;
                    loadingMore = true;
                    // page is raised before the request, so the first scroll-triggered request
                    // uses the suffix "/2".
                    page++;
                    WebRequest.request(getContext(), WebRequest.GET, UrlManager.UrlType.GET_CHAT_LIST, null, GetNotificationsResponse.class, NotificationFragment.this,"/" + page, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        return view;
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object response, VolleyError error) {
        // Replies that arrive after the view is destroyed are dropped.
        if (getView() == null)
            return;
        if (error == null && response != null) {
            // loadingMore tells a page reply, which is appended, from the first load, which is
            // replaced. It stays true after the first page, until onCreateView clears it.
            if (loadingMore) {
                refreshProgress.setVisibility(View.GONE);
                List<NotificationData> responseItems = ((GetNotificationsResponse) response).getData();
                // An empty page leaves hasMore false, so scrolling triggers no more requests.
                if (responseItems.size() != 0) {
                    notifications.addAll(responseItems);
                    adapter.notifyDataSetChanged();
                    hasMore = true;
                }
            } else {
                notifications = ((GetNotificationsResponse) response).getData();
                showNotifications();
            }
        } else {
            // A failure hides both the full-screen and the paging progress indicators, then shows
            // the connection error.
            progressFrame.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.GONE);
            Toast.makeText(getContext(), R.string.khata_dar_bargharari_ertebat_ba_server, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The progress frame is always hidden. The content frame, adapter and layout manager are set
     * up only when the list has items; an empty result shows no separate message here.
     */
    private void showNotifications() {

        progressFrame.setVisibility(View.GONE);
        if (!(notifications == null || notifications.size() == 0)) {
            contentFrame.setVisibility(View.VISIBLE);
            adapter = new NotificationListAdapter(getActivity(), notifications);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
