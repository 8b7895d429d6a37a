/*
 * Backs a list of the tracking steps in an order's express info, one row per step, in the order of
 * the list given. Rows are recycled through a holder kept as the view tag.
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
import com.elrerel.app.bean.OrderDetailsBean;

import java.util.List;

/**
 * Tracking steps of an order's parcel: what happened and when.
 */
public class ExpressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the caller's changes show after the adapter is refreshed.
     */
    private List<OrderDetailsBean.ExpBean.ExpressInfoBean> list;

    public ExpressAdapter(Context context, List<OrderDetailsBean.ExpBean.ExpressInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; rows are read straight from list by position.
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
            // Inflated against parent but not attached, because the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailsBean.ExpBean.ExpressInfoBean bean = list.get(position);
        // Null or empty text becomes "", so a recycled row never keeps the previous step's text.
        viewHolder.expressContextTv.setText(!StringUtils.isEmpty(bean.getContext()) ? bean.getContext() : "");
        viewHolder.expressTimeTv.setText(!StringUtils.isEmpty(bean.getTime()) ? bean.getTime() : "");
        return convertView;
    }

    protected class ViewHolder {
        private TextView expressContextTv, expressTimeTv;

        public ViewHolder(View itemView) {
            expressContextTv = (TextView) itemView.findViewById(R.id.express_context_tv);
            expressTimeTv = (TextView) itemView.findViewById(R.id.express_time_tv);
        }
    }
}
