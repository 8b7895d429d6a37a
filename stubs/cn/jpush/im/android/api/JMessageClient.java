// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): a small in-memory IM in this process.
// Accounts are registered at their first login; one account is logged in here at a time.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.b.c;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.b.h;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public class JMessageClient {
    private static g my;

    // An unknown user name is registered with this password. After the callback, the messages that
    // arrived while the account was logged out go into its conversations and, as one offline batch,
    // to the offline handler (which posts OfflineMessageEvents).
    public static void login(String username, String password, BasicCallback callback) {
        g user = i.a(username);
        if (user.password == null) {
            user.password = password;
        } else if (!user.password.equals(password)) {
            cn.jpush.im.android.e.d.a(callback, 801004, "invalid password");
            return;
        }
        if (my != null) my.online = false;
        my = user;
        user.online = true;
        cn.jpush.im.android.e.d.a(callback, 0, "");
        List<ae> offline = new ArrayList<ae>();
        for (c conv : user.conversations) {
            for (Message m : conv.b()) {
                offline.add(new ae(((g) m.getFromUser()).uid, m.getServerMessageId(), 0L, m.getCreateTime()));
            }
        }
        if (!offline.isEmpty()) {
            new h(true).handle(offline, null);
        }
    }

    public static void logout() {
        if (my != null) my.online = false;
        my = null;
    }

    // null when logged out
    public static UserInfo getMyInfo() {
        return my;
    }

    // The logged-in account's conversation with username, null if none (one app: appKey may be null)
    public static Conversation getSingleConversation(String username, String appKey) {
        return b_2.a().a(username, appKey);
    }

    // The logged-in account's conversations, oldest first; null when logged out
    public static List<Conversation> getConversationList() {
        return my == null ? null : new ArrayList<Conversation>(my.conversations);
    }

    // Sends a message made by Conversation.createSendMessage to the conversation's peer
    public static void sendMessage(Message message, MessageSendingOptions options) {
        String peer = ((UserInfo) message.getTargetInfo()).getUserName();
        b_2.a().a((g) message.getFromUser(), peer, true).a(message, options != null && options.isNeedReadReceipt());
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    // Stand-in only (not in the real SDK): owner's conversation with username, as if owner (e.g. the
    // customer-service account) were logged in on another device. Its messages, sent with sendMessage,
    // reach the account logged in here as MessageEvents; what it was sent while away is now in its history.
    public static Conversation getSingleConversationAs(String owner, String username) {
        g user = i.a(owner);
        user.online = true;
        for (c conv : user.conversations) {
            conv.b();
        }
        return b_2.a().a(user, username, true);
    }
}
