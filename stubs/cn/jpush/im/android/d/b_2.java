// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: the conversations of the accounts.
package cn.jpush.im.android.d;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.c;
import cn.jpush.im.android.b.g;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    // The logged-in account's conversation with userName (one app: the key is not needed), null if none
    public c a(String userName, String appKey) {
        g me = (g) JMessageClient.getMyInfo();
        return me == null ? null : a(me, userName, false);
    }

    // The logged-in account's conversation by id, null if none: this IM has single conversations only,
    // whose id is the peer's uid
    public c a(long id) {
        g peer = i.a(id);
        return peer == null ? null : a(peer.getUserName(), peer.getAppKey());
    }

    // owner's conversation with userName; when there is none it is created if create is set, else null
    public c a(g owner, String userName, boolean create) {
        for (c conv : owner.conversations) {
            if (((UserInfo) conv.getTargetInfo()).getUserName().equals(userName)) return conv;
        }
        if (!create) return null;
        c conv = new c(owner, i.a(userName));
        owner.conversations.add(conv);
        return conv;
    }
}
