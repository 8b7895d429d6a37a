/*
 * Binds ChatListActivity's clTopbar field to the cl_topbar view and releases it again. The
 * one-argument constructor searches the window's decor view, and a missing or mistyped view makes
 * findRequiredViewAsType throw. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;

    target.clTopbar = Utils.findRequiredViewAsType(source, R.id.cl_topbar, "field 'clTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clTopbar = null;
  }
}
