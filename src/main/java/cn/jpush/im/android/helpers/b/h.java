/*
 * Turns a batch of offline message records into local prompt messages and delivers them either one
 * by one to a notifier or as one event per conversation. Callers first pass record lists through
 * the three-argument a, which gathers sender uids into senderUids. The two-argument a then fetches
 * user info for those uids and, on success, groups the records by conversation key and converts
 * each group. postEvent is fixed at construction and picks the delivery path; when it is false, a
 * check on the first record can also end the call early with success. senderUids lives as long as
 * the instance.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.b.c;
import cn.jpush.im.android.b.g;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.common.a_2;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.n;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 接收离线消息的回调
 */
public class h extends b {
	private static final String TAG = "";
	/**
	 * Filled once by the static block below; the nested callback keeps its own table, so inside it
	 * h.z means this one.
	 */
	private static final String[] z;
	private boolean postEvent; // 收到消息是否需要发Event
	/**
	 * Distinct sender uids in first-seen order; its size is compared with the fetched user list to
	 * decide success.
	 */
	private Set<Long> senderUids = new LinkedHashSet<Long>();

	// 逐字符异或解码字符串表
	static {
		String[] encoded = new String[] { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// Each character is XORed with a mask picked by its position modulo 5, cycling through
		// five fixed values, and the result is interned.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 5) {
				case 0:
					mask = 115;
					break;
				case 1:
					mask = 15;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 121;
					break;
				default:
					mask = 95;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
				pos++;
			}
			decoded[index] = new String(chars).intern();
		}
		z = decoded;
	}

	public h(boolean postEvent) {
		super();
		this.postEvent = postEvent;
	}

	static boolean a(int code) {
		return code == 999;
	}

	@Override
	protected final void a(String key, List<ae> messageInfoList, int conversaionType) {
		// Only collects sender uids; duplicates collapse in the set, and the key and conversation
		// type go unused here.
		for (ae info : messageInfoList) {
			senderUids.add(info.g());
		}
	}

	@Override
	protected final void a(final List<ae> messageInfoList, final BasicCallback callback) {
		// Needs a non-empty list, since get(0) throws otherwise. When postEvent is false and the
		// check on the first record's c() returns true, the callback gets code 0 and no lookup or
		// conversion happens.
		if (!postEvent && cn.jpush.im.android.d.d.a().a(0L, messageInfoList.get(0).c())) {
			j.d(TAG, z[4] + messageInfoList.get(0).c());
			cn.jpush.im.android.e.d.a(callback, 0, z[3]);
			return;
		}
		n.a(senderUids, new GetUserInfoListCallback() {
			private static final String[] z;

			// 逐字符异或解码字符串表
			static {
				String[] encoded = new String[] { "", "" };
				String[] decoded = new String[encoded.length];
				for (int index = 0; index < encoded.length; index++) {
					char[] chars = encoded[index].toCharArray();
					int pos = 0;
					while (pos < chars.length) {
						int mask;
						switch (pos % 5) {
						case 0:
							mask = 3;
							break;
						case 1:
							mask = 63;
							break;
						case 2:
							mask = 38;
							break;
						case 3:
							mask = 78;
							break;
						default:
							mask = 85;
							break;
						}
						chars[pos] = (char) (chars[pos] ^ mask);
						pos++;
					}
					decoded[index] = new String(chars).intern();
				}
				z = decoded;
			}

			@Override
			public final void gotResult(final int responseCode, final String responseMessage, final List<UserInfo> userInfoList) {
				// Success requires one returned user per distinct uid: with uids {7, 9} and two
				// users back the records are grouped, while a null list or one user reports code
				// 871105.
				if (userInfoList != null && userInfoList.size() == senderUids.size()) {
					Map<String, List<ae>> table = new HashMap<String, List<ae>>();
					for (ae info : messageInfoList) {
						// Records whose v() is 0 are keyed by sender uid plus the outer table's
						// suffix, others by v() alone, so each list holds one conversation's
						// records in input order.
						String key = info.v() == 0L ? info.g() + h.z[0] : info.v() + "";
						List<ae> list = table.get(key);
						list = (list == null) ? new ArrayList<ae>() : list;
						list.add(info);
						table.put(key, list);
					}
					for (Map.Entry<String, List<ae>> entry : table.entrySet()) {
						h.this.a(entry.getKey(), entry.getValue());
						cn.jpush.im.android.d.d.a().b(0L, entry.getValue());
					}
					cn.jpush.im.android.e.d.a(callback, 0, z[0]);
				} else {
					cn.jpush.im.android.e.d.a(callback, 871105, z[1]);
				}
			}
		});
	}

	private void a(String key, final List<ae> messageInfoList) {
		String[] keyParts = key.split("");
		c conversation = null;
		g userInfo = null;
		// A key that splits into several parts carries a sender uid in its first part, so the
		// conversation is found through that user's name and app key; a single part is read as a
		// numeric conversation id, and a non-numeric one makes parseLong throw.
		if (keyParts.length > 1) {
			i.a();
			userInfo = i.a(Long.parseLong(keyParts[0]));
			if (userInfo != null) {
				conversation = b_2.a().a(userInfo.getUserName(), userInfo.getAppKey());
			}
		} else {
			conversation = b_2.a().a(Long.parseLong(keyParts[0]));
		}

		if (conversation != null) {
			List<Message> list = new ArrayList<Message>();
			for (ae info : messageInfoList) {
				j.f(TAG, z[1] + info.c());
				String displayName = null;
				String username = null;
				String appkey = null;
				// Multi-part keys reuse the one user found above; otherwise the user is looked up
				// per record by sender uid, and a missing user leaves the name fields null, so the
				// prompt text starts with "null".
				if (keyParts.length > 1) {
					if (userInfo != null) {
						displayName = userInfo.getDisplayName();
						username = userInfo.getUserName();
						appkey = userInfo.getAppKey();
					}
				} else {
					i.a();
					userInfo = i.a(info.g());
					if (userInfo != null) {
						displayName = userInfo.getDisplayName();
						username = userInfo.getUserName();
						appkey = userInfo.getAppKey();
					}
				}
				Message message = conversation.a(new PromptContent(displayName + z[2], PromptContent.PromptType.app_rprbs), "", username, appkey, info.x(),
						info.c(), "");
				// Without postEvent each message goes to the notifier at once and list stays
				// empty, so nothing is posted below; with it, one OfflineMessageEvent carries the
				// whole group.
				if (!postEvent) { // 如果不是需要抛出event则发出通知
					a_2.a();
					a_2.a(0, z[3], message);
				} else {
					list.add(message);
				}
			}
			if (!list.isEmpty()) {
				EventBus.getDefault().post(new OfflineMessageEvent(conversation, list));
			}
		}
	}
}
