/*
 * Binds the six views of the payment screen onto ToTGPayActivity's fields and clears them on
 * unbind. These are the top bar, amount text, two pay buttons, tips text and tips row. The
 * activity-only constructor roots every lookup at the window decor view. Each view is required, so
 * a missing id or mismatched type fails at binding. The activity's response handler writes to the
 * buttons and tips views and relies on them being set.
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

/**
 * 支付
 */

public class ToTGPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ToTGPayActivity target;

  @UiThread
  public ToTGPayActivity_ViewBinding(ToTGPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToTGPayActivity_ViewBinding(ToTGPayActivity target, View source) {
    this.target = target;

    // A failed lookup reports the quoted field description in its exception.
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
    ToTGPayActivity target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the view references held by the activity.
    target.tovdpayTopbar = null;
    target.tovdMoneyTv = null;
    target.tovdpayBtn = null;
    target.tovdNoteTv = null;
    target.tovdNoteLy = null;
    target.tovdpay1Btn = null;
  }
}
