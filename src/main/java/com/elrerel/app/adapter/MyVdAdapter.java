/*
 * Feeds a list with one row per string resource id in the given array. Each row shows an icon,
 * chosen by matching the id against six known string ids, and the text that id resolves to. Rows
 * are recycled through a ViewHolder kept in the row view's tag, and ButterKnife fills the holder's
 * fields.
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

public class MyVdAdapter extends BaseAdapter {
    private Context context;
    private int[] item;
    /**
     * Icons are indexed in step with the string-id checks in getView: index 0 goes with the first
     * check and index 5 with the last.
     */
    private int[] img = new int[]{
            R.drawable.shxq, R.drawable.shbb,
            R.drawable.ddgl, R.drawable.shjl,
            R.drawable.yytx, R.drawable.spgl
    };

    public MyVdAdapter(Context context, int[] items) {
        this.context = context;
        this.item = items;
    }

    @Override
    public int getCount() {
        return item.length;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myvd, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An id that matches none of the checks leaves the image unset, so a recycled row keeps
        // the icon of the item it showed before.
        if (item[position] == R.string.shxq) {
            viewHolder.myvdImg.setImageResource(img[0]);
        } else if (item[position] == R.string.shbb) {
            viewHolder.myvdImg.setImageResource(img[1]);
        } else if (item[position] == R.string.ddgl) {
            viewHolder.myvdImg.setImageResource(img[2]);
        } else if (item[position] == R.string.shjl) {
            viewHolder.myvdImg.setImageResource(img[3]);
        } else if (item[position] == R.string.ystx) {
            viewHolder.myvdImg.setImageResource(img[4]);
        } else if (item[position] == R.string.spgl) {
            viewHolder.myvdImg.setImageResource(img[5]);
        }
        // The text comes straight from the id, so every entry in the array must be a valid string
        // resource id.
        viewHolder.myvdTv.setText(context.getString(item[position]));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.myvd_img)
        ImageView myvdImg;
        @BindView(R.id.myvd_tv)
        TextView myvdTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
