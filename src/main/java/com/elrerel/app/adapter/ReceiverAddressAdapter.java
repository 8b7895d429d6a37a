/*
 * Lists saved receiver addresses, showing the name and phone, the combined address, and whether
 * each one is the default. The adapter does not handle clicks itself. It registers as the listener
 * on each row's set-default, edit and delete areas and tags each area with that row's
 * ReceiverBean. It then forwards every click to the ListItemCallback, which receives the clicked
 * view itself with the bean in its tag.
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

import com.elrerel.app.R;
import com.elrerel.app.bean.ReceiverBean;
import com.elrerel.app.myinterface.ListItemCallback;

import java.util.ArrayList;
import java.util.List;

public class ReceiverAddressAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    /**
     * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
     * list directly.
     */
    private List<ReceiverBean> list = new ArrayList<ReceiverBean>();
    private ListItemCallback listItemCallback;
    private Context context;


    public ReceiverAddressAdapter(Context context, List<ReceiverBean> list, ListItemCallback listItemCallback) {
        this.context = context;
        this.list = list;
        this.listItemCallback = listItemCallback;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the layout params on the root of the XML are not
            // applied here.
            view = layoutInflater.inflate(R.layout.item_receiveraddress, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Name and phone are separated by two tab characters.
        viewHolder.addressNameText.setText(list.get(position).getUser() + "\t\t" + list.get(position).getPhone());
        viewHolder.addressText.setText(list.get(position).getProvince() + list.get(position).getCity() + list.get(position).getDistrict() + list.get(position).getAddress());
        // Only the exact string "1" marks the default; any other value shows the unchecked box and
        // the set-as-default text.
        if (list.get(position).getDefault_address().equals("1")) {
            viewHolder.defaultImg.setImageResource(R.drawable.checkbox_pressed);
            viewHolder.defaulttext.setText(R.string.defaultaddress);
        } else {
            viewHolder.defaultImg.setImageResource(R.drawable.checkbox_normal);
            viewHolder.defaulttext.setText(R.string.default_set);
        }

        viewHolder.defaultSetLy.setOnClickListener(this);
        // Tags are reset on every bind, so a recycled row's click areas always carry the bean now
        // shown rather than the one shown before.
        viewHolder.defaultSetLy.setTag(list.get(position));
        viewHolder.addressEditLy.setOnClickListener(this);
        viewHolder.addressEditLy.setTag(list.get(position));
        viewHolder.addressDelLy.setOnClickListener(this);
        viewHolder.addressDelLy.setTag(list.get(position));

        return view;
    }

    @Override
    public void onClick(View v) {
        // All three click areas end up here; the callback must work out which one was clicked from
        // the view it receives.
        listItemCallback.callbakClick(v);
    }

    protected class ViewHolder {
        private TextView addressNameText;
        private TextView addressText;
        private TextView defaulttext;
        private LinearLayout defaultSetLy;
        private ImageView defaultImg;
        private LinearLayout addressEditLy;
        private LinearLayout addressDelLy;

        public ViewHolder(View convertView) {
            addressNameText = convertView.findViewById(R.id.address_name_text);
            addressText = convertView.findViewById(R.id.address_text);
            defaulttext = convertView.findViewById(R.id.default_text);
            defaultSetLy = convertView.findViewById(R.id.default_set_ly);
            defaultImg = convertView.findViewById(R.id.default_img);
            addressEditLy = convertView.findViewById(R.id.address_edit_ly);
            addressDelLy = convertView.findViewById(R.id.address_del_ly);
        }
    }
}
