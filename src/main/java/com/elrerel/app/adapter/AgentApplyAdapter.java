/*
 * Backs a list of dealer types, each row showing name, fee and a check box. The list and map are
 * kept as the caller's own references and only read here, so the caller changes the selection in
 * the map and then refreshes the adapter to redraw the boxes.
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
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.AgentApplyBean;

import java.util.List;
import java.util.Map;

/**
 * Dealer types with their fee; the type whose id maps to true in the caller's map is checked.
 */
public class AgentApplyAdapter extends BaseAdapter {

    private Context context;
    private List<AgentApplyBean.DataBean> list;
    /**
     * Keyed by bean id; a missing key, false or null all mean unchecked.
     */
    private Map<String, Boolean> map;

    public AgentApplyAdapter(Context context, List<AgentApplyBean.DataBean> list, Map<String, Boolean> map) {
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
        // Returns null for every position, so callers must take rows from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: the holder is stored as the view's tag on first inflate and reused
        // afterwards, so each field is reset on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agentapply, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AgentApplyBean.DataBean bean = list.get(position);
        viewHolder.agentNameTv.setText(!StringUtils.isEmpty(bean.getName()) ? bean.getName() : "");
        // A price of "12.50" shows as "¥12.50"; an empty or null price leaves the text empty
        // rather than a lone symbol.
        viewHolder.agentPriceTv.setText(!StringUtils.isEmpty(bean.getPrice()) ? "¥" + bean.getPrice() : "");
        viewHolder.agentCheckImg.setImageResource(Boolean.TRUE.equals(map.get(bean.getId()))
                ? R.drawable.checkbox_pressed : R.drawable.checkbox_normal);
        return convertView;
    }

    protected class ViewHolder {
        private TextView agentNameTv, agentPriceTv;
        private ImageView agentCheckImg;

        public ViewHolder(View itemView) {
            agentNameTv = (TextView) itemView.findViewById(R.id.agent_name_tv);
            agentPriceTv = (TextView) itemView.findViewById(R.id.agent_price_tv);
            agentCheckImg = (ImageView) itemView.findViewById(R.id.agent_check_img);
        }
    }
}
