/*
 * Attaches PaywordsetActivity's two @BindView fields to their views by id and detaches them again.
 * The one-argument constructor uses the activity window's decor view as the search root; unbind
 * nulls the fields.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.passward.SetPasswordView;

public class PaywordsetActivity_ViewBinding implements Unbinder {
  private PaywordsetActivity target;

  @UiThread
  public PaywordsetActivity_ViewBinding(PaywordsetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaywordsetActivity_ViewBinding(PaywordsetActivity target, View source) {
    this.target = target;

    target.paywordTopbar = Utils.findRequiredViewAsType(source, R.id.payword_topbar, "field 'paywordTopbar'", MyTopBar.class);
    target.setpswd = Utils.findRequiredViewAsType(source, R.id.setpswd, "field 'setpswd'", SetPasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaywordsetActivity target = this.target;
    // target doubles as a once-only flag: the first unbind clears it, so any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paywordTopbar = null;
    target.setpswd = null;
  }
}
