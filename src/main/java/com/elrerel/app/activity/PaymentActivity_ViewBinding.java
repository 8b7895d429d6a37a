/*
 * Binds a PaymentActivity's top bar, text view, button and two MyListView lists to its fields, and
 * unbind nulls them again. Construction from the activity alone searches its window decor view, so
 * the content view must already be set. unbind may run only once; a second call throws
 * IllegalStateException.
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
import com.elrerel.app.view.MyListView;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.payTopbar = Utils.findRequiredViewAsType(source, R.id.pay_topbar, "field 'payTopbar'", MyTopBar.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    // Both lists are cast to MyListView, so the layout must use that class for pay_lv and
    // ticket_lv, or binding throws.
    target.payLv = Utils.findRequiredViewAsType(source, R.id.pay_lv, "field 'payLv'", MyListView.class);
    target.payEnterBtn = Utils.findRequiredViewAsType(source, R.id.pay_enter_btn, "field 'payEnterBtn'", Button.class);
    target.ticketLv = Utils.findRequiredViewAsType(source, R.id.ticket_lv, "field 'ticketLv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTopbar = null;
    target.payTv = null;
    target.payLv = null;
    target.payEnterBtn = null;
    target.ticketLv = null;
  }
}
