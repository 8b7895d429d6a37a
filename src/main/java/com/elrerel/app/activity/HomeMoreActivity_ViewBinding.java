/*
 * Binds HomeMoreActivity's refresh layout, top bar and grid and clears them again. The constructor
 * finds each view by id in a root view, which is the window's decor view by default, and assigns
 * it to the activity's field. unbind sets those fields to null and may run only once.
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

public class HomeMoreActivity_ViewBinding implements Unbinder {
  private HomeMoreActivity target;

  @UiThread
  public HomeMoreActivity_ViewBinding(HomeMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMoreActivity_ViewBinding(HomeMoreActivity target, View source) {
    this.target = target;

    target.hmRefresh = Utils.findRequiredViewAsType(source, R.id.hm_refresh, "field 'hmRefresh'", SmartRefreshLayout.class);
    target.hmTopbar = Utils.findRequiredViewAsType(source, R.id.hm_topbar, "field 'hmTopbar'", MyTopBar.class);
    target.hmGv = Utils.findRequiredViewAsType(source, R.id.hm_gv, "field 'hmGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMoreActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hmRefresh = null;
    target.hmTopbar = null;
    target.hmGv = null;
  }
}
