// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): base of the message contents.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    public abstract ContentType getContentType();
}
