/*
 * Connects each annotated field of AddBankCardActivity to its view in the layout, and clears those
 * links again in unbind. The constructor finds each view by id under the given root and casts it
 * to the field's type. unbind then nulls every field and this object's reference to the activity.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null means the bindings were cleared.
   */
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    // With no root given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // Fails if the id is not found or the view has the wrong type; the message names the field.
    target.bankTopbar = Utils.findRequiredViewAsType(source, R.id.bank_topbar, "field 'bankTopbar'", MyTopBar.class);
    target.bankCardholderEdt = Utils.findRequiredViewAsType(source, R.id.bank_cardholder_edt, "field 'bankCardholderEdt'", EditText.class);
    target.bankCardEdt = Utils.findRequiredViewAsType(source, R.id.bank_card_edt, "field 'bankCardEdt'", EditText.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    target.bankBtn = Utils.findRequiredViewAsType(source, R.id.bank_btn, "field 'bankBtn'", Button.class);
    target.bankPhonenumEdt = Utils.findRequiredViewAsType(source, R.id.bank_phonenum_edt, "field 'bankPhonenumEdt'", EditText.class);
    target.bankChooseTv = Utils.findRequiredViewAsType(source, R.id.bank_choose_tv, "field 'bankChooseTv'", TextView.class);
    target.bankBranchEdt = Utils.findRequiredViewAsType(source, R.id.bank_branch_edt, "field 'bankBranchEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankTopbar = null;
    target.bankCardholderEdt = null;
    target.bankCardEdt = null;
    target.bankNameTv = null;
    target.bankBtn = null;
    target.bankPhonenumEdt = null;
    target.bankChooseTv = null;
    target.bankBranchEdt = null;
  }
}
