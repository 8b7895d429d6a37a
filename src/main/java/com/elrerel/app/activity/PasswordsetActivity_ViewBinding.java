/*
 * Binds the two rows and the top bar of a PasswordsetActivity and nulls them on unbind. A lookup
 * fails with IllegalStateException when an id is absent or its view is of another class.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class PasswordsetActivity_ViewBinding implements Unbinder {
  private PasswordsetActivity target;

  @UiThread
  public PasswordsetActivity_ViewBinding(PasswordsetActivity target) {
    // Uses the window's decor view as the root, so binding works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordsetActivity_ViewBinding(PasswordsetActivity target, View source) {
    this.target = target;

    target.pswdLoginLy = Utils.findRequiredViewAsType(source, R.id.pswd_login_ly, "field 'pswdLoginLy'", LinearLayout.class);
    target.pswdPayLy = Utils.findRequiredViewAsType(source, R.id.pswd_pay_ly, "field 'pswdPayLy'", LinearLayout.class);
    target.pswdTopbar = Utils.findRequiredViewAsType(source, R.id.pswd_topbar, "field 'pswdTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordsetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the instance is spent, and a repeat unbind throws at the check above.
    this.target = null;

    target.pswdLoginLy = null;
    target.pswdPayLy = null;
    target.pswdTopbar = null;
  }
}
