/*
 * Binds the six row views of a CreatororderAdapter.ViewHolder by looking up each one by id in the
 * row's root view, and clears them again on unbind. The constructor fills the holder's fields.
 * unbind() nulls them and can run only once per binding.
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

public class CreatororderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreatororderAdapter.ViewHolder target;

  @UiThread
  public CreatororderAdapter$ViewHolder_ViewBinding(CreatororderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or is of a different type, and
    // the quoted field name appears in that error message.
    target.snameTv = Utils.findRequiredViewAsType(source, R.id.sname_tv, "field 'snameTv'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSpecTv = Utils.findRequiredViewAsType(source, R.id.goods_spec_tv, "field 'goodsSpecTv'", TextView.class);
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatororderAdapter.ViewHolder target = this.target;
    // A second unbind() call fails here, because the target reference was already dropped on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so this binding no longer holds the
    // holder.
    this.target = null;

    target.snameTv = null;
    target.goodsImg = null;
    target.goodsNameTv = null;
    target.goodsSpecTv = null;
    target.goodsNumTv = null;
    target.goodsPriceTv = null;
  }
}
