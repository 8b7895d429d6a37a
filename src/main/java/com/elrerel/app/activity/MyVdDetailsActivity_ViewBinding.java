/*
 * ButterKnife binding for MyVdDetailsActivity, located by ButterKnife.bind(this) in onCreate. The
 * constructor looks up each of the eight annotated views by id and assigns them to the activity's
 * fields. unbind sets those fields and its own target reference back to null.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class MyVdDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
	 * detected.
	 */
	private MyVdDetailsActivity target;

	@UiThread
	public MyVdDetailsActivity_ViewBinding(MyVdDetailsActivity target) {
		// With no source view given, the window's decor view is searched, so setContentView must
		// already have run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyVdDetailsActivity_ViewBinding(MyVdDetailsActivity target, View source) {
		this.target = target;

		// Each lookup requires the view to exist with the given class; the quoted field name is
		// used in the exception when it does not.
		target.vddTopbar = Utils.findRequiredViewAsType(source, R.id.vdd_topbar, "field 'vddTopbar'", MyTopBar.class);
		target.vddLogoImg = Utils.findRequiredViewAsType(source, R.id.vdd_logo_img, "field 'vddLogoImg'", ImageView.class);
		target.vddKeeperTv = Utils.findRequiredViewAsType(source, R.id.vdd_keeper_tv, "field 'vddKeeperTv'", TextView.class);
		target.vddShopTv = Utils.findRequiredViewAsType(source, R.id.vdd_shop_tv, "field 'vddShopTv'", TextView.class);
		target.vddPhoneTv = Utils.findRequiredViewAsType(source, R.id.vdd_phone_tv, "field 'vddPhoneTv'", TextView.class);
		target.vddAddressTv = Utils.findRequiredViewAsType(source, R.id.vdd_address_tv, "field 'vddAddressTv'", TextView.class);
		target.vddDetailsTv = Utils.findRequiredViewAsType(source, R.id.vdd_details_tv, "field 'vddDetailsTv'", TextView.class);
		target.vddProfitTv = Utils.findRequiredViewAsType(source, R.id.vdd_profit_tv, "field 'vddProfitTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyVdDetailsActivity target = this.target;
		// A second unbind fails here because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vddTopbar = null;
		target.vddLogoImg = null;
		target.vddKeeperTv = null;
		target.vddShopTv = null;
		target.vddPhoneTv = null;
		target.vddAddressTv = null;
		target.vddDetailsTv = null;
		target.vddProfitTv = null;
	}
}
