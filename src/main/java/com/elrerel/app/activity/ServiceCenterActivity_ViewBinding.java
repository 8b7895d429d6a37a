/*
 * Binds the service-center screen's views to fields on the activity and releases them again. The
 * one-argument constructor uses the activity's window decor view as the root and hands off to the
 * two-argument one. That constructor looks up each required view by id and casts it to the field's
 * type, so a layout lacking one of these ids fails at bind time. unbind must follow binding and
 * works only once; a second call throws.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

/**
 * 服务中心
 */

public class ServiceCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. It is cleared first in unbind so that a repeated
   * call can be detected.
   */
  private ServiceCenterActivity target;

  @UiThread
  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description, which appears in the error message when the id is
    // missing or the view has another type.
    target.scTopbar = Utils.findRequiredViewAsType(source, R.id.sc_topbar, "field 'scTopbar'", MyTopBar.class);
    target.scAccountEdt = Utils.findRequiredViewAsType(source, R.id.sc_account_edt, "field 'scAccountEdt'", EditText.class);
    target.scToLy = Utils.findRequiredViewAsType(source, R.id.sc_to_ly, "field 'scToLy'", LinearLayout.class);
    target.scNumTv = Utils.findRequiredViewAsType(source, R.id.sc_num_tv, "field 'scNumTv'", TextView.class);
    target.scBtn = Utils.findRequiredViewAsType(source, R.id.sc_btn, "field 'scBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCenterActivity target = this.target;
    // Guards against double unbinding: the first call nulls target, so a second call sees null
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so the views are not held
    // after the screen is torn down.
    target.scTopbar = null;
    target.scAccountEdt = null;
    target.scToLy = null;
    target.scNumTv = null;
    target.scBtn = null;
  }
}
