// Stand-in for the JMessage Android SDK 2.x (not served by any registry here): an account of the IM as others see it.
package cn.jpush.im.android.api.model;

public abstract class UserInfo {
    protected String userName;
    protected String appKey;

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    // No nicknames here: the user name is shown
    public String getDisplayName() {
        return userName;
    }
}
