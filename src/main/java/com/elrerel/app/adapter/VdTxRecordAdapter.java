/*
 * Renders withdrawal records in a ListView. Each row is inflated once and keeps its amount, time
 * and state views in a tag-held ViewHolder. On reuse the row is refilled from the record at its
 * position.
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
import com.elrerel.app.bean.VdTxRecordBean;

import java.util.List;

/**
 * The shop's withdrawals: amount, time and state.
 */
public class VdTxRecordAdapter extends BaseAdapter {

    private Context context;
    private List<VdTxRecordBean.DataBean> list;

    public VdTxRecordAdapter(Context context, List<VdTxRecordBean.DataBean> list) {
        this.context = context;
        // Held by reference; the adapter only reads it, through getCount and getView.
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
        // The position serves as the id, matching the zero-based indexing of list.get.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses the offered row when there is one, so findViewById runs only for rows that were
        // just inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vdtxrecord, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VdTxRecordBean.DataBean bean = list.get(position);
        // The yuan sign is added only when an amount exists: "100.00" shows as "¥100.00", while a
        // null or empty amount shows blank instead of a bare sign.
        viewHolder.vdtxAmountTv.setText(!StringUtils.isEmpty(bean.getAmount()) ? "¥" + bean.getAmount() : "");
        viewHolder.vdtxTimeTv.setText(!StringUtils.isEmpty(bean.getAddtime()) ? bean.getAddtime() : "");
        viewHolder.vdtxStatusTv.setText(!StringUtils.isEmpty(bean.getStatus_name()) ? bean.getStatus_name() : "");
        return convertView;
    }

    protected class ViewHolder {
        private TextView vdtxAmountTv, vdtxTimeTv, vdtxStatusTv;

        public ViewHolder(View itemView) {
            vdtxAmountTv = (TextView) itemView.findViewById(R.id.vdtx_amount_tv);
            vdtxTimeTv = (TextView) itemView.findViewById(R.id.vdtx_time_tv);
            vdtxStatusTv = (TextView) itemView.findViewById(R.id.vdtx_status_tv);
        }
    }
}
