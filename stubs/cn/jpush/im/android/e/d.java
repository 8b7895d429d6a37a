// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: hands a result to a callback.
package cn.jpush.im.android.e;

import cn.jpush.im.api.BasicCallback;

public class d {
    public static void a(BasicCallback callback, int responseCode, String responseMessage) {
        if (callback != null) {
            callback.gotResult(responseCode, responseMessage);
        }
    }
}
