/*
 * Binds the seven views of one auction list row to the fields of an AuctionAdapter.ViewHolder and
 * later releases them. The holder's constructor reaches this through ButterKnife.bind, with the
 * inflated row as source, so each lookup searches only that row. After unbind, the holder's fields
 * are null.
 */
package com.elrerel.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;

public class AuctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuctionAdapter.ViewHolder target;

  @UiThread
  public AuctionAdapter$ViewHolder_ViewBinding(AuctionAdapter.ViewHolder target, View source) {
    // target is the only state here, and it doubles as the marker that the binding is still live.
    this.target = target;

    // Each id must exist in the row layout with the named class. The quoted field name only labels
    // the error raised when it doesn't.
    target.auctionImg = Utils.findRequiredViewAsType(source, R.id.auction_img, "field 'auctionImg'", ImageView.class);
    target.auctionDescribeTv = Utils.findRequiredViewAsType(source, R.id.auction_describe_tv, "field 'auctionDescribeTv'", TextView.class);
    target.auctionLatestpriceTv = Utils.findRequiredViewAsType(source, R.id.auction_latestprice_tv, "field 'auctionLatestpriceTv'", TextView.class);
    target.auctionStartingpriceTv = Utils.findRequiredViewAsType(source, R.id.auction_startingprice_tv, "field 'auctionStartingpriceTv'", TextView.class);
    target.auctionEndtimeTv = Utils.findRequiredViewAsType(source, R.id.auction_endtime_tv, "field 'auctionEndtimeTv'", TextView.class);
    target.auctionPricenumTv = Utils.findRequiredViewAsType(source, R.id.auction_pricenum_tv, "field 'auctionPricenumTv'", TextView.class);
    target.auctionPeoplenumTv = Utils.findRequiredViewAsType(source, R.id.auction_peoplenum_tv, "field 'auctionPeoplenumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // unbind clears the same seven fields the constructor set, so a field added to one list must
    // be added to the other.
    target.auctionImg = null;
    target.auctionDescribeTv = null;
    target.auctionLatestpriceTv = null;
    target.auctionStartingpriceTv = null;
    target.auctionEndtimeTv = null;
    target.auctionPricenumTv = null;
    target.auctionPeoplenumTv = null;
  }
}
