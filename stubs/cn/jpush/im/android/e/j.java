// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: logger.
package cn.jpush.im.android.e;

import android.util.Log;

public class j {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.i(tag, msg);
    }
}
