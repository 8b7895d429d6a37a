/*
 * Backs the cells of one attribute group in the goods detail stock picker, each cell a single text
 * view. The map comes from the caller keyed by attr_val_id and is only read here, so the caller
 * changes it and then refreshes to recolour the cells.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.bean.GoodsDetailsBean;

import java.util.List;
import java.util.Map;

/**
 * The values of one attribute group, as cells of the grid in cell_gooddetail_stocks. A value whose
 * attr_val_id maps to true in the shared map is shown in red with white text. GoodsDetailStocksAdapter
 * handles the clicks.
 */
public class GoodsDetailStocksGridAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDetailsBean.AttrNameValBean.AttrValBean> list;
    private Map<String, Boolean> map;

    public GoodsDetailStocksGridAdapter(Context context, List<GoodsDetailsBean.AttrNameValBean.AttrValBean> list,
                                        Map<String, Boolean> map) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView stocksTv;
        if (convertView == null) {
            // There is no holder: the text view is looked up again on every bind, both for new and
            // recycled cells.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gooddetail_stocks, parent, false);
        }
        stocksTv = convertView.findViewById(R.id.stocks_tv);
        stocksTv.setText(list.get(position).getAttribute_value());
        // Both colours are reset in each branch, so a recycled cell does not keep an earlier
        // selection; a missing key counts as unselected.
        if (Boolean.TRUE.equals(map.get(list.get(position).getAttr_val_id()))) {
            stocksTv.setBackgroundColor(0xFFE4393C);
            stocksTv.setTextColor(Color.WHITE);
        } else {
            stocksTv.setBackgroundColor(0xFFF2F2F2);
            stocksTv.setTextColor(0xFF333333);
        }
        return convertView;
    }
}
