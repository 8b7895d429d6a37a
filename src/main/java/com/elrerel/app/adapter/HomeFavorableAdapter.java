/*
 * Feeds a home-page grid of HomeBanner6Bean items; each cell shows a title image, a goods picture,
 * a name and two price lines. Cells are inflated only when no recycled view is given and keep a
 * ButterKnife-bound ViewHolder in their tag. On first inflation the picture is sized square from
 * the parent grid's column width. Each getView call then sets the title image for the first two
 * positions and rewrites the name, picture and prices for the current item.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.HomeBean;
import com.elrerel.app.view.MyGridView;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class HomeFavorableAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.HomeBanner6Bean> list;

    public HomeFavorableAdapter(Context context, List<HomeBean.HomeBanner6Bean> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_homefavorable, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            // The parent is cast to MyGridView. Width = (grid width − (columns − 1) × spacing −
            // paddings) / columns. For example, with 3 columns, a width of 1000, spacing of 10 and
            // padding of 20 on each side, (1000 − 20 − 40) / 3 = 313 after integer division.
            MyGridView gridView = (MyGridView) viewGroup;
            //获取gridview的横向间距
            int horizontalSpacing = gridView.getHorizontalSpacing();
            //获取gridview的列数
            int col = gridView.getNumColumns();
            int width = (gridView.getWidth() - (col - 1) * horizontalSpacing - gridView.getPaddingLeft() - gridView.getPaddingRight()) / col;
            //获取布局的layoutParams
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            viewHolder.faImg.setLayoutParams(layoutParams);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only positions 0 and 1 set a title drawable, each a different one; later positions leave
        // the background unchanged.
        if (position == 0) {
            viewHolder.faTitleImg.setBackgroundResource(R.drawable.home_jrbq);
        } else if (position == 1) {
            viewHolder.faTitleImg.setBackgroundResource(R.drawable.home_fpzq);
        }
        // An empty name is written as "", clearing any text left on a recycled cell.
        if (!StringUtils.isEmpty(list.get(position).getGoods_name())) {
            viewHolder.faContent.setText(list.get(position).getGoods_name());
        } else {
            viewHolder.faContent.setText("");
        }

        GlideImgManager.glideLoader(context, list.get(position).getGoods_pic(), R.drawable.watermark, viewHolder.faImg);

        // An empty price clears the text, so a recycled cell drops the previous item's value.
        if (!StringUtils.isEmpty(list.get(position).getSc_price()))
            viewHolder.faPiceTv.setText("¥ " + list.get(position).getSc_price());
        else
            viewHolder.faPiceTv.setText("");
        // An empty fpq_ky still shows the line, as the price prefix followed by "0", instead of
        // hiding it as GoodsListAdapter does.
        if (!StringUtils.isEmpty(list.get(position).getFpq_ky()))
            viewHolder.faFpTv.setText(context.getResources().getString(R.string.price) + list.get(position).getFpq_ky());
        else
            viewHolder.faFpTv.setText(context.getResources().getString(R.string.price) + "0");
        return view;
    }

    /**
     * Caches a cell's views so recycled cells skip lookups. ButterKnife.bind fills the fields in
     * the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.fa_title_img)
        ImageView faTitleImg;
        @BindView(R.id.fa_img)
        ImageView faImg;
        @BindView(R.id.fa_content)
        TextView faContent;
        @BindView(R.id.fa_pice_tv)
        TextView faPiceTv;
        @BindView(R.id.fa_fp_tv)
        TextView faFpTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
