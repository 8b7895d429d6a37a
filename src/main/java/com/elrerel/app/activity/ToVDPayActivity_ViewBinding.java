/*
 * Connects the six @BindView fields of ToVDPayActivity to views found by id under a root view.
 * Each lookup checks the view's class and throws at once if the id is missing or the type differs,
 * naming the field in the message. unbind reverses the process: it drops the activity reference,
 * nulls every bound field, and refuses a second call.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ToVDPayActivity_ViewBinding implements Unbinder {
  private ToVDPayActivity target;

  @UiThread
  public ToVDPayActivity_ViewBinding(ToVDPayActivity target) {
    // The one-argument form uses the window's decor view as the root, which holds the layout set
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToVDPayActivity_ViewBinding(ToVDPayActivity target, View source) {
    this.target = target;

    // A missing or mistyped view fails here at bind time, before any later use of the field.
    target.tovdpayTopbar = Utils.findRequiredViewAsType(source, R.id.tovdpay_topbar, "field 'tovdpayTopbar'", MyTopBar.class);
    target.tovdMoneyTv = Utils.findRequiredViewAsType(source, R.id.tovd_money_tv, "field 'tovdMoneyTv'", TextView.class);
    target.tovdpayBtn = Utils.findRequiredViewAsType(source, R.id.tovdpay_btn, "field 'tovdpayBtn'", Button.class);
    target.tovdNoteTv = Utils.findRequiredViewAsType(source, R.id.tovd_note_tv, "field 'tovdNoteTv'", TextView.class);
    target.tovdNoteLy = Utils.findRequiredViewAsType(source, R.id.tovd_note_ly, "field 'tovdNoteLy'", LinearLayout.class);
    target.tovdpay1Btn = Utils.findRequiredViewAsType(source, R.id.tovdpay1_btn, "field 'tovdpay1Btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToVDPayActivity target = this.target;
    // Throws if bindings were already released. target is cleared before the fields are nulled, so
    // a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tovdpayTopbar = null;
    target.tovdMoneyTv = null;
    target.tovdpayBtn = null;
    target.tovdNoteTv = null;
    target.tovdNoteLy = null;
    target.tovdpay1Btn = null;
  }
}
