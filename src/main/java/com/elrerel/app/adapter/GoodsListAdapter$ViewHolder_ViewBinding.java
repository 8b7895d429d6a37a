/*
 * Fills the four view fields of a GoodsListAdapter.ViewHolder from a row view and clears them on
 * unbind. The constructor looks up each view by id with a type check, failing when a required view
 * is missing. Unbind nulls every field and the stored target.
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

public class GoodsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsListAdapter.ViewHolder target;

  @UiThread
  public GoodsListAdapter$ViewHolder_ViewBinding(GoodsListAdapter.ViewHolder target, View view) {
    this.target = target;

    target.goodslImg = Utils.findRequiredViewAsType(view, R.id.goodsl_img, "field 'goodslImg'", ImageView.class);
    target.goodslNameTv = Utils.findRequiredViewAsType(view, R.id.goodsl_name_tv, "field 'goodslNameTv'", TextView.class);
    target.goodslSalepriceTv = Utils.findRequiredViewAsType(view, R.id.goodsl_saleprice_tv, "field 'goodslSalepriceTv'", TextView.class);
    target.goodslPriceTv = Utils.findRequiredViewAsType(view, R.id.goodsl_price_tv, "field 'goodslPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran. The target is cleared first, so any repeat call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodslImg = null;
    target.goodslNameTv = null;
    target.goodslSalepriceTv = null;
    target.goodslPriceTv = null;
  }
}
