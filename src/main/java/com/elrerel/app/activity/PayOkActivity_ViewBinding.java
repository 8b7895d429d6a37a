/*
 * Binds the five views of a PayOkActivity to its fields and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view. Each lookup throws
 * IllegalStateException when an id is missing or its view has the wrong class.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class PayOkActivity_ViewBinding implements Unbinder {
  private PayOkActivity target;

  @UiThread
  public PayOkActivity_ViewBinding(PayOkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOkActivity_ViewBinding(PayOkActivity target, View source) {
    this.target = target;

    target.payStatuTv = Utils.findRequiredViewAsType(source, R.id.pay_statu_tv, "field 'payStatuTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'payTimeTv'", TextView.class);
    target.payIdTv = Utils.findRequiredViewAsType(source, R.id.pay_id_tv, "field 'payIdTv'", TextView.class);
    target.payOkBtn = Utils.findRequiredViewAsType(source, R.id.pay_ok_btn, "field 'payOkBtn'", Button.class);
    target.poTopbar = Utils.findRequiredViewAsType(source, R.id.po_topbar, "field 'poTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes any second unbind throw at the check above, after the fields
    // below have already been released once.
    this.target = null;

    target.payStatuTv = null;
    target.payTimeTv = null;
    target.payIdTv = null;
    target.payOkBtn = null;
    target.poTopbar = null;
  }
}
