/*
 * Backs a ListView of one conversation's messages, oldest first. The constructor loads the newest
 * page. Later pages come from loadPage at mStart, the number of messages already taken from the
 * newest end, which each add and each retraction keep in step. Outgoing text shows a read or
 * unread label taken from receipt counts, incoming text is marked read when its row is bound, and
 * non-text messages show as empty rows. After dropDownToRefresh, the caller reads getOffset and
 * isHasLastPage and then calls refreshStartPosition, so the next pull starts past the page just
 * inserted.
 */
package com.elrerel.app.view.jmessage.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.elrerel.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊消息列表：收到的文字靠左，发出的文字靠右并显示已读/未读。下拉时分页加载更早的消息。
 */
public class ChattingListAdapter extends BaseAdapter {

    // 每页条数
    private static final int PAGE_MESSAGE_COUNT = 18;

    private Context mContext;
    private Conversation mConv;
    private ContentLongClickListener mLongClickListener;
    // 按时间从旧到新
    private List<Message> mMsgList = new ArrayList<>();
    // 已经列出的、从最新一条算起的消息数，下一页从这里开始取
    private int mStart;
    // 上一次下拉取到的条数
    private int mOffset;
    /**
     * True when the last pull returned at least one message; a pull that returns none sets it to
     * false.
     */
    private boolean mHasLastPage;
    // 回执事件带来的未读数，按服务器消息 id
    private Map<Long, Integer> mReceiptCounts = new HashMap<>();

    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }

    public ChattingListAdapter(Context context, Conversation conv, ContentLongClickListener longClickListener) {
        this.mContext = context;
        this.mConv = conv;
        this.mLongClickListener = longClickListener;
        // Example: with 30 stored messages, page 0 is the newest 18, reversed so the oldest of
        // them comes first, and mStart becomes 18.
        mMsgList.addAll(loadPage(0));
        mStart = mMsgList.size();
    }

    /**
     * 从最新一条往前数 start 条之后的一页，按时间正序返回
     */
    private List<Message> loadPage(int start) {
        List<Message> page = new ArrayList<>();
        // A null result from the SDK is treated as an empty page.
        List<Message> newest = mConv.getMessagesFromNewest(start, PAGE_MESSAGE_COUNT);
        if (newest != null) {
            page.addAll(newest);
            // The SDK returns messages newest first; reversing them gives the list's oldest-first
            // order.
            Collections.reverse(page);
        }
        return page;
    }

    public Message getMessage(int position) {
        if (position < 0 || position >= mMsgList.size()) {
            return null;
        }
        return mMsgList.get(position);
    }

    public Message getLastMsg() {
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    // 收到的消息
    public void addMsgToList(Message msg) {
        mMsgList.add(msg);
        // Each new message moves the conversation's newest end by one, so mStart must grow with
        // it, or the next page would repeat a message.
        mStart++;
        notifyDataSetChanged();
    }

    // 自己刚发出的消息
    public void addMsgFromReceiptToList(Message msg) {
        // Handled the same way as a received message.
        addMsgToList(msg);
    }

    // 离线消息
    public void addMsgListToList(List<Message> msgs) {
        mMsgList.addAll(msgs);
        mStart += msgs.size();
        notifyDataSetChanged();
    }

    // 按消息 id 列出会话里的一条消息
    public void setSendMsgs(int msgId) {
        // Scans every message in the conversation, newest first; an id that isn't found adds
        // nothing.
        for (Message msg : mConv.getMessagesFromNewest(0, Integer.MAX_VALUE)) {
            if (msg.getId() == msgId) {
                addMsgToList(msg);
                return;
            }
        }
    }

    // 去掉被撤回的消息
    public void delMsgRetract(Message msg) {
        for (int i = mMsgList.size() - 1; i >= 0; i--) {
            // The loop runs backward so that removing index i doesn't skip the next item; every
            // entry with a matching server id is removed.
            if (mMsgList.get(i).getServerMessageId() == msg.getServerMessageId()) {
                // 撤回的消息也从会话里删掉了，下一页的起点跟着前移
                mMsgList.remove(i);
                mStart--;
            }
        }
        notifyDataSetChanged();
    }

    public void setUpdateReceiptCount(long serverMsgId, int unReceiptCnt) {
        // Takes precedence over the message's own unread count the next time its row is drawn.
        mReceiptCounts.put(serverMsgId, unReceiptCnt);
        notifyDataSetChanged();
    }

    /**
     * 下拉：把更早的一页插到前面
     */
    public void dropDownToRefresh() {
        // mStart is not advanced here; pulling twice without calling refreshStartPosition loads
        // the same page again.
        List<Message> older = loadPage(mStart);
        mOffset = older.size();
        mHasLastPage = mOffset > 0;
        // Inserted at the front to keep the list oldest-first, which moves every existing row down
        // by mOffset positions.
        mMsgList.addAll(0, older);
        notifyDataSetChanged();
    }

    public boolean isHasLastPage() {
        return mHasLastPage;
    }

    public int getOffset() {
        return mOffset;
    }

    public void refreshStartPosition() {
        // Call once after each dropDownToRefresh. Example: mStart 18 plus offset 18 gives 36, so
        // the next pull starts after the 36 newest messages.
        mStart += mOffset;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when older pages are inserted at the front.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message msg = mMsgList.get(position);
        boolean isText = msg.getContentType() == ContentType.text;
        // Only text content is shown; other types get an empty string and their bubble is hidden.
        String text = isText ? ((TextContent) msg.getContent()).getText() : "";
        final TextView content;
        if (msg.getDirect() == MessageDirect.send) {
            holder.receiveTv.setVisibility(View.GONE);
            holder.sendLy.setVisibility(isText ? View.VISIBLE : View.GONE);
            holder.sendTv.setText(text);
            Integer cnt = mReceiptCounts.get(msg.getServerMessageId());
            // A count from a receipt event takes precedence over the message's own count. Example:
            // the message reports 1 unread, an event reports 0, and the row shows read.
            int unread = cnt != null ? cnt : msg.getUnreceiptCnt();
            holder.receiptTv.setText(unread > 0 ? R.string.chat_unread : R.string.chat_read);
            content = holder.sendTv;
        } else {
            holder.sendLy.setVisibility(View.GONE);
            holder.receiveTv.setVisibility(isText ? View.VISIBLE : View.GONE);
            holder.receiveTv.setText(text);
            content = holder.receiveTv;
            // 收到的消息显示出来就回执已读
            if (!msg.haveRead()) {
                // The result callback is empty. haveRead stops the call from repeating when the
                // row is bound again after the SDK records the read.
                msg.setHaveRead(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                    }
                });
            }
        }
        // Set again on every bind because rows are recycled; each listener captures this bind's
        // position.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onContentLongClick(position, content);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        TextView receiveTv;
        LinearLayout sendLy;
        TextView sendTv;
        TextView receiptTv;

        ViewHolder(View view) {
            receiveTv = (TextView) view.findViewById(R.id.chat_receive_tv);
            sendLy = (LinearLayout) view.findViewById(R.id.chat_send_ly);
            sendTv = (TextView) view.findViewById(R.id.chat_send_tv);
            receiptTv = (TextView) view.findViewById(R.id.chat_receipt_tv);
        }
    }
}
