/*
 * Binds the top bar, order list and refresh layout of an OrderListActivity and releases them on
 * unbind. Each lookup throws IllegalStateException if the id is missing or the view has another
 * class. unbind throws if it is called twice, because the first call clears the target.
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

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.orderTopbar = Utils.findRequiredViewAsType(source, R.id.order_topbar, "field 'orderTopbar'", MyTopBar.class);
    target.orderLv = Utils.findRequiredViewAsType(source, R.id.order_lv, "field 'orderLv'", ListView.class);
    // The refresh layout is cast to the library's SmartRefreshLayout, whose refresh and load-more
    // listeners the activity sets.
    target.orderRefresh = Utils.findRequiredViewAsType(source, R.id.order_refresh, "field 'orderRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTopbar = null;
    target.orderLv = null;
    target.orderRefresh = null;
  }
}
