// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): message content types.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, prompt
}
