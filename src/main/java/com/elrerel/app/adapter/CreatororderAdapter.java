/*
 * Feeds a ListView-style widget with one row per cart item, each showing an image, name, spec,
 * quantity and promotional price. The item list from the constructor is read directly by position.
 * getView inflates a row layout only when no recycled row is given. It keeps a ButterKnife-bound
 * ViewHolder in the row's tag so later calls reuse the same views. Each call rewrites every text
 * it fills, so a recycled row never shows the previous item's values.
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
import com.elrerel.app.bean.CartListBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class CreatororderAdapter extends BaseAdapter {

    private List<CartListBean.LstBean> list;
    private Context context;

    public CreatororderAdapter(Context context, List<CartListBean.LstBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // The row count comes straight from the list, so it must be non-null, and later changes to
        // it appear only when the widget asks again.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row, since the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_creatororder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set above, so no view lookup is repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // The watermark drawable is what glideLoader gets as its fallback or placeholder image for
        // the goods image URL.
        GlideImgManager.glideLoader(context,list.get(position).getGoods_img(),R.drawable.watermark,holder.goodsImg);
        if (!StringUtils.isEmpty(list.get(position).getGoods_name())) {
            holder.goodsNameTv.setText(list.get(position).getGoods_name());
        } else {
            // Clearing on an empty value matters because the TextView may still hold text from the
            // item this row showed before.
            holder.goodsNameTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getGuige())) {
            // The localized spec label is concatenated with the raw value, so a label of "Spec:"
            // and a guige of "Red" give "Spec:Red".
            holder.goodsSpecTv.setText(context.getResources().getString(R.string.spec) + list.get(position).getGuige());
        } else {
            holder.goodsSpecTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getCount())) {
            holder.goodsNumTv.setText(context.getResources().getString(R.string.num) + list.get(position).getCount());
        } else {
            holder.goodsNumTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getPromotion_price())) {
            // The yuan sign is prefixed without formatting, so a value of "12.5" shows as "¥12.5".
            holder.goodsPriceTv.setText("¥"+list.get(position).getPromotion_price());
        } else {
            holder.goodsPriceTv.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.sname_tv)
        TextView snameTv;
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_spec_tv)
        TextView goodsSpecTv;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
