// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: one offline message as the sync hands it to the offline handler.
package cn.jpush.im.android.c.b.g;

public class ae {
    private final long senderUid;
    private final long serverMessageId;
    private final long groupId;
    private final long createTime;

    public ae(long senderUid, long serverMessageId, long groupId, long createTime) {
        this.senderUid = senderUid;
        this.serverMessageId = serverMessageId;
        this.groupId = groupId;
        this.createTime = createTime;
    }

    // sender uid
    public long g() {
        return senderUid;
    }

    // server message id
    public long c() {
        return serverMessageId;
    }

    // group id, 0 for a single chat
    public long v() {
        return groupId;
    }

    // create time
    public long x() {
        return createTime;
    }
}
