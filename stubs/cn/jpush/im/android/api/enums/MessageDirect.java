// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): whether a message was sent or received by this account.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
