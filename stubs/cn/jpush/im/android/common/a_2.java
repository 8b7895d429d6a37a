// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: notifier for messages that arrive while no event is wanted (this IM has no status bar: it logs them).
package cn.jpush.im.android.common;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.e.j;

public class a_2 {
    // h calls it as a statement before the static call; it has nothing to do
    public static void a() {
    }

    public static void a(int type, String text, Message message) {
        j.f("", text + message.getId());
    }
}
