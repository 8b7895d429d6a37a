// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: which offline messages have been handled already.
package cn.jpush.im.android.d;

import cn.jpush.im.android.c.b.g.ae;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class d {
    private static final d INSTANCE = new d();
    private final Set<Long> handled = new HashSet<Long>(); // server message ids (unique in this IM)

    public static d a() {
        return INSTANCE;
    }

    public boolean a(long conversationId, long serverMessageId) {
        return handled.contains(serverMessageId);
    }

    public void b(long conversationId, List<ae> messageInfoList) {
        for (ae info : messageInfoList) {
            handled.add(info.c());
        }
    }
}
