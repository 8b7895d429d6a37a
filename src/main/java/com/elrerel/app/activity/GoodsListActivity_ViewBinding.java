/*
 * Binds GoodsListActivity's three annotated views and clears them again. The constructor finds
 * each view by id in a root view, which is the window's decor view by default, and assigns it to
 * the activity's field. unbind sets those fields to null and may run only once.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    target.goodslTopbar = Utils.findRequiredViewAsType(source, R.id.goodsl_topbar, "field 'goodslTopbar'", MyTopBar.class);
    target.goodslRefersh = Utils.findRequiredViewAsType(source, R.id.goodsl_refersh, "field 'goodslRefersh'", SmartRefreshLayout.class);
    target.goodslGv = Utils.findRequiredViewAsType(source, R.id.goodsl_gv, "field 'goodslGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodslTopbar = null;
    target.goodslRefersh = null;
    target.goodslGv = null;
  }
}
