/*
 * Supplies a list widget with auction rows built from a list of AuctionBean. getView inflates
 * item_auction only when no recycled row is offered, and keeps a ViewHolder in the row's tag. On
 * every call it rewrites all seven views from the bean at that position. The list is stored as
 * given, not copied, so getCount reads its current size.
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
import com.elrerel.app.bean.AuctionBean;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.List;

public class AuctionAdapter extends BaseAdapter {
    private Context context;
    private List<AuctionBean> list;

    public AuctionAdapter(Context context, List<AuctionBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: this returns null and getItemId returns 0, so item data
        // must be read from the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse. Inflating with attachToRoot false
        // applies the parent's layout params and leaves adding the view to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auction, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        GlideImgManager.glideLoader(context, list.get(position).getImg(), R.drawable.watermark, holder.auctionImg);
        // Every field has an empty-value branch so that a reused row never keeps the previous
        // item's text. For example, an empty goods name sets "" instead of skipping the call.
        if (!StringUtils.isEmpty(list.get(position).getGoods_name())){
            holder.auctionDescribeTv.setText(list.get(position).getGoods_name());
        } else {
            holder.auctionDescribeTv.setText("");
        }

        if (!StringUtils.isEmpty(list.get(position).getThis_price())){
            holder.auctionLatestpriceTv.setText("最新价：" + list.get(position).getThis_price());
        } else {
            holder.auctionLatestpriceTv.setText("最新价：");
        }

        if (!StringUtils.isEmpty(list.get(position).getStarting_price())){
            holder.auctionStartingpriceTv.setText("起拍价：" + list.get(position).getStarting_price());
        } else {
            holder.auctionStartingpriceTv.setText("起拍价：");
        }

        // end_time is passed to DateUtils as a timestamp and shown as yyyy-MM-dd HH:mm:ss.
        if (!StringUtils.isEmpty(list.get(position).getEnd_time())){
            holder.auctionEndtimeTv.setText("结束时间：" + DateUtils.timestampToString(list.get(position).getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.auctionEndtimeTv.setText("结束时间：");
        }

        // An empty count is shown as 0, so the row reads "0次出价" rather than a bare suffix.
        if (!StringUtils.isEmpty(list.get(position).getPrice_markup_num())){
            holder.auctionPricenumTv.setText(list.get(position).getPrice_markup_num() + "次出价");
        } else {
            holder.auctionPricenumTv.setText("0次出价");
        }

        if (!StringUtils.isEmpty(list.get(position).getViews())){
            holder.auctionPeoplenumTv.setText(list.get(position).getViews() + "人围观");
        } else {
            holder.auctionPeoplenumTv.setText("0人围观");
        }
        return convertView;
    }

    /**
     * Caches a row's views so that reuse skips the lookups. ButterKnife fills these fields from
     * outside the class, which is why they are not private.
     */
    static class ViewHolder {
        @BindView(R.id.auction_img)
        ImageView auctionImg;
        @BindView(R.id.auction_describe_tv)
        TextView auctionDescribeTv;
        @BindView(R.id.auction_latestprice_tv)
        TextView auctionLatestpriceTv;
        @BindView(R.id.auction_startingprice_tv)
        TextView auctionStartingpriceTv;
        @BindView(R.id.auction_endtime_tv)
        TextView auctionEndtimeTv;
        @BindView(R.id.auction_pricenum_tv)
        TextView auctionPricenumTv;
        @BindView(R.id.auction_peoplenum_tv)
        TextView auctionPeoplenumTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
