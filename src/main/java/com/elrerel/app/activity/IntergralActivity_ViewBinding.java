/*
 * Binds IntergralActivity's five annotated views, the top bar, two text views, the exchange field
 * and its button, and clears them again. The constructor finds each view by id in a root view and
 * assigns it to the activity's field, and unbind sets the same five fields back to null. Any of
 * these views that is missing from the layout makes binding fail.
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

public class IntergralActivity_ViewBinding implements Unbinder {
  private IntergralActivity target;

  @UiThread
  public IntergralActivity_ViewBinding(IntergralActivity target) {
    // With no root view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergralActivity_ViewBinding(IntergralActivity target, View source) {
    this.target = target;

    target.pUserTv = Utils.findRequiredViewAsType(source, R.id.p_user_tv, "field 'pUserTv'", TextView.class);
    target.pTyjfTv = Utils.findRequiredViewAsType(source, R.id.p_tyjf_tv, "field 'pTyjfTv'", TextView.class);
    target.pIexchangeEdit = Utils.findRequiredViewAsType(source, R.id.p_iexchange_edit, "field 'pIexchangeEdit'", EditText.class);
    target.pExchangeBtn = Utils.findRequiredViewAsType(source, R.id.p_exchange_btn, "field 'pExchangeBtn'", Button.class);
    target.pTopbar = Utils.findRequiredViewAsType(source, R.id.p_topbar, "field 'pTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergralActivity target = this.target;
    // Bindings can be cleared only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pUserTv = null;
    target.pTyjfTv = null;
    target.pIexchangeEdit = null;
    target.pExchangeBtn = null;
    target.pTopbar = null;
  }
}
