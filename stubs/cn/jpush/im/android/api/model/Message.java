// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): one message as one account holds it (sender and receiver each have a copy, with the same server id).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.Collections;

public class Message {
    private static int lastId;

    private final int id;
    final Conversation conv;
    final MessageContent content;
    final MessageDirect direct;
    final UserInfo from;
    final long createTime;
    long serverMessageId; // 0 until sent
    int unreceiptCnt;     // sent with a read receipt and not yet read by the peer: 1
    boolean haveRead;

    Message(Conversation conv, MessageContent content, MessageDirect direct, UserInfo from, long createTime) {
        this.id = ++lastId;
        this.conv = conv;
        this.content = content;
        this.direct = direct;
        this.from = from;
        this.createTime = createTime;
        this.haveRead = direct == MessageDirect.send;
    }

    public int getId() {
        return id;
    }

    public long getServerMessageId() {
        return serverMessageId;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageContent getContent() {
        return content;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public ConversationType getTargetType() {
        return conv.getType();
    }

    // The peer of the conversation (for a received message: its sender)
    public Object getTargetInfo() {
        return conv.getTargetInfo();
    }

    public UserInfo getFromUser() {
        return from;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public boolean haveRead() {
        return haveRead;
    }

    // Marks a received message read; when the sender asked for a receipt its copy's count drops to 0 and,
    // if the sender is the logged-in account, a MessageReceiptStatusChangeEvent is posted.
    public void setHaveRead(BasicCallback callback) {
        if (!haveRead) {
            haveRead = true;
            Conversation sent = b_2.a().a((g) from, conv.owner.getUserName(), false);
            Message m = sent == null ? null : sent.find(serverMessageId);
            if (m != null && m.unreceiptCnt > 0) {
                m.unreceiptCnt = 0;
                if (from == JMessageClient.getMyInfo()) {
                    EventBus.getDefault().post(new MessageReceiptStatusChangeEvent(Collections.singletonList(
                            new MessageReceiptStatusChangeEvent.MessageReceiptMeta(serverMessageId, 0))));
                }
            }
        }
        cn.jpush.im.android.e.d.a(callback, 0, "");
    }
}
