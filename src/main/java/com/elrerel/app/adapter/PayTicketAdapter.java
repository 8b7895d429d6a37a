/*
 * Backs the voucher list, one title and check box per QuaninfoBean. It reuses the item_payway
 * layout and its ids, and reads the selection from the caller's map keyed by quan_id, so several
 * vouchers show as checked at once if the caller sets several keys to true.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.bean.PayWayBean;

import java.util.List;
import java.util.Map;

/**
 * Vouchers; each one whose quan_id maps to true in the caller's map shows a checked box.
 */
public class PayTicketAdapter extends BaseAdapter {

    private Context context;
    private List<PayWayBean.QuaninfoBean> list;
    private Map<String, Boolean> map;

    public PayTicketAdapter(Context context, List<PayWayBean.QuaninfoBean> list, Map<String, Boolean> map) {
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
        // Returns null; callers take vouchers from their own list.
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
            // Shares item_payway with PaywayAdapter, so changes to that layout or its ids affect
            // both lists.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payway, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ticketTitleTv.setText(list.get(position).getTitle());
        // A null or false value, or no entry at all, draws the empty box; the image is set on
        // every bind so recycled rows never keep an old tick.
        viewHolder.ticketCheckImg.setImageResource(Boolean.TRUE.equals(map.get(list.get(position).getQuan_id()))
                ? R.drawable.checkbox_pressed : R.drawable.checkbox_normal);
        return convertView;
    }

    protected class ViewHolder {
        private TextView ticketTitleTv;
        private ImageView ticketCheckImg;

        public ViewHolder(View itemView) {
            ticketTitleTv = (TextView) itemView.findViewById(R.id.payway_title_tv);
            ticketCheckImg = (ImageView) itemView.findViewById(R.id.payway_check_img);
        }
    }
}
