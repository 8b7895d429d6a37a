/*
 * Connects BindPhoneActivity's five annotated view fields to views found by id, and clears them
 * again. The one-argument constructor uses the activity's window decor view as the search root;
 * unbind nulls the fields and may run only once.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Delegating with the decor view makes every lookup search the activity's whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent under source or its view has
    // another class, so a layout mismatch fails here rather than later as a null field.
    target.bpTopbar = Utils.findRequiredViewAsType(source, R.id.bp_topbar, "field 'bpTopbar'", MyTopBar.class);
    target.bpPhoneTv = Utils.findRequiredViewAsType(source, R.id.bp_phone_tv, "field 'bpPhoneTv'", TextView.class);
    target.bpVerificationEdt = Utils.findRequiredViewAsType(source, R.id.bp_verification_edt, "field 'bpVerificationEdt'", EditText.class);
    target.bpGetcodeBtn = Utils.findRequiredViewAsType(source, R.id.bp_getcode_btn, "field 'bpGetcodeBtn'", Button.class);
    target.bpEnterBtn = Utils.findRequiredViewAsType(source, R.id.bp_enter_btn, "field 'bpEnterBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // target is cleared before the fields, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bpTopbar = null;
    target.bpPhoneTv = null;
    target.bpVerificationEdt = null;
    target.bpGetcodeBtn = null;
    target.bpEnterBtn = null;
  }
}
