package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

/**
 * 子帐号列表
 */

public class SubAccountListActivity_ViewBinding implements Unbinder {
  private SubAccountListActivity target;

  @UiThread
  public SubAccountListActivity_ViewBinding(SubAccountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views are required. The field sunlLv is bound to subl_lv, and a missing id or a wrong
   * type throws with the quoted field name.
   */
  @UiThread
  public SubAccountListActivity_ViewBinding(SubAccountListActivity target, View source) {
    this.target = target;

    target.sublTopbar = Utils.findRequiredViewAsType(source, R.id.subl_topbar, "field 'sublTopbar'", MyTopBar.class);
    target.sunlLv = Utils.findRequiredViewAsType(source, R.id.subl_lv, "field 'sunlLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. Clearing the fields lets the views go with the window.
    SubAccountListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sublTopbar = null;
    target.sunlLv = null;
  }
}
