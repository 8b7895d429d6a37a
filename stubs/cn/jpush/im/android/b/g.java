// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: an account of the IM (its user info, login state and conversations).
package cn.jpush.im.android.b;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class g extends UserInfo {
    // The one app of this IM: every account has this app key
    public static final String APP_KEY = "local";

    public final long uid;
    public String password;  // null until the first login sets it
    public boolean online;   // logged in here or elsewhere: messages reach it at once
    public final List<c> conversations = new ArrayList<c>();

    public g(long uid, String userName) {
        this.uid = uid;
        this.userName = userName;
        this.appKey = APP_KEY;
    }
}
