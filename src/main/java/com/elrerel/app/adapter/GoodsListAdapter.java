/*
 * Feeds a list of goods rows from GoodsListBean items; each row shows an image, a name, a sale
 * price and an optional second price. A row is inflated only when no recycled view is given and
 * carries a ButterKnife-bound ViewHolder in its tag. Every getView call rewrites the name, both
 * prices and their visibility, so reused rows never show the previous item's values.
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
import com.elrerel.app.bean.GoodsListBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    private List<GoodsListBean> list;
    private Context context;

    public GoodsListAdapter(Context context, List<GoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodslist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GlideImgManager.glideLoader(context, list.get(position).getGoods_pic(), R.drawable.watermark, viewHolder.goodslImg);
        // An empty name is written as "" rather than skipped, so a recycled row's old name is
        // cleared.
        if (!StringUtils.isEmpty(list.get(position).getGoods_name())) {
            viewHolder.goodslNameTv.setText(list.get(position).getGoods_name());
        } else {
            viewHolder.goodslNameTv.setText("");
        }
        // The second price shows only when fpq_ky is non-empty and parses to a number above zero.
        // For example, "12.5" shows it, while "0" and "" hide it. Hiding on both other paths keeps
        // a recycled row from showing an old value.
        if(!StringUtils.isEmpty(list.get(position).getFpq_ky())) {
            if(Double.parseDouble(list.get(position).getFpq_ky())>0) {
                viewHolder.goodslPriceTv.setVisibility(View.VISIBLE);
                viewHolder.goodslPriceTv.setText(context.getResources().getString(R.string.price) + list.get(position).getFpq_ky());
            } else {
                viewHolder.goodslPriceTv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.goodslPriceTv.setVisibility(View.GONE);
        }
       // When sc_price is empty the text is cleared, so a recycled row does not keep the previous
       // item's price.
       if(!StringUtils.isEmpty(list.get(position).getSc_price())) {
           viewHolder.goodslSalepriceTv.setText("¥ " + list.get(position).getSc_price());
       } else {
           viewHolder.goodslSalepriceTv.setText("");
       }

        return convertView;
    }

    /**
     * Caches a row's views so recycled rows skip lookups. ButterKnife.bind fills the fields from
     * the inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.goodsl_img)
        ImageView goodslImg;
        @BindView(R.id.goodsl_name_tv)
        TextView goodslNameTv;
        @BindView(R.id.goodsl_saleprice_tv)
        TextView goodslSalepriceTv;
        @BindView(R.id.goodsl_price_tv)
        TextView goodslPriceTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
