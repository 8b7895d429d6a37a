/*
 * Shows members from MemberBean.InfoBean entries in item_member rows: avatar, nickname, level,
 * phone number and join time. getView inflates a row only when none is recycled and keeps its
 * views in a ButterKnife-bound ViewHolder stored as the tag. It then rewrites every field, so a
 * reused row shows no stale data. Empty text values, and join times whose year formats as 1970,
 * are shown blank.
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
import com.elrerel.app.base.DateUtils;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.MemberBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

    private Context context;
    private List<MemberBean.InfoBean> list;

    public MemberAdapter(Context context, List<MemberBean.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count follows the current size of the kept list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an entry's id shifts when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar comes from getIco and is handed to GlideImgManager together with the headimg
        // drawable and the row's image view.
        GlideImgManager.glideLoader(context, list.get(position).getIco(), R.drawable.headimg, viewHolder.memberImg, 0);
        if (!StringUtils.isEmpty(list.get(position).getNickname())) {
            viewHolder.memberNicknameTv.setText(list.get(position).getNickname());
        } else {
            viewHolder.memberNicknameTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getLevel())) {
            viewHolder.memberLevelTv.setText(list.get(position).getLevel());
        } else {
            viewHolder.memberLevelTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getPhone())) {
            // The phone number is written into memberNameTv; this layout has no separate phone
            // field.
            viewHolder.memberNameTv.setText(list.get(position).getPhone());
        } else {
            viewHolder.memberNameTv.setText("");
        }
        if (!StringUtils.isEmpty(list.get(position).getAddtime())) {
            //时间
            if (!DateUtils.timestampToString(list.get(position).getAddtime(), "yyyy").equals("1970")) {
                viewHolder.memberTimeTv.setText(DateUtils.timestampToString(list.get(position).getAddtime(),
                        "yyyy-MM-dd HH:mm"));
            } else {
                viewHolder.memberTimeTv.setText("");
            }
        } else {
            // Every branch writes the time field, so a reused row never keeps a previous member's
            // time.
            viewHolder.memberTimeTv.setText("");
        }

        return convertView;

    }

    /**
     * Holds the five row views, filled by ButterKnife through
     * MemberAdapter$ViewHolder_ViewBinding, which throws if item_member lacks any annotated id.
     */
    static class ViewHolder {
        @BindView(R.id.member_img)
        ImageView memberImg;
        @BindView(R.id.member_nickname_tv)
        TextView memberNicknameTv;
        @BindView(R.id.member_name_tv)
        TextView memberNameTv;
        @BindView(R.id.member_level_tv)
        TextView memberLevelTv;
        @BindView(R.id.member_time_tv)
        TextView memberTimeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
