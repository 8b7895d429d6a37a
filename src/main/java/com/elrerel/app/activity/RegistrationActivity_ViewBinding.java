/*
 * Connects the ten @BindView fields of RegistrationActivity to views found under a root view, and
 * drops them again on unbind. Each lookup passes the field name for its error message and the
 * expected class. A missing id or a view of another type therefore fails at bind time, not at
 * first use. The views are stored straight into the activity's package-visible fields. This is why
 * those fields cannot be private.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first, as it does
    // in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout the activity sets must contain all ten ids with
    // views of the matching types.
    target.regisTopbar = Utils.findRequiredViewAsType(source, R.id.regis_topbar, "field 'regisTopbar'", MyTopBar.class);
    target.regisPhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.regis_phoneNum_edt, "field 'regisPhoneNumEdt'", EditText.class);
    target.regisVerificationEdt = Utils.findRequiredViewAsType(source, R.id.regis_verification_edt, "field 'regisVerificationEdt'", EditText.class);
    target.regisGetcodeBtn = Utils.findRequiredViewAsType(source, R.id.regis_getcode_btn, "field 'regisGetcodeBtn'", Button.class);
    target.regisPswdEdt = Utils.findRequiredViewAsType(source, R.id.regis_pswd_edt, "field 'regisPswdEdt'", EditText.class);
    target.regisPswdagainEdt = Utils.findRequiredViewAsType(source, R.id.regis_pswdagain_edt, "field 'regisPswdagainEdt'", EditText.class);
    target.regisChooseImg = Utils.findRequiredViewAsType(source, R.id.regis_choose_img, "field 'regisChooseImg'", ImageButton.class);
    target.regisBtn = Utils.findRequiredViewAsType(source, R.id.regis_btn, "field 'regisBtn'", Button.class);
    target.regisAgreementBtn = Utils.findRequiredViewAsType(source, R.id.regis_agreement_btn, "field 'regisAgreementBtn'", Button.class);
    target.regisPhoneTjrEdt = Utils.findRequiredViewAsType(source, R.id.regis_phoneTjr_edt, "field 'regisPhoneTjrEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // unbind may run only once. The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to each bound view. After this the activity must not use
    // those fields.
    target.regisTopbar = null;
    target.regisPhoneNumEdt = null;
    target.regisVerificationEdt = null;
    target.regisGetcodeBtn = null;
    target.regisPswdEdt = null;
    target.regisPswdagainEdt = null;
    target.regisChooseImg = null;
    target.regisBtn = null;
    target.regisAgreementBtn = null;
    target.regisPhoneTjrEdt = null;
  }
}
