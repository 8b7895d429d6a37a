/*
 * Binds the settings screen's top bar, push image, logout button, environment label and row, and
 * about row onto SetActivity's fields, and clears them on unbind. Building the binding from the
 * activity alone roots the lookups at the window's decor view. Each view is required, so a missing
 * id or wrong type fails during binding rather than later. The activity's onCreate uses these
 * fields right after binding and relies on all of them being non-null.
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

/**
 * 设置
 */

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // The description string appears in the exception if the lookup fails.
    target.setTopbar = Utils.findRequiredViewAsType(source, R.id.set_topbar, "field 'setTopbar'", MyTopBar.class);
    target.jpushOnoffImg = Utils.findRequiredViewAsType(source, R.id.jpush_onoff_img, "field 'jpushOnoffImg'", ImageView.class);
    target.setOutBtn = Utils.findRequiredViewAsType(source, R.id.set_out_btn, "field 'setOutBtn'", Button.class);
    target.setEnvironmentTv = Utils.findRequiredViewAsType(source, R.id.set_environment_tv, "field 'setEnvironmentTv'", TextView.class);
    target.setEnvironmentLy = Utils.findRequiredViewAsType(source, R.id.set_environment_ly, "field 'setEnvironmentLy'", LinearLayout.class);
    target.setAboutusLy = Utils.findRequiredViewAsType(source, R.id.set_aboutus_ly, "field 'setAboutusLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Only one unbind per binding is allowed; the target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's hold on its views.
    target.setTopbar = null;
    target.jpushOnoffImg = null;
    target.setOutBtn = null;
    target.setEnvironmentTv = null;
    target.setEnvironmentLy = null;
    target.setAboutusLy = null;
  }
}
