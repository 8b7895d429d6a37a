/*
 * Shows sub-accounts in a ListView. The row count comes from the caller's list. Each row is
 * inflated once, given a ViewHolder with its name and time views, and reused afterwards through
 * the view's tag.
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
import com.elrerel.app.bean.SubAccountListBean;

import java.util.List;

/**
 * Sub-accounts of the user: account name and when it was added.
 */
public class SubAccountListAdapter extends BaseAdapter {

    private Context context;
    private List<SubAccountListBean.DataBean> list;

    public SubAccountListAdapter(Context context, List<SubAccountListBean.DataBean> list) {
        this.context = context;
        // The same list object as the caller's; nothing here copies or changes it, the adapter
        // only reads it in getCount and getView.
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
        // With no view to recycle, the layout is inflated with attachToRoot false because the
        // ListView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subaccountlist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubAccountListBean.DataBean bean = list.get(position);
        // A null or empty name or time becomes an empty string, so a reused row shows blank rather
        // than the earlier account's values.
        viewHolder.sublNameTv.setText(!StringUtils.isEmpty(bean.getName()) ? bean.getName() : "");
        viewHolder.sublTimeTv.setText(!StringUtils.isEmpty(bean.getAddtime()) ? bean.getAddtime() : "");
        return convertView;
    }

    protected class ViewHolder {
        private TextView sublNameTv, sublTimeTv;

        public ViewHolder(View itemView) {
            sublNameTv = (TextView) itemView.findViewById(R.id.subl_name_tv);
            sublTimeTv = (TextView) itemView.findViewById(R.id.subl_time_tv);
        }
    }
}
