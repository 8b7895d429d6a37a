/*
 * Looks up the order list screen's top bar, list and refresh layout in the inflated view tree and
 * assigns them to the activity's fields, then clears those fields again on unbind. Each lookup
 * throws if an id is absent or the view has another type.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class VdOrderListActivity_ViewBinding implements Unbinder {
  private VdOrderListActivity target;

  @UiThread
  public VdOrderListActivity_ViewBinding(VdOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VdOrderListActivity_ViewBinding(VdOrderListActivity target, View source) {
    this.target = target;

    target.orderTopbar = Utils.findRequiredViewAsType(source, R.id.order_topbar, "field 'orderTopbar'", MyTopBar.class);
    target.orderLv = Utils.findRequiredViewAsType(source, R.id.order_lv, "field 'orderLv'", ListView.class);
    target.orderRefresh = Utils.findRequiredViewAsType(source, R.id.order_refresh, "field 'orderRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VdOrderListActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTopbar = null;
    target.orderLv = null;
    target.orderRefresh = null;
  }
}
