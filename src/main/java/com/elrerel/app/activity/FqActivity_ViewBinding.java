/*
 * Looks up each of FqActivity's five bound views by id in a root view and assigns it to the
 * matching field; a missing view or a wrong type makes the lookup fail. unbind nulls those fields
 * and can run only once.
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

public class FqActivity_ViewBinding implements Unbinder {
  private FqActivity target;

  @UiThread
  public FqActivity_ViewBinding(FqActivity target) {
    // Uses the window's decor view as the root, so it works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FqActivity_ViewBinding(FqActivity target, View source) {
    this.target = target;

    target.fqTopbar = Utils.findRequiredViewAsType(source, R.id.fq_topbar, "field 'fqTopbar'", MyTopBar.class);
    target.fqNumTv = Utils.findRequiredViewAsType(source, R.id.fq_num_tv, "field 'fqNumTv'", TextView.class);
    target.fqTurnoutBtn = Utils.findRequiredViewAsType(source, R.id.fq_turnout_btn, "field 'fqTurnoutBtn'", Button.class);
    target.fqNote = Utils.findRequiredViewAsType(source, R.id.fq_note, "field 'fqNote'", TextView.class);
    target.fqNoteLy = Utils.findRequiredViewAsType(source, R.id.fq_note_ly, "field 'fqNoteLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FqActivity target = this.target;
    // target is cleared below, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fqTopbar = null;
    target.fqNumTv = null;
    target.fqTurnoutBtn = null;
    target.fqNote = null;
    target.fqNoteLy = null;
  }
}
