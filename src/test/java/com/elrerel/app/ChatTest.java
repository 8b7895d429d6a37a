/*
 * Tests the system message list and the customer-service chat against the stub server and the
 * in-memory JMessageClient. Each chat test logs in and reaches ChatActivity through the user tab
 * and the chat list. Messages from the service side are sent through the conversation returned by
 * getSingleConversationAs("kefu", PHONE). Rows are read by building every row view from
 * ChattingListAdapter rather than from what is on screen. The main looper is run after each send,
 * read mark or retraction, so the app has handled the change before it is checked.
 */
package com.elrerel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrerel.app.activity.ChatActivity;
import com.elrerel.app.activity.ChatListActivity;
import com.elrerel.app.activity.MainActivity;
import com.elrerel.app.activity.MsgActivity;
import com.elrerel.app.activity.SetActivity;
import com.elrerel.app.view.jmessage.chat.ChattingListAdapter;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import stubserver.StubServer;

/** System messages and the customer-service chat through the IM stand-in ("kefu" writes from its side). */
public class ChatTest extends AppTest {

    /**
     * Ignores its result. The tests check read marks and retractions through the chat rows
     * instead.
     */
    private static final BasicCallback NONE = new BasicCallback() {
        @Override
        public void gotResult(int code, String msg) {
        }
    };

    @Test
    public void systemMessagesArePaged() {
        // Five messages are added to those already in the stub, making 8 in all: a first page of 6
        // and then 2 more.
        for (int k = 4; k <= 8; k++) {
            Map<String, String> m = new HashMap<>();
            m.put("title", "通知" + k);
            m.put("content", "内容" + k);
            m.put("addtime", "1700400000");
            StubServer.state().messages.add(m);
        }
        login();
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.tab_btn_msg);
        // Each of the three message entry points (stores tab, user tab, home) must start
        // MsgActivity. The first two screens are closed at once.
        click(main, R.id.vd_msg_btn);
        next(main, MsgActivity.class).finish();
        tab(main, R.id.tab_btn_ucenter);
        waitFor("user info", () -> text(main, R.id.uc_id_tv).startsWith("ID"));
        click(main, R.id.uc_msg_ly);
        next(main, MsgActivity.class).finish();
        tab(main, R.id.tab_btn_home);
        click(main, R.id.home_msg_btn);
        MsgActivity msg = next(main, MsgActivity.class);
        ListView lv = msg.findViewById(R.id.msf_lv);
        waitFor("first page", () -> lv.getAdapter().getCount() == 6);
        // The list sits in a ScrollView inside the refresh layout, so the ScrollView is moved to
        // the bottom before the upward pull that asks for the next page.
        ScrollView sv = (ScrollView) lv.getParent();
        View refresh = msg.findViewById(R.id.msg_refresh);
        sv.scrollTo(0, lv.getHeight());
        pull(refresh, -400);
        waitFor("second page", () -> lv.getAdapter().getCount() == 8);
        // Row 7 is built from the adapter because it may lie outside the ScrollView's visible
        // part. It must be the last message added.
        View row = lv.getAdapter().getView(7, null, lv);
        assertEquals("通知8", ((TextView) row.findViewById(R.id.msg_title_tv)).getText().toString());
        sv.scrollTo(0, lv.getHeight());
        pull(refresh, -400);
        waitFor("loaded all", () -> "已加载全部".equals(toast()));
        assertEquals(8, lv.getAdapter().getCount());
        // 下拉刷新先清空列表，答复再带回第一页
        sv.scrollTo(0, 0);
        // Scrolled back to the top, refreshHeld checks that the list empties at once and that the
        // held answer brings back the first page of 6.
        refreshHeld(msg, R.id.msg_refresh, R.id.msf_lv, 6);
    }

    @Test
    public void chatWithService() {
        login();
        // Messages sent through this conversation reach the logged-in user as coming from kefu.
        Conversation kefu = JMessageClient.getSingleConversationAs("kefu", PHONE);
        for (int k = 1; k <= 20; k++) {
            JMessageClient.sendMessage(kefu.createSendMessage(new TextContent("早先" + k)), null);
        }
        ChatActivity chat = openChat();
        ListView lv = chat.findViewById(R.id.lv_chat);
        // Of the 20 sent, only 18 are shown, with the newest last. The rest are left for the pull.
        assertEquals(18, rows(chat).size());
        assertEquals("早先20", last(chat));

        // 下拉加载更早的一页
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(lv, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The pull loads up to one more page of 18, so the row count is the conversation size
        // capped at 36. With only the 20 sent, that is 20.
        assertEquals(Math.min(history(), 36), rows(chat).size());

        // 发送，要已读回执
        type(chat, R.id.chat_input_edt, "你好");
        click(chat, R.id.chat_send_btn);
        assertEquals("你好", last(chat));
        assertEquals("未读", receipt(chat));
        Message got = kefu.getMessagesFromNewest(0, 1).get(0);
        assertEquals("你好", ((TextContent) got.getContent()).getText());
        // Marking the message read from kefu's side changes the sender's receipt once the looper
        // runs.
        got.setHaveRead(NONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已读", receipt(chat));

        // 客服回复，页面开着时收到
        Message reply = kefu.createSendMessage(new TextContent("请问有什么可以帮您"));
        JMessageClient.sendMessage(reply, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请问有什么可以帮您", last(chat));

        // 长按复制
        lv.setSelection(lv.getCount() - 1);
        // The list is scrolled to its last row so that the reply's view exists as a child that can
        // be long-pressed.
        shadowOf(Looper.getMainLooper()).idle();
        View item = lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.chat_receive_tv);
        assertTrue(item.performLongClick());
        // The copy entry is found by its text anywhere under chat_ry and clicked.
        clickText(chat.findViewById(R.id.chat_ry), "复制");
        ClipboardManager cm = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请问有什么可以帮您", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());

        // 撤回的消息离开列表
        kefu.retractMessage(reply, NONE);
        shadowOf(Looper.getMainLooper()).idle();
        // After the retraction, the sent message is again the last row.
        assertEquals("你好", last(chat));

        // 会话列表里有这个会话
        chat.finish();
        ChatListActivity list = open(ChatListActivity.class);
        ListView cl = list.findViewById(R.id.cl_lv);
        assertTrue(adapterItems(cl).contains("在线客服"));
    }

    @Test
    public void offlineMessagesComeAtLogin() {
        login();
        ChatActivity chat = openChat();
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.tab_btn_ucenter);
        assertTrue(main.findViewById(R.id.user_topbar).findViewById(R.id.topbar_right_ibtn).performClick());
        SetActivity set = next(main, SetActivity.class);
        click(set, R.id.set_out_btn);
        // Confirming the logout dialog clears the IM user, which getMyInfo shows as null.
        assertTrue(dialog().findViewById(R.id.custom_positiveButton).performClick());
        assertNull(JMessageClient.getMyInfo());

        Conversation kefu = JMessageClient.getSingleConversationAs("kefu", PHONE);
        JMessageClient.sendMessage(kefu.createSendMessage(new TextContent("离线时发的")), null);
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, a message sent by kefu does not reach the chat that is still open.
        assertFalse(rows(chat).contains("离线时发的"));

        login();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging in again delivers the offline message to the open chat without reopening it.
        assertEquals("离线时发的", last(chat));
        // 新打开的聊天页在历史里也有
        chat.finish();
        assertEquals("离线时发的", last(openChat()));
    }

    @Test
    public void checks() {
        login();
        ChatActivity chat = openChat();
        int before = rows(chat).size();
        int history = history();
        // 空消息不发送（发送键也不显示）
        type(chat, R.id.chat_input_edt, "");
        // An empty input hides the send button. Clicking it anyway changes neither the rows nor
        // the stored conversation.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_send_btn).getVisibility());
        click(chat, R.id.chat_send_btn);
        assertEquals(before, rows(chat).size());
        assertEquals(history, history());
        // 别的账号发来的消息不进这个会话
        Conversation other = JMessageClient.getSingleConversationAs("13900000000", PHONE);
        // A message from another account's conversation must not appear in the kefu chat.
        JMessageClient.sendMessage(other.createSendMessage(new TextContent("别人的消息")), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, rows(chat).size());
        assertFalse(rows(chat).contains("别人的消息"));
    }

    /** 我的 → 在线客服 → 客服那一行 → 聊天页 */
    private static ChatActivity openChat() {
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.tab_btn_ucenter);
        // The user tab must show its ID line before the service row is clicked.
        waitFor("user info", () -> text(main, R.id.uc_id_tv).startsWith("ID"));
        click(main, R.id.uc_onlineservice_ly);
        ChatListActivity list = next(main, ChatListActivity.class);
        ListView cl = list.findViewById(R.id.cl_lv);
        // The row is found by the text of its adapter item, and performItemClick runs the list's
        // item listener with no view.
        int row = adapterItems(cl).indexOf("在线客服");
        cl.performItemClick(null, row, row);
        return next(list, ChatActivity.class);
    }

    /** 我与客服会话里的消息数 */
    private static int history() {
        // The conversation is read from the logged-in side with a limit of 999, which counts every
        // message these tests send.
        return JMessageClient.getSingleConversation("kefu", null).getMessagesFromNewest(0, 999).size();
    }

    private static List<String> adapterItems(AdapterView<?> v) {
        List<String> l = new ArrayList<>();
        // Items are compared by their String.valueOf text.
        for (int k = 0; k < v.getAdapter().getCount(); k++) l.add(String.valueOf(v.getAdapter().getItem(k)));
        return l;
    }

    private static ChattingListAdapter adapter(ChatActivity chat) {
        ListView lv = chat.findViewById(R.id.lv_chat);
        // The chat list has header views, so its adapter wraps ChattingListAdapter in a
        // HeaderViewListAdapter.
        return (ChattingListAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** 列表里每条消息显示的文字 */
    private static List<String> rows(ChatActivity chat) {
        ChattingListAdapter a = adapter(chat);
        List<String> l = new ArrayList<>();
        for (int k = 0; k < a.getCount(); k++) {
            View row = a.getView(k, null, chat.findViewById(R.id.lv_chat));
            // A row shows either the send or the receive layout, so the text is read from
            // whichever one is visible.
            TextView tv = row.findViewById(row.findViewById(R.id.chat_send_ly).getVisibility() == View.VISIBLE
                    ? R.id.chat_send_tv : R.id.chat_receive_tv);
            l.add(tv.getText().toString());
        }
        return l;
    }

    private static String last(ChatActivity chat) {
        List<String> l = rows(chat);
        // Throws IndexOutOfBoundsException when the chat has no rows.
        return l.get(l.size() - 1);
    }

    private static String receipt(ChatActivity chat) {
        ChattingListAdapter a = adapter(chat);
        // Only the newest row's receipt is read, which is the message just sent in
        // chatWithService.
        View row = a.getView(a.getCount() - 1, null, chat.findViewById(R.id.lv_chat));
        return ((TextView) row.findViewById(R.id.chat_receipt_tv)).getText().toString();
    }

    private static void clickText(ViewGroup g, String text) {
        for (int k = 0; k < g.getChildCount(); k++) {
            View v = g.getChildAt(k);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
            // The search is depth-first, and a TextView with the matching text is clicked as soon
            // as it is found at its level.
            if (v instanceof ViewGroup) clickText((ViewGroup) v, text);
        }
    }

    /** 手指在 v 上竖直拖动 dy 像素后松开 */
    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // The pull starts 10 px inside the edge it moves away from: near the top for a downward
        // pull and near the bottom for an upward one.
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 4; k++) {
            // Four moves at 10 ms steps cover dy in quarters. For dy -400 they reach -100, -200,
            // -300 and -400, and the up event then lands at y+dy.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y + dy * k / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
