/*
 * Fills a grid of goods from a list of GoodsListBean entries, using the same item_homegoods cell
 * as the other home grids. getView inflates a cell only when the grid offers no recycled one. At
 * inflation it makes the picture square at one column's width and stores the ViewHolder as the
 * tag. Each call then writes the picture, name, instalment text, price and sale-time label afresh,
 * so reused cells show only the current entry. The list is kept as passed in.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.DateUtils;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.GoodsListBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class HomeMoreAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsListBean> list;

    public HomeMoreAdapter(Context context, List<GoodsListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is the current size of the kept list, read again on each call.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homegoods, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Unlike the other home grids, this adapter casts the parent to the plain GridView, so
            // it must be placed in a GridView.
            GridView gridView = (GridView) parent;
            //得到横方向之间的间距
            int horizontalSpace = gridView.getHorizontalSpacing();
            //得到列数
            int columNum = gridView.getNumColumns();
            //用来保存每个子项的宽度
            int itemWidth;
            //计算每个子项的宽度
            itemWidth = (gridView.getWidth() - ((columNum - 1) * horizontalSpace) - gridView.getPaddingLeft() - gridView.getPaddingRight())
                    / columNum;
            // Column width is (grid width - (columns - 1) * spacing - left padding - right
            // padding) / columns. For instance, 720 wide, 3 columns, 10 spacing and 15 padding
            // each side give (720 - 20 - 15 - 15) / 3 = 223, with the remainder of 1 dropped.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            // The square size is applied only to newly inflated cells; recycled ones keep the size
            // they got then.
            viewHolder.hgImg.setLayoutParams(param);
        } else {
            // The holder stored as the tag at inflation is reused here, avoiding new view lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        //图片
        GlideImgManager.glideLoader(context, list.get(position).getGoods_pic(), R.drawable.watermark, viewHolder.hgImg);
        //标题
        if (!StringUtils.isEmpty(list.get(position).getGoods_name())) {
            viewHolder.hgNameTv.setText(list.get(position).getGoods_name());
        } else {
            // An empty name still overwrites the text, so a reused cell does not show a stale
            // title.
            viewHolder.hgNameTv.setText("");
        }
        //分期
        viewHolder.hgFpTv.setText(context.getResources().getString(R.string.price) + list.get(position).getFpq_ky());
        //支付金额
        viewHolder.hgPiceTv.setText("¥ " + list.get(position).getSc_price());

        //开售时间
        if (!StringUtils.isEmpty(list.get(position).getSale_start_time())) {
            // The value must be a decimal int, or parseInt throws. A positive number shows the
            // label, while zero or below hides it.
            if (Integer.parseInt(list.get(position).getSale_start_time()) > 0) {
                viewHolder.hgSaletimeTv.setVisibility(View.VISIBLE);
                // The shown text is the DateUtils rendering in month/day hour:minute:second form,
                // followed by the on-sale suffix.
                viewHolder.hgSaletimeTv.setText(DateUtils.timestampToString(list.get(position).getSale_start_time(), "MM/dd HH:mm:ss") + "开售");
            } else {
                viewHolder.hgSaletimeTv.setVisibility(View.GONE);
            }
        } else {
            // Hiding on the empty path matters as much as showing, because recycled cells carry
            // their old visibility.
            viewHolder.hgSaletimeTv.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Views of one cell, filled by ButterKnife through HomeMoreAdapter$ViewHolder_ViewBinding,
     * which requires every annotated id to exist in item_homegoods.
     */
    static class ViewHolder {
        @BindView(R.id.hg_img)
        ImageView hgImg;
        @BindView(R.id.hg_saletime_tv)
        TextView hgSaletimeTv;
        @BindView(R.id.hg_name_tv)
        TextView hgNameTv;
        @BindView(R.id.hg_pice_tv)
        TextView hgPiceTv;
        @BindView(R.id.hg_fp_tv)
        TextView hgFpTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
