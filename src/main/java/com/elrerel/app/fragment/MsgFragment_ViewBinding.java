/*
 * Fills MsgFragment's three view fields from the inflated layout and clears them again. The
 * constructor finds each id in the source view and casts it to the field's type, and unbind sets
 * the fields back to null. MsgFragment gets this Unbinder from ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView.
 */
package com.elrerel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.MyListView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  @UiThread
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or its view has another type, and the
    // quoted field name is used in that error.
    target.msgTopbar = Utils.findRequiredViewAsType(source, R.id.msg_topbar, "field 'msgTopbar'", MyTopBar.class);
    target.msfLv = Utils.findRequiredViewAsType(source, R.id.msf_lv, "field 'msfLv'", MyListView.class);
    target.msgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'msgRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail the null check above.
    this.target = null;

    target.msgTopbar = null;
    target.msfLv = null;
    target.msgRefresh = null;
  }
}
