/*
 * Binds the avatar and four text views of a member row to MemberAdapter.ViewHolder and releases
 * them on unbind. ButterKnife.bind, called in the holder's constructor, loads this class by the
 * holder's binary name followed by _ViewBinding. Binding happens once per inflated row, and unbind
 * may succeed only once.
 */
package com.elrerel.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null before clearing the holder's
   * fields.
   */
  private MemberAdapter.ViewHolder target;

  @UiThread
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing member id or a view of another class makes this lookup throw, naming the field
    // from the quoted text.
    target.memberImg = Utils.findRequiredViewAsType(source, R.id.member_img, "field 'memberImg'", ImageView.class);
    target.memberNicknameTv = Utils.findRequiredViewAsType(source, R.id.member_nickname_tv, "field 'memberNicknameTv'", TextView.class);
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.memberLevelTv = Utils.findRequiredViewAsType(source, R.id.member_level_tv, "field 'memberLevelTv'", TextView.class);
    target.memberTimeTv = Utils.findRequiredViewAsType(source, R.id.member_time_tv, "field 'memberTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // Guards against a second unbind by throwing once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberImg = null;
    target.memberNicknameTv = null;
    target.memberNameTv = null;
    target.memberLevelTv = null;
    target.memberTimeTv = null;
  }
}
