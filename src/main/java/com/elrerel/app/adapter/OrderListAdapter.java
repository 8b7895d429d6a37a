/*
 * Shows a list of orders, one row per OrderListBean, reusing row views through a ButterKnife-bound
 * ViewHolder kept in each row's tag. Each text field is filled from the bean when the value is
 * non-empty and cleared otherwise, so a recycled row never keeps text from its previous order. The
 * order id label and the image are set on every bind. The type given at construction decides
 * whether the status column shows the bean's status name or stays blank.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.OrderListBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListBean> listBeans;
    /**
     * Compared with "0" in getView; only that value lets the status name show.
     */
    private String type;

    public OrderListAdapter(Context context, List<OrderListBean> listBeans, String type) {
        this.context = context;
        this.listBeans = listBeans;
        this.type = type;
    }

    @Override
    public int getCount() {
        return listBeans.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderlist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty id still gets the label alone, so the row keeps its heading instead of going
        // blank.
        if (!StringUtils.isEmpty(listBeans.get(position).getOrderid())) {
            viewHolder.orderIdTv.setText(context.getResources().getString(R.string.orderid) + listBeans.get(position).getOrderid());
        } else {
            viewHolder.orderIdTv.setText(context.getResources().getString(R.string.orderid));
        }
        // Called for every row, recycled or not, so the image view is always given the current
        // order's image.
        GlideImgManager.glideLoader(context, listBeans.get(position).getImg(), R.drawable.watermark, viewHolder.orderImg, 1);
        if (!StringUtils.isEmpty(listBeans.get(position).getP_name())) {
            viewHolder.orderNameTv.setText(listBeans.get(position).getP_name());
        } else {
            viewHolder.orderNameTv.setText("");
        }
        if (!StringUtils.isEmpty(listBeans.get(position).getAttribute())) {
            // The prefixes are string resources, so a spec of "red" shows as the spec label
            // followed directly by red, with no separator added here.
            viewHolder.orderSpecTv.setText(context.getResources().getString(R.string.spec) + listBeans.get(position).getAttribute());
        } else {
            viewHolder.orderSpecTv.setText("");
        }
        if (!StringUtils.isEmpty(listBeans.get(position).getP_num())) {
            viewHolder.orderNumTv.setText(context.getResources().getString(R.string.num) + listBeans.get(position).getP_num());
        } else {
            viewHolder.orderNumTv.setText("");
        }
        if (!StringUtils.isEmpty(listBeans.get(position).getAmount())) {
            // An amount of "12.50" is shown as ¥12.50; the value is used as text and not
            // reformatted.
            viewHolder.orderAmountTv.setText("¥" + listBeans.get(position).getAmount());
        } else {
            viewHolder.orderAmountTv.setText("");
        }
        // Any type other than "0" blanks the status even when the bean has one.
        if (type.equals("0")) {
            if (!StringUtils.isEmpty(listBeans.get(position).getStatus_name())) {
                viewHolder.orderStatusTv.setText(listBeans.get(position).getStatus_name());
            } else {
                viewHolder.orderStatusTv.setText("");
            }
        } else {
            viewHolder.orderStatusTv.setText("");
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.order_img)
        ImageView orderImg;
        @BindView(R.id.order_id_tv)
        TextView orderIdTv;
        @BindView(R.id.order_name_tv)
        TextView orderNameTv;
        @BindView(R.id.order_spec_tv)
        TextView orderSpecTv;
        @BindView(R.id.order_num_tv)
        TextView orderNumTv;
        @BindView(R.id.order_amount_tv)
        TextView orderAmountTv;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
