/*
 * Feeds a grid of goods cells from a list of GoodsListBean items; each cell shows an image, a
 * name, two price lines and an optional sale-start time. getView inflates a cell only when no
 * recycled view is given and keeps its views in a ButterKnife-bound ViewHolder stored in the
 * view's tag. On that first inflation it sizes the image square to one column's share of the
 * parent grid's width. Every call then rewrites all texts and visibility, so recycled cells show
 * the current item.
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

public class GoodsGridAdapter extends BaseAdapter {

    private List<GoodsListBean> list;
    private Context context;

    public GoodsGridAdapter(Context context, List<GoodsListBean> list) {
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_homegoods, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

            // The parent passed in is cast to GridView. Column width = (grid width − gaps between
            // columns − left and right padding) / columns. For example, (1080 − 1×20 − 20 − 20) /
            // 2 = 510, which is used for both sides so the image is square.
            GridView gridView = (GridView) viewGroup;
            //获取gridview的横向间距
            int horizontalSpacing = gridView.getHorizontalSpacing();
            //获取gridview的列数
            int col = gridView.getNumColumns();
            int width = (gridView.getWidth() - (col - 1) * horizontalSpacing
                    - gridView.getPaddingLeft() - gridView.getPaddingRight()) / col;
            //获取布局的layoutParams
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
            viewHolder.hgImg.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GlideImgManager.glideLoader(context, list.get(position).getGoods_pic(), R.drawable.watermark, viewHolder.hgImg);
        // An empty name is written as "" rather than skipped, which clears a recycled cell's old
        // name.
        if (!StringUtils.isEmpty(list.get(position).getGoods_name())) {
            viewHolder.hgNameTv.setText(list.get(position).getGoods_name());
        } else {
            viewHolder.hgNameTv.setText("");
        }
        // The prefix text comes from the price string resource, and the fpq_ky value is appended
        // unchanged.
        viewHolder.hgFpTv.setText(context.getResources().getString(R.string.price) + list.get(position).getFpq_ky());
        viewHolder.hgPiceTv.setText("¥ " + list.get(position).getSc_price());
        // The sale time shows only when the field is non-empty and parses to a positive integer,
        // formatted from that timestamp as month/day and time with a suffix. Both other paths hide
        // the label, so a recycled cell does not keep an old time.
        if(!StringUtils.isEmpty(list.get(position).getSale_start_time())) {
            if(Integer.parseInt(list.get(position).getSale_start_time())>0){
                viewHolder.hgSaletimeTv.setVisibility(View.VISIBLE);
                viewHolder.hgSaletimeTv.setText(DateUtils.timestampToString(list.get(position).getSale_start_time(), "MM/dd HH:mm:ss")+"开售");
            } else {
                viewHolder.hgSaletimeTv.setVisibility(View.GONE);
            }
        } else {
            viewHolder.hgSaletimeTv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds a cell's views so getView skips lookups on recycled cells. ButterKnife.bind fills the
     * fields in the constructor.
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
