/*
 * Generated ButterKnife binder that fills the ten view fields of AddSubAccountActivity from a view
 * tree and later clears them. The two-argument constructor does every lookup, each by resource id
 * and expected type, and fails with an exception when a required view is absent. unbind() reverses
 * the binding and may run only once per binder.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class AddSubAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks that the bindings are already cleared.
   */
  private AddSubAccountActivity target;

  @UiThread
  public AddSubAccountActivity_ViewBinding(AddSubAccountActivity target) {
    // The decor view is the root of the whole window, so every id inflated by setContentView is
    // reachable; this overload must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSubAccountActivity_ViewBinding(AddSubAccountActivity target, View source) {
    this.target = target;

    target.subaTopbar = Utils.findRequiredViewAsType(source, R.id.suba_topbar, "field 'subaTopbar'", MyTopBar.class);
    target.subaPhoneTjrEdt = Utils.findRequiredViewAsType(source, R.id.suba_phoneTjr_edt, "field 'subaPhoneTjrEdt'", EditText.class);
    target.subaPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.suba_phoneNum_tv, "field 'subaPhoneNumTv'", TextView.class);
    target.subaVerificationEdt = Utils.findRequiredViewAsType(source, R.id.suba_verification_edt, "field 'subaVerificationEdt'", EditText.class);
    target.subaGetcodeBtn = Utils.findRequiredViewAsType(source, R.id.suba_getcode_btn, "field 'subaGetcodeBtn'", Button.class);
    target.subaPswdEdt = Utils.findRequiredViewAsType(source, R.id.suba_pswd_edt, "field 'subaPswdEdt'", EditText.class);
    target.subaPswdagainEdt = Utils.findRequiredViewAsType(source, R.id.suba_pswdagain_edt, "field 'subaPswdagainEdt'", EditText.class);
    target.subaChooseImg = Utils.findRequiredViewAsType(source, R.id.suba_choose_img, "field 'subaChooseImg'", ImageButton.class);
    target.subaAgreementBtn = Utils.findRequiredViewAsType(source, R.id.suba_agreement_btn, "field 'subaAgreementBtn'", Button.class);
    target.subaBtn = Utils.findRequiredViewAsType(source, R.id.suba_btn, "field 'subaBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubAccountActivity target = this.target;
    // A second unbind() reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding is
    // released.
    target.subaTopbar = null;
    target.subaPhoneTjrEdt = null;
    target.subaPhoneNumTv = null;
    target.subaVerificationEdt = null;
    target.subaGetcodeBtn = null;
    target.subaPswdEdt = null;
    target.subaPswdagainEdt = null;
    target.subaChooseImg = null;
    target.subaAgreementBtn = null;
    target.subaBtn = null;
  }
}
