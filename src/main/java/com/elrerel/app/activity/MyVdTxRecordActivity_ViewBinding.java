/*
 * Binds three views of the record screen onto fields of MyVdTxRecordActivity and clears them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor fills the fields. unbind() nulls them so the activity no longer holds the views.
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

public class MyVdTxRecordActivity_ViewBinding implements Unbinder {
  private MyVdTxRecordActivity target;

  @UiThread
  public MyVdTxRecordActivity_ViewBinding(MyVdTxRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVdTxRecordActivity_ViewBinding(MyVdTxRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted field name goes into that error message.
    target.recordTopbar = Utils.findRequiredViewAsType(source, R.id.record_topbar, "field 'recordTopbar'", MyTopBar.class);
    target.recordLv = Utils.findRequiredViewAsType(source, R.id.record_lv, "field 'recordLv'", ListView.class);
    target.recordRefresh = Utils.findRequiredViewAsType(source, R.id.record_refresh, "field 'recordRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVdTxRecordActivity target = this.target;
    // unbind() works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordTopbar = null;
    target.recordLv = null;
    target.recordRefresh = null;
  }
}
