/*
 * Backs the first-level category list, each row a single text view whose colours mark the selected
 * category. Selection lives in the caller's map keyed by category id, which the adapter only
 * reads, so the caller updates it and then refreshes the list.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.bean.ClassifyoneBean;

import java.util.List;
import java.util.Map;

/**
 * First-level categories; the one whose id maps to true in the caller's map is shown on white in
 * red, the others on grey.
 */
public class ClassifyoneAdapter extends BaseAdapter {

    private Context context;
    private List<ClassifyoneBean> list;
    private Map<String, Boolean> map;

    public ClassifyoneAdapter(Context context, List<ClassifyoneBean> list, Map<String, Boolean> map) {
        this.context = context;
        this.list = list;
        this.map = map;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the caller reads categories from its own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is kept as the view tag, so recycled rows skip the findViewById lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classifyone, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.classifyoneTv.setText(list.get(position).getName());
        // Both branches set background and text colour, so a recycled row never keeps the colours
        // of an earlier selected one; a missing id key counts as not selected.
        if (Boolean.TRUE.equals(map.get(list.get(position).getId()))) {
            viewHolder.classifyoneTv.setBackgroundColor(Color.WHITE);
            viewHolder.classifyoneTv.setTextColor(0xFFE4393C);
        } else {
            viewHolder.classifyoneTv.setBackgroundColor(0xFFF2F2F2);
            viewHolder.classifyoneTv.setTextColor(0xFF333333);
        }
        return convertView;
    }

    protected class ViewHolder {
        private TextView classifyoneTv;

        public ViewHolder(View itemView) {
            classifyoneTv = (TextView) itemView.findViewById(R.id.classifyone_tv);
        }
    }
}
