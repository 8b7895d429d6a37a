/*
 * Binds the welcome screen's WebView and countdown view from the inflated layout and releases both
 * on unbind; each lookup throws if its id is missing or the view has another type.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.view.CountDownProgressView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.welWeb = Utils.findRequiredViewAsType(source, R.id.wel_web, "field 'welWeb'", WebView.class);
    target.welProgress = Utils.findRequiredViewAsType(source, R.id.wel_progress, "field 'welProgress'", CountDownProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Throws on a second unbind, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welWeb = null;
    target.welProgress = null;
  }
}
