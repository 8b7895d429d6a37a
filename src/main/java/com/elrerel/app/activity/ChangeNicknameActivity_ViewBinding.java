/*
 * Connects ChangeNicknameActivity's top bar and nickname field to views found by id, and clears
 * both on unbind. The one-argument constructor searches from the window decor view; unbind may run
 * only once.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  private ChangeNicknameActivity target;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field.
    target.cnTopbar = Utils.findRequiredViewAsType(source, R.id.cn_topbar, "field 'cnTopbar'", MyTopBar.class);
    target.cnNicknameEdt = Utils.findRequiredViewAsType(source, R.id.cn_nickname_edt, "field 'cnNicknameEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    // target is cleared first, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cnTopbar = null;
    target.cnNicknameEdt = null;
  }
}
