/*
 * Covers logout, the chat list, a chat with a store and the notification list under Robolectric,
 * against the test server and with helpers from MyListsTest, AccountJobsTest and TestSupport.
 * Messages are seeded through the server: writeTo sends as the logged-in user and sellerWrites
 * posts as a store through a server hook, so the screens have known rows to show. chatScreen holds
 * the last controller whose chat may be polling, and the @After method pauses it; the test that
 * pauses its own screens clears it afterwards. Chat row dates are compared with today's Persian
 * date from persianToday.
 */
package com.jaldenia.charsoo.appusers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.account.AccountHelper;
import com.jaldenia.charsoo.appusers.activity.ChatActivity;
import com.jaldenia.charsoo.appusers.activity.LoginSignupActivity;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.activity.NotificationActivity;
import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.data.response.GetChatHistoryResponse;
import com.jaldenia.charsoo.appusers.data.response.chatRefreshResponse;
import com.jaldenia.charsoo.appusers.fragments.ChatFragment;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager.UrlType;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

import com.google.gson.Gson;
import com.jaldenia.charsoo.appusers.adapter.ChatHistoryAdapter;
import com.jaldenia.charsoo.appusers.data.ChatListData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Jobs 31-34: logout, the chat list, a chat with a seller and the notifications list. */
@RunWith(RobolectricTestRunner.class)
public class ChatLogoutTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test that opens a chat, so pauseChat can stop its polling after the test.
     */
    private ActivityController<?> chatScreen;

    /** The chat polls on a timer until its screen pauses; a leaked timer would read other tests' chats. */
    @After
    public void pauseChat() {
        if (chatScreen != null) {
            chatScreen.pause();
        }
    }

    private MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = TestSupport.launch(MainActivity.class, intent).get();
        // 300 ms of idle lets the first screen's requests come back before the test looks at the
        // drawer.
        TestSupport.idleFor(300);
        return main;
    }

    /** The seed user writes to a seller. */
    private void writeTo(String sellerId, String text) throws Exception {
        // Calls SEND_MSG_TO_SELLER through the app's WebRequest layer with GET, putting the
        // message and seller id in the query string.
        MyListsTest.call(WebRequest.GET, UrlType.SEND_MSG_TO_SELLER, null, "?msg=" + text + "&seller_id=" + sellerId, chatRefreshResponse.class);
    }

    private static int rows(RecyclerView list) {
        // Zero while the list has no adapter, so waits can poll before the first reply binds.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The seller of a shop writes to the seed user through the server's hook; the message stays unread. */
    private static void sellerWrites(String shopId, String text) throws Exception {
        // The hook must answer true; the third argument names the recipient by mobile, here the
        // seed user.
        assertEquals(true, TestSupport.serverCall("sellerMessage", shopId, "09120000000", text));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Today as the chat rows show it: Persian year/month/day (GMT), from ICU's Persian calendar (real clock). */
    private static String persianToday() {
        // The GMT zone and persian calendar keyword match how the rows write dates; ICU's MONTH is
        // zero-based, hence the +1, and nothing is zero-padded, so month 3 day 7 prints as
        // year/3/7.
        android.icu.util.Calendar c = android.icu.util.Calendar.getInstance(android.icu.util.TimeZone.GMT_ZONE,
                new android.icu.util.ULocale("fa_IR@calendar=persian"));
        c.setTimeInMillis(System.currentTimeMillis());
        return c.get(android.icu.util.Calendar.YEAR) + "/" + (c.get(android.icu.util.Calendar.MONTH) + 1) + "/" + c.get(android.icu.util.Calendar.DAY_OF_MONTH);
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheGuestMenu() throws Exception {
        MyListsTest.logIn();
        assertFalse(App.cookieManager.getCookieStore().getCookies().isEmpty());
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llLogout).getVisibility());
        // The flag is set to true just before logout; since the read below defaults to true,
        // assertFalse passes only if logout stores false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("user id setted", true).commit();
        main.findViewById(R.id.llLogout).performClick();
        // Logout removes the account asynchronously, so the test waits before checking the toast,
        // cookies and menu items.
        assertTrue(TestSupport.waitFor(() -> !AccountHelper.hasAccount(app)));
        assertEquals(app.getString(R.string.logout_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(App.cookieManager.getCookieStore().getCookies().isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.llLogout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llLogin).getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("user id setted", true));
    }

    @Test
    public void chatListMarksNewMessagesAndOpensTheChatInOrder() throws Exception {
        MyListsTest.logIn();
        // The user writes first and the seller answers second, so the history shows the user's
        // line above the seller's, and the unread answer lights the list's new-message mark.
        writeTo("4", "hello");
        sellerWrites("4", "hi there");
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        main.findViewById(R.id.llChat).performClick();
        // Robolectric records the intent MainActivity started without running it, so ChatActivity
        // is launched from that intent by hand.
        ActivityController<ChatActivity> controller = TestSupport.launch(ChatActivity.class, TestSupport.nextStarted(main));
        chatScreen = controller;
        // Waits until the store's row is bound before reading it.
        RecyclerView list = MyListsTest.list(controller.get(), l -> MyListsTest.row(l, "دنیای کودک") != null);
        View row = MyListsTest.row(list, "دنیای کودک");
        assertEquals(View.VISIBLE, row.findViewById(R.id.vNewMessage).getVisibility());
        row.findViewById(R.id.llContent).performClick();
        TestSupport.idleFor(100);
        Fragment chat = controller.get().getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(chat instanceof ChatFragment);
        RecyclerView history = chat.getView().findViewById(R.id.recycleView);
        assertTrue(TestSupport.waitFor(() -> history.getChildCount() >= 2));
        assertEquals("دنیای کودک", text(chat.getView(), R.id.tvStoreName));
        // Child 0 must be the user's message with the user logo and child 1 the seller's with the
        // store logo.
        View first = history.getChildAt(0), second = history.getChildAt(1);
        assertEquals("hello", text(first, R.id.tvChat));
        assertTrue(first.findViewById(R.id.ivUserLogo) != null);
        assertEquals("hi there", text(second, R.id.tvChat));
        assertTrue(second.findViewById(R.id.ivStoreLogo) != null);
        // Both messages were sent today, so both rows must show today's Persian date.
        assertEquals(persianToday(), text(first, R.id.tvDate));
        assertEquals(persianToday(), text(second, R.id.tvDate));
        // Recreated (rotation, process restore): the chat knows its seller again.
        controller.recreate();
        Fragment again = controller.get().getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(again instanceof ChatFragment);
        assertTrue(TestSupport.waitFor(() -> "دنیای کودک".equals(text(again.getView(), R.id.tvStoreName))));
    }

    /** A logged-in user's chat with a store, opened from the store's chat button. */
    private ChatFragment openStoreChat(String alias) throws Exception {
        // The alias extra opens that store's page; chatScreen is set at once so @After pauses the
        // polling even if a wait below fails.
        ActivityController<MainActivity> controller = TestSupport.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("alias", alias));
        chatScreen = controller;
        MainActivity main = controller.get();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.fabChatStore) != null));
        main.findViewById(R.id.fabChatStore).performClick();
        // Waits for the chat fragment and for its progress overlay to be gone, so the history
        // request has finished before the caller acts.
        assertTrue(TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof ChatFragment
                && main.findViewById(R.id.flProgresbar).getVisibility() == View.GONE));
        return (ChatFragment) main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    private static void send(ChatFragment chat, String text) {
        ((EditText) chat.getView().findViewById(R.id.etMsg)).setText(text);
        chat.getView().findViewById(R.id.ivSend).performClick();
    }

    @Test
    public void chatWithEmptyHistoryShowsTheSellersFirstMessage() throws Exception {
        // A fresh user has no history with the store, so the seller's message must arrive through
        // polling as the only row.
        String mob = AccountJobsTest.newUser("secret1");
        AccountJobsTest.login(mob, "secret1");
        ChatFragment chat = openStoreChat("koodak");
        RecyclerView history = chat.getView().findViewById(R.id.recycleView);
        assertEquals(true, TestSupport.serverCall("sellerMessage", "koodak", mob, "درود"));
        // isShown() also requires the list to have become visible, not just filled.
        assertTrue(TestSupport.waitFor(() -> rows(history) == 1 && history.isShown()));
        send(chat, "سلام");
        assertTrue(TestSupport.waitFor(() -> rows(history) == 2));
    }

    @Test
    public void chatTakesMessagesAfterAFailedOrEmptyHistoryReply() throws Exception {
        MyListsTest.logIn();
        // Two rounds with a failing history request: in the second the fragment is also handed a
        // reply parsed from an empty object; in both a sent message must still add one row.
        for (boolean noData : new boolean[]{false, true}) {
            TestSupport.serverCall("failNext", "user/chat_history");
            ChatFragment chat = openStoreChat("shiran");
            if (noData)
                chat.response(UrlType.GET_CHAT_HISTORY, new Gson().fromJson("{}", GetChatHistoryResponse.class), null);
            send(chat, "سلام");
            RecyclerView history = chat.getView().findViewById(R.id.recycleView);
            assertTrue(TestSupport.waitFor(() -> rows(history) == 1));
            // Each screen is paused before the next round so its timer stops, and chatScreen is
            // cleared afterwards so @After doesn't pause it again.
            chatScreen.pause();
        }
        chatScreen = null;
    }

    @Test
    public void chatFromAStoreSendsMessagesAndPollsTheSellersAnswer() throws Exception {
        MyListsTest.logIn();
        ActivityController<MainActivity> controller = TestSupport.launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("alias", "parmis"));
        chatScreen = controller;
        MainActivity main = controller.get();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.fabChatStore) != null));
        main.findViewById(R.id.fabChatStore).performClick();
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.flProgresbar) != null && main.findViewById(R.id.flProgresbar).getVisibility() == View.GONE));
        RecyclerView history = main.findViewById(R.id.recycleView);
        EditText input = main.findViewById(R.id.etMsg);
        // Counts the history the server already holds for this store, so the checks below are
        // relative to it.
        int before = rows(history);
        // Sending with empty input must add no row within 500 ms.
        main.findViewById(R.id.ivSend).performClick();
        TestSupport.idleFor(500);
        assertEquals(before, rows(history));
        input.setText("سلام");
        main.findViewById(R.id.ivSend).performClick();
        assertTrue(TestSupport.waitFor(() -> rows(history) == before + 1 && history.isShown()));
        // The input box is cleared after a successful send.
        assertEquals("", input.getText().toString());
        sellerWrites("parmis", "درود");
        // The seller's answer comes in through polling as row before + 2, and the last child must
        // be the store's bubble with its text.
        assertTrue(TestSupport.waitFor(() -> rows(history) == before + 2));
        TestSupport.idleFor(500);
        View answer = history.getChildAt(history.getChildCount() - 1);
        assertEquals("درود", text(answer, R.id.tvChat));
        assertTrue(answer.findViewById(R.id.ivStoreLogo) != null);
    }

    @Test
    public void chatFromAStoreAsksAGuestToLogIn() throws Exception {
        // No login here: the chat button must show the login toast, start LoginSignupActivity for
        // a result with action 1, and leave the chat fragment unopened.
        TestSupport.server();
        MainActivity main = startMain(new Intent(app, MainActivity.class).putExtra("alias", "parmis"));
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.fabChatStore) != null));
        main.findViewById(R.id.fabChatStore).performClick();
        assertEquals(app.getString(R.string.error_login_please), ShadowToast.getTextOfLatestToast());
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginSignupActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.intent.getIntExtra("action", 0));
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof ChatFragment);
    }

    @Test
    public void notificationsListBindsItsRowsFromTheReply() throws Exception {
        MyListsTest.logIn();
        // The message from store 2 makes its row appear marked as new.
        sellerWrites("2", "hi");
        NotificationActivity notifications = TestSupport.launch(NotificationActivity.class, new Intent(app, NotificationActivity.class)).get();
        RecyclerView list = MyListsTest.list(notifications, l -> MyListsTest.row(l, "نیلگون") != null);
        assertEquals(View.VISIBLE, MyListsTest.row(list, "نیلگون").findViewById(R.id.vNewMessage).getVisibility());
        int before = rows(list);
        // A fling past the end must not add rows within 500 ms.
        list.fling(0, 8000);
        TestSupport.idleFor(500);
        assertEquals(before, rows(list));
        // A new view of the same fragment (as on back navigation) shows its first page again.
        Fragment page = notifications.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // Detach then attach rebuilds the fragment's view, and the new view must load back to the
        // same number of rows.
        notifications.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        notifications.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertTrue(TestSupport.waitFor(() -> rows(page.getView().findViewById(R.id.recycleView)) == before));
    }

    @Test
    public void notificationsLeftBeforeAFailedReplyDoNotCrash() throws Exception {
        // The chat-list request fails and the screen is stopped and destroyed before the reply;
        // idling then delivers the failure to a destroyed screen, which must not throw.
        TestSupport.serverCall("failNext", "user/get_chat_list");
        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class, new Intent(app, NotificationActivity.class)).create().start();
        screen.stop().destroy();
        TestSupport.idleFor(500);
    }

    @Test
    public void aRecycledChatRowShowsTheNewMessageMarkOnlyForNewMessages() {
        // Chat a is new and b is not; the holder is bound to a and then to b, and the mark left
        // from the first bind must be hidden.
        ChatListData[] chats = new Gson().fromJson("[{\"name\":\"a\",\"newmsg\":true},{\"name\":\"b\",\"newmsg\":false}]", ChatListData[].class);
        android.app.Activity host = TestSupport.host();
        View row = TestSupport.rebind(new ChatHistoryAdapter(host, java.util.List.of(chats)), host, 0, 1).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.vNewMessage).getVisibility());
    }
}
