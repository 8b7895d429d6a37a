/*
 * Binds ReceiverAddressActivity's top bar, list view and add-button fields by id and clears them
 * on unbind. Both constructors end in the two-argument one, and the first passes the activity
 * window's decor view as the search root.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ReceiverAddressActivity_ViewBinding implements Unbinder {
  private ReceiverAddressActivity target;

  @UiThread
  public ReceiverAddressActivity_ViewBinding(ReceiverAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverAddressActivity_ViewBinding(ReceiverAddressActivity target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, fails here with an exception that names the
    // field.
    target.raTopbar = Utils.findRequiredViewAsType(source, R.id.ra_topbar, "field 'raTopbar'", MyTopBar.class);
    target.rdLv = Utils.findRequiredViewAsType(source, R.id.rd_lv, "field 'rdLv'", ListView.class);
    target.raAddBtn = Utils.findRequiredViewAsType(source, R.id.ra_add_btn, "field 'raAddBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverAddressActivity target = this.target;
    // target acts as a once-only flag: the first unbind clears it, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.raTopbar = null;
    target.rdLv = null;
    target.raAddBtn = null;
  }
}
