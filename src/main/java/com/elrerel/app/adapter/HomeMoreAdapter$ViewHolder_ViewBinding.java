/*
 * Binds the five views of an item_homegoods cell to HomeMoreAdapter.ViewHolder and clears them
 * again on unbind. ButterKnife.bind, called from the holder's constructor, locates this class by
 * the holder's binary name with _ViewBinding appended. Binding and unbinding must happen on the
 * main thread.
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

public class HomeMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value means nothing is left to
   * clear.
   */
  private HomeMoreAdapter.ViewHolder target;

  @UiThread
  public HomeMoreAdapter$ViewHolder_ViewBinding(HomeMoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is another type, quoting the
    // field text in its message.
    target.hgImg = Utils.findRequiredViewAsType(source, R.id.hg_img, "field 'hgImg'", ImageView.class);
    target.hgSaletimeTv = Utils.findRequiredViewAsType(source, R.id.hg_saletime_tv, "field 'hgSaletimeTv'", TextView.class);
    target.hgNameTv = Utils.findRequiredViewAsType(source, R.id.hg_name_tv, "field 'hgNameTv'", TextView.class);
    target.hgPiceTv = Utils.findRequiredViewAsType(source, R.id.hg_pice_tv, "field 'hgPiceTv'", TextView.class);
    target.hgFpTv = Utils.findRequiredViewAsType(source, R.id.hg_fp_tv, "field 'hgFpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMoreAdapter.ViewHolder target = this.target;
    // Calling unbind twice reaches this throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hgImg = null;
    target.hgSaletimeTv = null;
    target.hgNameTv = null;
    target.hgPiceTv = null;
    target.hgFpTv = null;
  }
}
