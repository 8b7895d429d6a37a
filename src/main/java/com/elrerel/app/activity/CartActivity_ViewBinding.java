/*
 * Connects CartActivity's eight annotated view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches from the activity's window decor view, while
 * the two-argument one accepts any root view. unbind nulls every field and refuses a second call.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing under source or its
    // view is not of the given class, so a mismatched layout fails here rather than later as a
    // null field.
    target.cartTopbar = Utils.findRequiredViewAsType(source, R.id.cart_topbar, "field 'cartTopbar'", MyTopBar.class);
    target.cartLv = Utils.findRequiredViewAsType(source, R.id.cart_lv, "field 'cartLv'", ListView.class);
    target.cartSelectall = Utils.findRequiredViewAsType(source, R.id.cart_selectall, "field 'cartSelectall'", CheckBox.class);
    target.cartNowpayBtn = Utils.findRequiredViewAsType(source, R.id.cart_nowpay_btn, "field 'cartNowpayBtn'", Button.class);
    // Binds whichever view with id cart_buymore_btn the lookup finds under source; the copy of
    // that id inside noitemview is wired separately by CartActivity.
    target.cartBuymoreBtn = Utils.findRequiredViewAsType(source, R.id.cart_buymore_btn, "field 'cartBuymoreBtn'", Button.class);
    target.cartAmountTv = Utils.findRequiredViewAsType(source, R.id.cart_amount_tv, "field 'cartAmountTv'", TextView.class);
    target.cartAmountLy = Utils.findRequiredViewAsType(source, R.id.cart_amount_ly, "field 'cartAmountLy'", LinearLayout.class);
    target.cartRy = Utils.findRequiredViewAsType(source, R.id.cart_ry, "field 'cartRy'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the null check above and
    // throws.
    this.target = null;

    target.cartTopbar = null;
    target.cartLv = null;
    target.cartSelectall = null;
    target.cartNowpayBtn = null;
    target.cartBuymoreBtn = null;
    target.cartAmountTv = null;
    target.cartAmountLy = null;
    target.cartRy = null;
  }
}
