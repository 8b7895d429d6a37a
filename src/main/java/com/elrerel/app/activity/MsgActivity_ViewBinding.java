/*
 * Assigns MsgActivity's three bound fields from views found by id, and clears them in unbind.
 * Without an explicit root it searches the activity window's decor view.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.MyListView;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    // The decor view is the window's top view, so the whole layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;

    target.msgTopbar = Utils.findRequiredViewAsType(source, R.id.msg_topbar, "field 'msgTopbar'", MyTopBar.class);
    // The list view is looked up as MyListView, so the layout must hold that exact type.
    target.msfLv = Utils.findRequiredViewAsType(source, R.id.msf_lv, "field 'msfLv'", MyListView.class);
    target.msgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msgRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTopbar = null;
    target.msfLv = null;
    target.msgRefresh = null;
  }
}
