/*
 * Backs the system message list, one row per MsgBean in list order. The list is held by reference,
 * so the caller adds or replaces messages in it and then refreshes the adapter.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.MsgBean;

import java.util.List;

/**
 * System messages: title, time and content per row.
 */
public class MsgAdapter extends BaseAdapter {

    private Context context;
    private List<MsgBean> list;

    public MsgAdapter(Context context, List<MsgBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; item data comes only from list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when messages are inserted above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The three text views are looked up once per inflated row and kept in the holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MsgBean bean = list.get(position);
        // Each field falls back to "" when null or empty, so a recycled row cannot show the
        // previous message's title, time or content.
        viewHolder.msgTitleTv.setText(!StringUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");
        viewHolder.msgTimeTv.setText(!StringUtils.isEmpty(bean.getAddtime()) ? bean.getAddtime() : "");
        viewHolder.msgContentTv.setText(!StringUtils.isEmpty(bean.getContent()) ? bean.getContent() : "");
        return convertView;
    }

    protected class ViewHolder {
        private TextView msgTitleTv, msgTimeTv, msgContentTv;

        public ViewHolder(View itemView) {
            msgTitleTv = (TextView) itemView.findViewById(R.id.msg_title_tv);
            msgTimeTv = (TextView) itemView.findViewById(R.id.msg_time_tv);
            msgContentTv = (TextView) itemView.findViewById(R.id.msg_content_tv);
        }
    }
}
