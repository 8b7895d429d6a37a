/*
 * Wires four views of a WybdActivity's layout into its fields and clears them again. The
 * constructor looks each view up by id under a source view, and unbind nulls the fields so the
 * activity stops holding the views.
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

public class WybdActivity_ViewBinding implements Unbinder {
  private WybdActivity target;

  @UiThread
  public WybdActivity_ViewBinding(WybdActivity target) {
    // The one-argument form uses the window's decor view as the root, so the activity's content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WybdActivity_ViewBinding(WybdActivity target, View source) {
    this.target = target;

    target.bdTopbar = Utils.findRequiredViewAsType(source, R.id.bd_topbar, "field 'bdTopbar'", MyTopBar.class);
    target.bdAccountEdt = Utils.findRequiredViewAsType(source, R.id.bd_account_edt, "field 'bdAccountEdt'", EditText.class);
    target.bdBtn = Utils.findRequiredViewAsType(source, R.id.bd_btn, "field 'bdBtn'", Button.class);
    target.bdNumTv = Utils.findRequiredViewAsType(source, R.id.bd_num_tv, "field 'bdNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WybdActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bdTopbar = null;
    target.bdAccountEdt = null;
    target.bdBtn = null;
    target.bdNumTv = null;
  }
}
