/*
 * Feeds a ListView with balance records. The adapter keeps the caller's list and reports its size
 * as the row count. For each row it inflates a new item view or reuses an old one, keeping that
 * view's three text views in a ViewHolder stored as the view's tag.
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
import com.elrerel.app.bean.RecordBean;

import java.util.List;

/**
 * Records of the five balances (integral, FP, FQ, VQ, QQ): what, when and how much.
 */
public class RecordAdapter extends BaseAdapter {

    private Context context;
    private List<RecordBean.DataBean> list;

    public RecordAdapter(Context context, List<RecordBean.DataBean> list) {
        this.context = context;
        // Kept by reference, not copied, so rows show later changes to the caller's list once the
        // list view is refreshed.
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
        // The row position doubles as the id, so an id moves with its row when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is nothing to recycle, so the row is inflated once and
        // its holder attached; reused rows take the holder from the tag and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecordBean.DataBean bean = list.get(position);
        // Every field is set on each call, with an empty string as the fallback, so a recycled row
        // never keeps the previous record's text.
        viewHolder.recordTitleTv.setText(!StringUtils.isEmpty(bean.getTitle()) ? bean.getTitle() : "");
        viewHolder.recordTimeTv.setText(!StringUtils.isEmpty(bean.getAddtime()) ? bean.getAddtime() : "");
        viewHolder.recordAmountTv.setText(!StringUtils.isEmpty(bean.getAmount()) ? bean.getAmount() : "");
        return convertView;
    }

    protected class ViewHolder {
        private TextView recordTitleTv, recordTimeTv, recordAmountTv;

        public ViewHolder(View itemView) {
            recordTitleTv = (TextView) itemView.findViewById(R.id.record_title_tv);
            recordTimeTv = (TextView) itemView.findViewById(R.id.record_time_tv);
            recordAmountTv = (TextView) itemView.findViewById(R.id.record_amount_tv);
        }
    }
}
