// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): a prompt in a conversation (the offline handler makes them); nothing reads its text or type.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {
    public enum PromptType {
        app_rprbs
    }

    public PromptContent(String promptText, PromptType promptType) {
    }

    @Override
    public ContentType getContentType() {
        return ContentType.prompt;
    }
}
