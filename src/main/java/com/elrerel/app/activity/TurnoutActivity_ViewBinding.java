/*
 * Fills the eight view fields of TurnoutActivity from its inflated views and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one takes
 * any root. Each lookup throws if an id is missing or has a different view type. unbind nulls the
 * fields and the stored target, so a second call throws.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class TurnoutActivity_ViewBinding implements Unbinder {
  private TurnoutActivity target;

  @UiThread
  public TurnoutActivity_ViewBinding(TurnoutActivity target) {
    // The decor view holds the content set by setContentView, so that call must come before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnoutActivity_ViewBinding(TurnoutActivity target, View source) {
    this.target = target;

    target.turnoutOtherRb = Utils.findRequiredViewAsType(source, R.id.turnout_other_rb, "field 'turnoutOtherRb'", RadioButton.class);
    target.turnoutFqRb = Utils.findRequiredViewAsType(source, R.id.turnout_fq_rb, "field 'turnoutFqRb'", RadioButton.class);
    target.turnoutRg = Utils.findRequiredViewAsType(source, R.id.turnout_rg, "field 'turnoutRg'", RadioGroup.class);
    target.turnoutAccountEdt = Utils.findRequiredViewAsType(source, R.id.turnout_account_edt, "field 'turnoutAccountEdt'", EditText.class);
    target.turnoutNumEdt = Utils.findRequiredViewAsType(source, R.id.turnout_num_edt, "field 'turnoutNumEdt'", EditText.class);
    target.turnoutBtn = Utils.findRequiredViewAsType(source, R.id.turnout_btn, "field 'turnoutBtn'", Button.class);
    target.turnpoutTopbar = Utils.findRequiredViewAsType(source, R.id.turnpout_topbar, "field 'turnpoutTopbar'", MyTopBar.class);
    target.turnoutToLy = Utils.findRequiredViewAsType(source, R.id.turnout_to_ly, "field 'turnoutToLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TurnoutActivity target = this.target;
    // A null target means unbind already ran; clearing it before the fields makes any repeat call
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.turnoutOtherRb = null;
    target.turnoutFqRb = null;
    target.turnoutRg = null;
    target.turnoutAccountEdt = null;
    target.turnoutNumEdt = null;
    target.turnoutBtn = null;
    target.turnpoutTopbar = null;
    target.turnoutToLy = null;
  }
}
