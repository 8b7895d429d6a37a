package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.bean.ClassifytwoBean;
import com.elrerel.app.utils.RuleUtils;

import java.util.List;

/**
 * Second-level categories. The fragment sets no item listener, so a tap on a row is handled here:
 * it opens GoodsListActivity with the category name ("classify") and id ("classifyid").
 */
public class ClassifytwoAdapet extends BaseAdapter {

    private Context context;
    private List<ClassifytwoBean> list;

    public ClassifytwoAdapet(Context context, List<ClassifytwoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classifytwo, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClassifytwoBean bean = list.get(position);
        viewHolder.classifytwoTv.setText(bean.getName());
        // Set on every bind, as rows are recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickType "1": the goods list of this category
                RuleUtils.splitString(context, null, bean.getName(), bean.getId(), "1");
            }
        });
        return convertView;
    }

    protected class ViewHolder {
        private TextView classifytwoTv;

        public ViewHolder(View itemView) {
            classifytwoTv = (TextView) itemView.findViewById(R.id.classifytwo_tv);
        }
    }
}
