/*
 * Binds FpActivity's six view fields by looking up each id in a root view, and sets them all to
 * null in unbind. The one-argument constructor uses the window's decor view as the root, so it
 * must run after the layout is set. ButterKnife's findRequiredViewAsType throws when an id is
 * missing or its view has a different type.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class FpActivity_ViewBinding implements Unbinder {
    private FpActivity target;

    @UiThread
    public FpActivity_ViewBinding(FpActivity target) {
        // The decor view holds the whole layout set with setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FpActivity_ViewBinding(FpActivity target, View source) {
        this.target = target;

        target.fpTopbar = Utils.findRequiredViewAsType(source, R.id.fp_topbar, "field 'fpTopbar'", MyTopBar.class);
        target.fpUserTv = Utils.findRequiredViewAsType(source, R.id.fp_user_tv, "field 'fpUserTv'", TextView.class);
        target.fpTyjfTv = Utils.findRequiredViewAsType(source, R.id.fp_tyjf_tv, "field 'fpTyjfTv'", TextView.class);
        target.fpIexchangeEdit = Utils.findRequiredViewAsType(source, R.id.fp_iexchange_edit, "field 'fpIexchangeEdit'", EditText.class);
        target.fpExchangeBtn = Utils.findRequiredViewAsType(source, R.id.fp_exchange_btn, "field 'fpExchangeBtn'", Button.class);
        target.fpTurnoutBtn = Utils.findRequiredViewAsType(source, R.id.fp_turnout_btn, "field 'fpTurnoutBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FpActivity target = this.target;
        // A second unbind call throws, since the target is already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fpTopbar = null;
        target.fpUserTv = null;
        target.fpTyjfTv = null;
        target.fpIexchangeEdit = null;
        target.fpExchangeBtn = null;
        target.fpTurnoutBtn = null;
    }
}
