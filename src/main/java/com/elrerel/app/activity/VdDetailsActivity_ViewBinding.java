/*
 * Connects VdDetailsActivity's seven @BindView fields to the views in its layout and clears them
 * again later. The noData placeholder is not among them, because initView looks it up itself.
 * ButterKnife.bind(this) in onCreate finds this class by its name and calls the one-argument
 * constructor.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.MyListView;

public class VdDetailsActivity_ViewBinding implements Unbinder {
  private VdDetailsActivity target;

  @UiThread
  public VdDetailsActivity_ViewBinding(VdDetailsActivity target) {
    // Uses the decor view as the search root, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VdDetailsActivity_ViewBinding(VdDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the quoted field name identifies which
    // binding failed.
    target.vddTopbar = Utils.findRequiredViewAsType(source, R.id.vdd_topbar, "field 'vddTopbar'", MyTopBar.class);
    target.vddLogoImg = Utils.findRequiredViewAsType(source, R.id.vdd_logo_img, "field 'vddLogoImg'", ImageView.class);
    target.vddRefersh = Utils.findRequiredViewAsType(source, R.id.vdd_refersh, "field 'vddRefersh'", SmartRefreshLayout.class);
    target.vddLv = Utils.findRequiredViewAsType(source, R.id.vdd_lv, "field 'vddLv'", MyListView.class);
    target.vddPhoneTv = Utils.findRequiredViewAsType(source, R.id.vdd_phone_tv, "field 'vddPhoneTv'", TextView.class);
    target.vddTopLy = Utils.findRequiredViewAsType(source, R.id.vdd_top_ly, "field 'vddTopLy'", LinearLayout.class);
    target.vddAddressTv = Utils.findRequiredViewAsType(source, R.id.vdd_address_tv, "field 'vddAddressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VdDetailsActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's refresh and list callbacks would find these fields null.
    target.vddTopbar = null;
    target.vddLogoImg = null;
    target.vddRefersh = null;
    target.vddLv = null;
    target.vddPhoneTv = null;
    target.vddTopLy = null;
    target.vddAddressTv = null;
  }
}
