// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: notifier for messages that arrive while no event is wanted (this IM has no status bar: it logs them).
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.e.j;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public static void a(int type, String text, Message message) {
        j.f("", text + message.getId());
    }
}
