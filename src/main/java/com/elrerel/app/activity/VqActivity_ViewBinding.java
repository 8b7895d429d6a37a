/*
 * Fills the eight view fields of VqActivity from the layout and sets them all to null on unbind.
 * The one-argument constructor searches the window's decor view, so it works only after
 * setContentView has inflated the layout. Any missing id or wrong view class throws during
 * construction.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class VqActivity_ViewBinding implements Unbinder {
  private VqActivity target;

  @UiThread
  public VqActivity_ViewBinding(VqActivity target) {
    // Delegates to the two-argument form, with the whole window hierarchy as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VqActivity_ViewBinding(VqActivity target, View source) {
    this.target = target;

    target.vqTopbar = Utils.findRequiredViewAsType(source, R.id.vq_topbar, "field 'vqTopbar'", MyTopBar.class);
    target.vqNumTv = Utils.findRequiredViewAsType(source, R.id.vq_num_tv, "field 'vqNumTv'", TextView.class);
    target.vqTurnoutBtn = Utils.findRequiredViewAsType(source, R.id.vq_turnout_btn, "field 'vqTurnoutBtn'", Button.class);
    target.vqCzBtn = Utils.findRequiredViewAsType(source, R.id.vq_cz_btn, "field 'vqCzBtn'", Button.class);
    target.vqOldTv = Utils.findRequiredViewAsType(source, R.id.vq_old_tv, "field 'vqOldTv'", TextView.class);
    target.vqExchangeBtn = Utils.findRequiredViewAsType(source, R.id.vq_exchange_btn, "field 'vqExchangeBtn'", Button.class);
    target.vqTipTv = Utils.findRequiredViewAsType(source, R.id.vq_tip_tv, "field 'vqTipTv'", TextView.class);
    target.vqTipLy = Utils.findRequiredViewAsType(source, R.id.vq_tip_ly, "field 'vqTipLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VqActivity target = this.target;
    // Calling unbind a second time throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any later call; the fields are then set
    // to null so the activity drops its references to the views.
    this.target = null;

    target.vqTopbar = null;
    target.vqNumTv = null;
    target.vqTurnoutBtn = null;
    target.vqCzBtn = null;
    target.vqOldTv = null;
    target.vqExchangeBtn = null;
    target.vqTipTv = null;
    target.vqTipLy = null;
  }
}
