/*
 * Fills MyVDActivity's five bound views by id and clears them in unbind. The one-argument
 * constructor searches from the window's decor view, and a missing or mistyped view makes
 * construction throw.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class MyVDActivity_ViewBinding implements Unbinder {
  private MyVDActivity target;

  @UiThread
  public MyVDActivity_ViewBinding(MyVDActivity target) {
    // Uses the activity window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVDActivity_ViewBinding(MyVDActivity target, View source) {
    this.target = target;

    target.myvdTopbar = Utils.findRequiredViewAsType(source, R.id.myvd_topbar, "field 'myvdTopbar'", MyTopBar.class);
    // The button is bound here like the other views; findRequiredViewAsType throws if the layout
    // lacks it or it is not a Button.
    target.myvdPaidBtn = Utils.findRequiredViewAsType(source, R.id.myvd_paid_btn, "field 'myvdPaidBtn'", Button.class);
    target.myvdTotalTv = Utils.findRequiredViewAsType(source, R.id.myvd_total_tv, "field 'myvdTotalTv'", TextView.class);
    target.myvdLv = Utils.findRequiredViewAsType(source, R.id.myvd_lv, "field 'myvdLv'", ListView.class);
    target.myvdStatusLy = Utils.findRequiredViewAsType(source, R.id.myvd_status_ly, "field 'myvdStatusLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVDActivity target = this.target;
    // Nulling target first makes any later unbind throw, which stops the fields from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myvdTopbar = null;
    target.myvdPaidBtn = null;
    target.myvdTotalTv = null;
    target.myvdLv = null;
    target.myvdStatusLy = null;
  }
}
