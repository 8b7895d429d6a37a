/*
 * Fills the five view fields of a HomeFavorableAdapter.ViewHolder from a cell view and clears them
 * on unbind. The constructor looks up each view by id with a type check and fails when a required
 * view is missing. Unbind nulls every field and the stored target.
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

public class HomeFavorableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFavorableAdapter.ViewHolder target;

  @UiThread
  public HomeFavorableAdapter$ViewHolder_ViewBinding(HomeFavorableAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.faTitleImg = Utils.findRequiredViewAsType(view, R.id.fa_title_img, "field 'faTitleImg'", ImageView.class);
    target.faImg = Utils.findRequiredViewAsType(view, R.id.fa_img, "field 'faImg'", ImageView.class);
    target.faContent = Utils.findRequiredViewAsType(view, R.id.fa_content, "field 'faContent'", TextView.class);
    target.faPiceTv = Utils.findRequiredViewAsType(view, R.id.fa_pice_tv, "field 'faPiceTv'", TextView.class);
    target.faFpTv = Utils.findRequiredViewAsType(view, R.id.fa_fp_tv, "field 'faFpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFavorableAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran. The target is dropped before the fields are cleared,
    // so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faTitleImg = null;
    target.faImg = null;
    target.faContent = null;
    target.faPiceTv = null;
    target.faFpTv = null;
  }
}
