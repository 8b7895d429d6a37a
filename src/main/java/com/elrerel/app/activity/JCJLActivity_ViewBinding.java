/*
 * Binds the activity's top bar and list fields to views found by id, and clears those fields again
 * on unbind.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class JCJLActivity_ViewBinding implements Unbinder {
  private JCJLActivity target;

  @UiThread
  public JCJLActivity_ViewBinding(JCJLActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JCJLActivity_ViewBinding(JCJLActivity target, View source) {
    this.target = target;

    target.jcjlTopbar = Utils.findRequiredViewAsType(source, R.id.jcjl_topbar, "field 'jcjlTopbar'", MyTopBar.class);
    target.jcjlLv = Utils.findRequiredViewAsType(source, R.id.jcjl_lv, "field 'jcjlLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JCJLActivity target = this.target;
    // Unbinding a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcjlTopbar = null;
    target.jcjlLv = null;
  }
}
