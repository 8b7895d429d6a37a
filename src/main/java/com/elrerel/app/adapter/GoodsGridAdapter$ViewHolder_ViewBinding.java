/*
 * Fills the five view fields of a GoodsGridAdapter.ViewHolder from a row view and clears them
 * again on unbind. The constructor looks up each view by id and checks its type, failing when a
 * required view is missing. Unbind nulls every field and the stored target.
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

public class GoodsGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsGridAdapter.ViewHolder target;

  @UiThread
  public GoodsGridAdapter$ViewHolder_ViewBinding(GoodsGridAdapter.ViewHolder target, View view) {
    this.target = target;

    target.hgImg = Utils.findRequiredViewAsType(view, R.id.hg_img, "field 'hgImg'", ImageView.class);
    target.hgSaletimeTv = Utils.findRequiredViewAsType(view, R.id.hg_saletime_tv, "field 'hgSaletimeTv'", TextView.class);
    target.hgNameTv = Utils.findRequiredViewAsType(view, R.id.hg_name_tv, "field 'hgNameTv'", TextView.class);
    target.hgPiceTv = Utils.findRequiredViewAsType(view, R.id.hg_pice_tv, "field 'hgPiceTv'", TextView.class);
    target.hgFpTv = Utils.findRequiredViewAsType(view, R.id.hg_fp_tv, "field 'hgFpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsGridAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran. The target is dropped before the fields are cleared,
    // so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hgImg = null;
    target.hgSaletimeTv = null;
    target.hgNameTv = null;
    target.hgPiceTv = null;
    target.hgFpTv = null;
  }
}
