/*
 * Lists JCJLBean entries in item_jcjl rows, each showing four text fields: the values of getL,
 * getAddtime, getAmount and getZt. Each value is shown unchanged, or blanked when StringUtils
 * reports it empty. getView inflates a row only when none is offered for reuse and stores a
 * ViewHolder as the row's tag, so later calls skip the findViewById lookups. The blanking matters
 * because a reused row would otherwise keep text from the row it last showed.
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
import com.elrerel.app.bean.JCJLBean;

import java.util.List;

public class JCJLAdapter extends BaseAdapter {

    private Context context;
    private List<JCJLBean> list;

    public JCJLAdapter(Context context, List<JCJLBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is the size of the list given to the constructor, read on every call.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with false lets the row take layout parameters from the list
            // without being attached, since the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jcjl, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row's tag is the holder created when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // All four fields follow one pattern: a non-empty value is shown as is, with no formatting
        // of the time or amount.
        if (!StringUtils.isEmpty(list.get(position).getL())) {
            viewHolder.jcjlTypeTv.setText(list.get(position).getL());
        } else {
            viewHolder.jcjlTypeTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getAddtime())) {
            viewHolder.jcjlTimeTv.setText(list.get(position).getAddtime());
        } else {
            viewHolder.jcjlTimeTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getAmount())) {
            viewHolder.jcjlNumTv.setText(list.get(position).getAmount());
        } else {
            viewHolder.jcjlNumTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getZt())) {
            viewHolder.jcjlZtTv.setText(list.get(position).getZt());
        } else {
            viewHolder.jcjlZtTv.setText("");
        }

        return convertView;

    }

    /**
     * The holder is an inner, non-static class, so each one also keeps a reference to its adapter.
     * findViewById returns null for an id missing from item_jcjl, which would make the later
     * setText calls throw.
     */
    protected class ViewHolder {
        private TextView jcjlTypeTv, jcjlTimeTv, jcjlNumTv, jcjlZtTv;

        public ViewHolder(View itemView) {
            jcjlTypeTv = (TextView) itemView.findViewById(R.id.jcjl_type_tv);
            jcjlTimeTv = (TextView) itemView.findViewById(R.id.jcjl_time_tv);
            jcjlNumTv = (TextView) itemView.findViewById(R.id.jcjl_num_tv);
            jcjlZtTv = (TextView) itemView.findViewById(R.id.jcjl_zt_tv);
        }
    }

}
