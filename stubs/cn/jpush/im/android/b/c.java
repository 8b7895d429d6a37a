// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: a single conversation (the concrete Conversation).
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.d.i;

import java.util.List;

public class c extends Conversation {
    public c(g owner, g target) {
        super(owner, target);
    }

    // The received message with this server id; stored from username with the given content and time
    // only if this conversation holds none yet (one message per server id)
    public Message a(MessageContent content, String s, String username, String appKey, long createTime, long serverMessageId, String s2) {
        Message m = find(serverMessageId);
        return m != null ? m : receive(content, i.a(username), createTime, serverMessageId);
    }

    // Sends a message of this conversation
    public void a(Message message, boolean needReadReceipt) {
        send(message, needReadReceipt);
    }

    // Moves the messages queued while the owner was logged out into the history and returns them
    public List<Message> b() {
        return deliverQueued();
    }
}
