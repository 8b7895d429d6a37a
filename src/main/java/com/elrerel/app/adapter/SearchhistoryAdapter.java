/*
 * Lists saved search terms in a ListView by reading the caller's history list in reverse. Each row
 * keeps its single text view in a ViewHolder held in the view's tag.
 */
package com.elrerel.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.activity.SearchActivity;

import java.util.List;

/**
 * Search history, newest first: row i shows list.get(size - 1 - i), as the callers' item click
 * reads it.
 */
public class SearchhistoryAdapter extends BaseAdapter {

    private Context context;
    private List<SearchActivity.HistoryBean> list;

    public SearchhistoryAdapter(Context context, List<SearchActivity.HistoryBean> list) {
        this.context = context;
        // Shared with the caller by reference, so an entry appended there appears at row 0 after a
        // refresh.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no view is offered for reuse; otherwise the holder from the tag
        // supplies the text view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchhistory, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With three entries, row 0 reads index 2 and row 2 reads index 0; an empty list gives
        // getCount 0, so no row is requested.
        viewHolder.searchhistoryTv.setText(list.get(list.size() - position - 1).getValue());
        return convertView;
    }

    protected class ViewHolder {
        private TextView searchhistoryTv;

        public ViewHolder(View itemView) {
            searchhistoryTv = (TextView) itemView.findViewById(R.id.searchhistory_tv);
        }
    }
}
