// Stand-in for the JMessage Android SDK 2.x (not served by any registry here), SDK-internal: base of the offline-message handler (h).
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class b {
    // One call for each conversation's messages (key: sender uid, or group id)
    protected abstract void a(String key, List<ae> messageInfoList, int conversationType);

    // Then one call with all of them; the callback gets the result
    protected abstract void a(List<ae> messageInfoList, BasicCallback callback);

    // Hands one offline batch (not empty) to the handler
    public final void handle(List<ae> messageInfoList, BasicCallback callback) {
        Map<String, List<ae>> groups = new LinkedHashMap<String, List<ae>>();
        for (ae info : messageInfoList) {
            String key = String.valueOf(info.v() == 0L ? info.g() : info.v());
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<ae>());
            groups.get(key).add(info);
        }
        for (Map.Entry<String, List<ae>> entry : groups.entrySet()) {
            a(entry.getKey(), entry.getValue(), entry.getValue().get(0).v() == 0L ? 0 : 1);
        }
        a(messageInfoList, callback);
    }
}
