/*
 * Binds the single top-bar field of SpglActivity and nulls it on unbind. When built from the
 * activity alone, the lookup is rooted at the window decor view. The top bar is required, so a
 * layout without it fails at binding.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

/**
 * 商品管理
 */

public class SpglActivity_ViewBinding implements Unbinder {
  private SpglActivity target;

  @UiThread
  public SpglActivity_ViewBinding(SpglActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpglActivity_ViewBinding(SpglActivity target, View source) {
    this.target = target;

    target.spglTopbar = Utils.findRequiredViewAsType(source, R.id.spgl_topbar, "field 'spglTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpglActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spglTopbar = null;
  }
}
