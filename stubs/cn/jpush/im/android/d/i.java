// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: the accounts of the IM, by uid (1, 2, ... in order of first use) and by user name.
// The offline handler (h) finds a sender by a one-digit uid: this IM is meant for at most 9 accounts.
package cn.jpush.im.android.d;

import cn.jpush.im.android.b.g;

import java.util.ArrayList;
import java.util.List;

public class i {
    private static final List<g> users = new ArrayList<g>();

    // h calls it as a statement before the static call; it has nothing to do
    public static void a() {
    }

    public static g a(long uid) {
        return uid >= 1 && uid <= users.size() ? users.get((int) uid - 1) : null;
    }

    // The account of this name; an unknown name gets an account (without a password until its first login)
    public static g a(String userName) {
        for (g u : users) {
            if (u.getUserName().equals(userName)) return u;
        }
        g u = new g(users.size() + 1, userName);
        users.add(u);
        return u;
    }
}
