/*
 * Connects GoodsDetailsActivity's annotated view fields to the views of its layout and clears them
 * again. The constructor looks up each field's id under a source view (by default the window's
 * decor view) and assigns it with a type check. unbind sets every field back to null and can run
 * only once, since it throws after the target has been cleared.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.youth.banner.Banner;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private GoodsDetailsActivity target;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // Uses the decor view so the lookups cover the whole content set by setContentView, which must
    // run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given class; the quoted field name appears
    // in the error when it does not.
    target.gdTopbar = Utils.findRequiredViewAsType(source, R.id.gd_topbar, "field 'gdTopbar'", MyTopBar.class);
    target.gdBanner = Utils.findRequiredViewAsType(source, R.id.gd_banner, "field 'gdBanner'", Banner.class);
    target.gdDiscountTv = Utils.findRequiredViewAsType(source, R.id.gd_discount_tv, "field 'gdDiscountTv'", TextView.class);
    target.gdPriceTv = Utils.findRequiredViewAsType(source, R.id.gd_price_tv, "field 'gdPriceTv'", TextView.class);
    target.gdNameTv = Utils.findRequiredViewAsType(source, R.id.gd_name_tv, "field 'gdNameTv'", TextView.class);
    target.gdFreightTv = Utils.findRequiredViewAsType(source, R.id.gd_freight_tv, "field 'gdFreightTv'", TextView.class);
    target.gdSpecificationLy = Utils.findRequiredViewAsType(source, R.id.gd_specification_ly, "field 'gdSpecificationLy'", LinearLayout.class);
    target.gdMerlogoImg = Utils.findRequiredViewAsType(source, R.id.gd_merlogo_img, "field 'gdMerlogoImg'", ImageView.class);
    target.gdMernameTv = Utils.findRequiredViewAsType(source, R.id.gd_mername_tv, "field 'gdMernameTv'", TextView.class);
    target.gdMersalesTv = Utils.findRequiredViewAsType(source, R.id.gd_mersales_tv, "field 'gdMersalesTv'", TextView.class);
    target.gdCartLy = Utils.findRequiredViewAsType(source, R.id.gd_cart_ly, "field 'gdCartLy'", LinearLayout.class);
    target.gdAddbuycartBtn = Utils.findRequiredViewAsType(source, R.id.gd_addbuycart_btn, "field 'gdAddbuycartBtn'", Button.class);
    target.gdBuynowBtn = Utils.findRequiredViewAsType(source, R.id.gd_buynow_btn, "field 'gdBuynowBtn'", Button.class);
    target.gdBottomLy = Utils.findRequiredViewAsType(source, R.id.gd_bottom_ly, "field 'gdBottomLy'", LinearLayout.class);
    target.gdSaleLy = Utils.findRequiredViewAsType(source, R.id.gd_sale_ly, "field 'gdSaleLy'", LinearLayout.class);
    target.gdSalestarttimeTv = Utils.findRequiredViewAsType(source, R.id.gd_salestarttime_tv, "field 'gdSalestarttimeTv'", TextView.class);
    target.gdSaleendtimeTv = Utils.findRequiredViewAsType(source, R.id.gd_saleendtime_tv, "field 'gdSaleendtimeTv'", TextView.class);
    target.gdGovdLy = Utils.findRequiredViewAsType(source, R.id.gd_govd_ly, "field 'gdGovdLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // A second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, while the local copy is used for the resets below.
    this.target = null;

    // Only the annotated fields are reset; gdWebView and the activity's other fields are left
    // untouched.
    target.gdTopbar = null;
    target.gdBanner = null;
    target.gdDiscountTv = null;
    target.gdPriceTv = null;
    target.gdNameTv = null;
    target.gdFreightTv = null;
    target.gdSpecificationLy = null;
    target.gdMerlogoImg = null;
    target.gdMernameTv = null;
    target.gdMersalesTv = null;
    target.gdCartLy = null;
    target.gdAddbuycartBtn = null;
    target.gdBuynowBtn = null;
    target.gdBottomLy = null;
    target.gdSaleLy = null;
    target.gdSalestarttimeTv = null;
    target.gdSaleendtimeTv = null;
    target.gdGovdLy = null;
  }
}
