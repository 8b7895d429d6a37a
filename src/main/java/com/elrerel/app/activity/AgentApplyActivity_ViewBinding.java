/*
 * Generated ButterKnife binder that assigns AgentApplyActivity's five annotated view fields from a
 * view tree by id and expected type, then clears them on unbind. A required view that is missing
 * makes the constructor throw. unbind() is allowed once.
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
import com.elrerel.app.view.MyListView;

public class AgentApplyActivity_ViewBinding implements Unbinder {
  private AgentApplyActivity target;

  @UiThread
  public AgentApplyActivity_ViewBinding(AgentApplyActivity target) {
    // Uses the window's root view, so it must be constructed after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentApplyActivity_ViewBinding(AgentApplyActivity target, View source) {
    this.target = target;

    target.agentLv = Utils.findRequiredViewAsType(source, R.id.agent_lv, "field 'agentLv'", MyListView.class);
    target.agentTjrEdt = Utils.findRequiredViewAsType(source, R.id.agent_tjr_edt, "field 'agentTjrEdt'", EditText.class);
    target.agentAddressTv = Utils.findRequiredViewAsType(source, R.id.agent_address_tv, "field 'agentAddressTv'", TextView.class);
    target.agentApplyBtn = Utils.findRequiredViewAsType(source, R.id.agent_apply_btn, "field 'agentApplyBtn'", Button.class);
    target.agentTopbar = Utils.findRequiredViewAsType(source, R.id.agent_topbar, "field 'agentTopbar'", MyTopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentApplyActivity target = this.target;
    // Reaching here with no target means unbind() was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references; using these fields after this point dereferences
    // null.
    target.agentLv = null;
    target.agentTjrEdt = null;
    target.agentAddressTv = null;
    target.agentApplyBtn = null;
    target.agentTopbar = null;
  }
}
