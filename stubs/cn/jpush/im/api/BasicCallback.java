// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): result callback; code 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
