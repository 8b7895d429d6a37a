// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): conversation types (this IM has single chats only).
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
