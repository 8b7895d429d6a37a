/*
 * Shows items in a GridView. Each cell has an image loaded from the bean's ico value, a name, and
 * a location made by joining three bean fields. When a cell is first inflated, its image is sized
 * to a square whose side is one column's share of the grid width. Recycled cells keep that size
 * and only have their content refilled.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.VdListBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class VdGridAdapter extends BaseAdapter {
    private Context context;
    private List<VdListBean> listBeans;

    public VdGridAdapter(Context context, List<VdListBean> list) {
        this.context = context;
        this.listBeans = list;
    }

    @Override
    public int getCount() {
        return listBeans.size();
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // The parent is cast to GridView below, so the adapter must be attached to one; any
            // other parent throws ClassCastException.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vdgride, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // 设置布局参数，使图片为正方形
            int horizontalSpacing = ((GridView) viewGroup).getHorizontalSpacing();
            int numColumns = ((GridView) viewGroup).getNumColumns();
            // Side = (grid width − spacing between columns − left and right padding) / columns.
            // For example, width 1080 with 3 columns, spacing 10 and padding 20 on each side gives
            // (1080 − 20 − 40) / 3 = 340, and integer division drops any remainder.
            int width = (((GridView) viewGroup).getWidth() - (numColumns - 1) * horizontalSpacing - ((GridView) viewGroup).getPaddingLeft() - ((GridView) viewGroup).getPaddingRight()) / numColumns;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            viewHolder.vdgimg.setLayoutParams(params);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (!StringUtils.isEmpty(listBeans.get(i).getM_name())) {
            viewHolder.vdgnameTv.setText(listBeans.get(i).getM_name());
        } else {
            viewHolder.vdgnameTv.setText("");
        }
        // The three parts are joined with no separator.
        viewHolder.vdgaddressTv.setText(listBeans.get(i).getSheng() + listBeans.get(i).getShi() + listBeans.get(i).getXian());
        GlideImgManager.glideLoader(context, listBeans.get(i).getIco(), R.drawable.logo_gray, viewHolder.vdgimg);

        return convertView;
    }

    protected class ViewHolder {
        private ImageView vdgimg;
        private TextView vdgnameTv;
        private TextView vdgaddressTv;

        public ViewHolder(View convertView) {
            vdgimg = convertView.findViewById(R.id.vdgimg);
            vdgnameTv = convertView.findViewById(R.id.vdgname_tv);
            vdgaddressTv = convertView.findViewById(R.id.vdgaddress__tv);
        }
    }
}
