/*
 * Connects each @BindView field of ToVDActivity to its view. Every view is found by id under a
 * root view, and each lookup fails straight away if the view is missing or of the wrong class.
 * unbind nulls all six fields and releases the activity, and it may run only once.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ToVDActivity_ViewBinding implements Unbinder {
  private ToVDActivity target;

  @UiThread
  public ToVDActivity_ViewBinding(ToVDActivity target) {
    // With no root given, the activity window's decor view serves as the root, so every view in
    // the set content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToVDActivity_ViewBinding(ToVDActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view can't be cast; the quoted
    // field name goes into that error message.
    target.tvdTjrEdt = Utils.findRequiredViewAsType(source, R.id.tvd_tjr_edt, "field 'tvdTjrEdt'", EditText.class);
    target.tvdKeeperEdt = Utils.findRequiredViewAsType(source, R.id.tvd_keeper_edt, "field 'tvdKeeperEdt'", EditText.class);
    target.tvdShopEdt = Utils.findRequiredViewAsType(source, R.id.tvd_shop_edt, "field 'tvdShopEdt'", EditText.class);
    target.tvdPhoneEdt = Utils.findRequiredViewAsType(source, R.id.tvd_phone_edt, "field 'tvdPhoneEdt'", EditText.class);
    target.tvdAddressTv = Utils.findRequiredViewAsType(source, R.id.tvd_address_tv, "field 'tvdAddressTv'", TextView.class);
    target.tvdTopbar = Utils.findRequiredViewAsType(source, R.id.tvd_topbar, "field 'tvdTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToVDActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdTjrEdt = null;
    target.tvdKeeperEdt = null;
    target.tvdShopEdt = null;
    target.tvdPhoneEdt = null;
    target.tvdAddressTv = null;
    target.tvdTopbar = null;
  }
}
