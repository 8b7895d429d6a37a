/*
 * Binds the views declared with @BindView in ChangePswdActivity by id and clears them again on
 * unbind. The constructors look up each field's view in a source view, and unbind nulls both the
 * target reference and every bound field.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ChangePswdActivity_ViewBinding implements Unbinder {
  private ChangePswdActivity target;

  @UiThread
  public ChangePswdActivity_ViewBinding(ChangePswdActivity target) {
    // With no source view given, the lookup runs against the activity window's decor view, which
    // holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePswdActivity_ViewBinding(ChangePswdActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted field name
    // is used in the error raised when the view is missing or has the wrong type.
    target.pswdTopbar = Utils.findRequiredViewAsType(source, R.id.pswd_topbar, "field 'pswdTopbar'", MyTopBar.class);
    target.pswdPhoneNumEdt = Utils.findRequiredViewAsType(source, R.id.pswd_phoneNum_edt, "field 'pswdPhoneNumEdt'", EditText.class);
    target.pswdVerificationEdt = Utils.findRequiredViewAsType(source, R.id.pswd_verification_edt, "field 'pswdVerificationEdt'", EditText.class);
    target.pswdGetcodeBtn = Utils.findRequiredViewAsType(source, R.id.pswd_getcode_btn, "field 'pswdGetcodeBtn'", Button.class);
    target.pswdPswdEdt = Utils.findRequiredViewAsType(source, R.id.pswd_pswd_edt, "field 'pswdPswdEdt'", EditText.class);
    target.pswdPswdagainEdt = Utils.findRequiredViewAsType(source, R.id.pswd_pswdagain_edt, "field 'pswdPswdagainEdt'", EditText.class);
    target.pswdBtn = Utils.findRequiredViewAsType(source, R.id.pswd_btn, "field 'pswdBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePswdActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pswdTopbar = null;
    target.pswdPhoneNumEdt = null;
    target.pswdVerificationEdt = null;
    target.pswdGetcodeBtn = null;
    target.pswdPswdEdt = null;
    target.pswdPswdagainEdt = null;
    target.pswdBtn = null;
  }
}
