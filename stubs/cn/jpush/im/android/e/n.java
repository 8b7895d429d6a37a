// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: fetches the user infos of a set of uids (a uid with no account is left out).
package cn.jpush.im.android.e;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.d.i;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class n {
    public static void a(Set<Long> uids, GetUserInfoListCallback callback) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        for (long uid : uids) {
            g user = i.a(uid);
            if (user != null) list.add(user);
        }
        callback.gotResult(list.size() == uids.size() ? 0 : 898002, "", list);
    }
}
