/*
 * Backs the home screen grid of category tiles, each built from one HomeBanner2Bean in list order.
 * Rows are recycled through a holder stored as the view tag, and the image is loaded through
 * GlideImgManager on every bind.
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
import com.elrerel.app.bean.HomeBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

/**
 * Home category tiles (home_banner2): icon above name. HomeFragment handles the taps.
 */
public class HomeClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<HomeBean.HomeBanner2Bean> list;

    public HomeClassifyAdapter(Context context, List<HomeBean.HomeBanner2Bean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null; taps must resolve the tile from the caller's own list by position.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homeclassify, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loaded on every bind, so a recycled tile gets the new tile's image request instead of
        // keeping the old picture; R.drawable.watermark is passed to the loader along with the
        // site_img URL.
        GlideImgManager.glideLoader(context, list.get(position).getSite_img(), R.drawable.watermark, viewHolder.homeclassifyImg);
        // The banner name is set as given, with no empty check.
        viewHolder.homeclassifyTv.setText(list.get(position).getBanner_name());
        return convertView;
    }

    protected class ViewHolder {
        private ImageView homeclassifyImg;
        private TextView homeclassifyTv;

        public ViewHolder(View itemView) {
            homeclassifyImg = (ImageView) itemView.findViewById(R.id.homeclassify_img);
            homeclassifyTv = (TextView) itemView.findViewById(R.id.homeclassify_tv);
        }
    }
}
