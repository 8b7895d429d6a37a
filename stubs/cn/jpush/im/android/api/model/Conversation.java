// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): a single conversation as its owner holds it, with its history.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class Conversation {
    private static long lastServerId;

    final g owner;
    final g target;
    final List<Message> messages = new ArrayList<Message>(); // history, oldest first
    final List<Message> queued = new ArrayList<Message>();   // received while the owner was logged out

    protected Conversation(g owner, g target) {
        this.owner = owner;
        this.target = target;
    }

    // The logged-in account's conversation with username (created if none); null when logged out
    public static Conversation createSingleConversation(String username, String appKey) {
        g me = (g) JMessageClient.getMyInfo();
        return me == null ? null : b_2.a().a(me, username, true);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public Object getTargetInfo() {
        return target;
    }

    // A new outgoing message; it is in the history from now on, JMessageClient.sendMessage sends it
    public Message createSendMessage(MessageContent content) {
        Message m = new Message(this, content, MessageDirect.send, owner, System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    // A page of the history counted from the newest message: index 0 is the newest
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> page = new ArrayList<Message>();
        for (int k = messages.size() - 1 - offset; k >= 0 && page.size() < limit; k--) {
            page.add(messages.get(k));
        }
        return page;
    }

    // Retracts a sent message from both sides; the peer, if logged in here, gets a MessageRetractEvent
    public void retractMessage(Message message, BasicCallback callback) {
        if (message.conv != this || message.direct != MessageDirect.send || message.serverMessageId == 0) {
            cn.jpush.im.android.e.d.a(callback, 855001, "not a sent message of this conversation");
            return;
        }
        messages.remove(message);
        Conversation peer = b_2.a().a(target, owner.getUserName(), false);
        Message copy = peer == null ? null : peer.find(message.serverMessageId);
        if (copy != null) {
            peer.messages.remove(copy);
            peer.queued.remove(copy);
            if (target == JMessageClient.getMyInfo()) {
                EventBus.getDefault().post(new MessageRetractEvent(copy));
            }
        }
        cn.jpush.im.android.e.d.a(callback, 0, "");
    }

    // The message with this server id, in the history or still queued
    protected final Message find(long serverMessageId) {
        for (Message m : messages) {
            if (m.serverMessageId == serverMessageId) return m;
        }
        for (Message m : queued) {
            if (m.serverMessageId == serverMessageId) return m;
        }
        return null;
    }

    // Sends a message of this conversation: the peer gets a copy in its conversation with the owner,
    // at once when it is logged in (here: with a MessageEvent), else queued for its next login.
    protected final void send(Message message, boolean needReadReceipt) {
        message.serverMessageId = ++lastServerId;
        message.unreceiptCnt = needReadReceipt ? 1 : 0;
        Conversation peer = b_2.a().a(target, owner.getUserName(), true);
        Message copy = new Message(peer, message.content, MessageDirect.receive, owner, message.createTime);
        copy.serverMessageId = message.serverMessageId;
        if (target.online) {
            peer.messages.add(copy);
            if (target == JMessageClient.getMyInfo()) {
                EventBus.getDefault().post(new MessageEvent(copy));
            }
        } else {
            peer.queued.add(copy);
        }
    }

    // Stores a received message (from, server id and time given) in the history
    protected final Message receive(MessageContent content, UserInfo from, long createTime, long serverMessageId) {
        Message m = new Message(this, content, MessageDirect.receive, from, createTime);
        m.serverMessageId = serverMessageId;
        messages.add(m);
        return m;
    }

    // Moves the queued messages into the history and returns them
    protected final List<Message> deliverQueued() {
        List<Message> list = new ArrayList<Message>(queued);
        messages.addAll(queued);
        queued.clear();
        return list;
    }
}
