/*
 * Shows a product's attribute groups as an expandable list: each group header shows the attribute
 * name, and the group's single child is a grid of that group's values, from which the user picks
 * one value per group. A map from value id to selected flag is shared across the adapter. The
 * constructor fills it with false for every value, each grid adapter reads it when drawing, and
 * the grid click handler updates it. After each click the handler passes the whole map to the
 * delegate, so the host can react to the current selection.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.bean.GoodsDetailsBean;

import java.util.HashMap;
import java.util.Map;

public class GoodsDetailStocksAdapter extends BaseExpandableListAdapter {

    private Context context;
    private GoodsDetailsBean stocks;
    /**
     * Selection state keyed by attribute value id. Every grid adapter built in getChildView gets
     * this same map object, so changes made here appear in the grids after notifyDataSetChanged.
     * Values with equal ids in different groups share one entry.
     */
    private Map<String, Boolean> map = new HashMap<>();
    private StockEditDelegate delegate;

    public GoodsDetailStocksAdapter(Context context, GoodsDetailsBean stocks, StockEditDelegate delegate) {
        this.context = context;
        this.stocks = stocks;
        this.delegate = delegate;
        // Seeds every value of every group as unselected, so the map has an entry for each id
        // before the first click.
        for (int i = 0; i < stocks.getAttr_name_val().size(); i++) {
            for (int j = 0; j < stocks.getAttr_name_val().get(i).getAttr_val().size(); j++) {
                map.put(stocks.getAttr_name_val().get(i).getAttr_val().get(j).getAttr_val_id(), false);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return stocks.getAttr_name_val().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row: the grid holding all of that group's values.
        return 1;
    }

    @Override
    public GoodsDetailsBean.AttrNameValBean getGroup(int groupPosition) {
        return stocks.getAttr_name_val().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params declared on the header layout's
            // root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.header_gooddetail_stocks, null);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(stocks.getAttr_name_val().get(groupPosition).getAttr_name());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row view and grid adapter are built on every call instead of reusing
        // convertView, so each grid is drawn from the current contents of the shared map.
        convertView = LayoutInflater.from(context).inflate(R.layout.cell_gooddetail_stocks, null);
        GridView gridView = convertView.findViewById(R.id.gridView);
        final GoodsDetailStocksGridAdapter adapter = new GoodsDetailStocksGridAdapter(context, stocks.getAttr_name_val().get(groupPosition).getAttr_val(), map);

        // The column count for every group's grid depends on the first value of the first group.
        // For example, 16 characters gives 1 column and 12 gives 2, while 10 or fewer keeps the
        // count set in the layout.
        if (stocks.getAttr_name_val().get(0).getAttr_val().get(0).getAttribute_value().length() > 15) {
            gridView.setNumColumns(1);
        } else if (stocks.getAttr_name_val().get(0).getAttr_val().get(0).getAttribute_value().length() > 10) {
            gridView.setNumColumns(2);
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every value in the clicked group, then marks the clicked one. At most one
                // value per group stays true, and selections in other groups are kept.
                for (int j = 0; j < stocks.getAttr_name_val().get(groupPosition).getAttr_val().size(); j++) {
                    map.put(stocks.getAttr_name_val().get(groupPosition).getAttr_val().get(j).getAttr_val_id(), false);
                }
                map.put(stocks.getAttr_name_val().get(groupPosition).getAttr_val().get(position).getAttr_val_id(), true);

                // The delegate receives the shared map itself after the new selection is recorded,
                // then the grid redraws.
                delegate.changeStock(map);

                adapter.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Lets the host learn the selection after each grid click; true marks the chosen value ids.
     */
    public interface StockEditDelegate {
        void changeStock(Map<String, Boolean> map);
    }

}
