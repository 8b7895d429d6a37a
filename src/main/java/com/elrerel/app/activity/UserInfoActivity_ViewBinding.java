/*
 * Connects UserInfoActivity's @BindView fields to the views in its layout and clears them again
 * later. ButterKnife.bind(this) in the activity's onCreate finds this class by its name and calls
 * the one-argument constructor.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches from the decor view so that lookups cover the whole content set by setContentView,
    // which therefore has to run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type; the quoted field name
    // appears in the exception thrown if the view is missing or has another type.
    target.usIconImg = Utils.findRequiredViewAsType(source, R.id.us_icon_img, "field 'usIconImg'", ImageView.class);
    target.usAccoutTv = Utils.findRequiredViewAsType(source, R.id.us_accout_tv, "field 'usAccoutTv'", TextView.class);
    target.usNicknameTv = Utils.findRequiredViewAsType(source, R.id.us_nickname_tv, "field 'usNicknameTv'", TextView.class);
    target.usNicknameLy = Utils.findRequiredViewAsType(source, R.id.us_nickname_ly, "field 'usNicknameLy'", LinearLayout.class);
    target.usTopbar = Utils.findRequiredViewAsType(source, R.id.us_topbar, "field 'usTopbar'", MyTopBar.class);
    target.usHeadimgLy = Utils.findRequiredViewAsType(source, R.id.us_headimg_ly, "field 'usHeadimgLy'", LinearLayout.class);
    target.usPswdLy = Utils.findRequiredViewAsType(source, R.id.us_pswd_ly, "field 'usPswdLy'", LinearLayout.class);
    target.usSubaccountLy = Utils.findRequiredViewAsType(source, R.id.us_subaccount_ly, "field 'usSubaccountLy'", LinearLayout.class);
    target.usSubaccountlistLy = Utils.findRequiredViewAsType(source, R.id.us_subaccountlist_ly, "field 'usSubaccountlistLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any activity code that
    // runs after this and touches them gets null.
    target.usIconImg = null;
    target.usAccoutTv = null;
    target.usNicknameTv = null;
    target.usNicknameLy = null;
    target.usTopbar = null;
    target.usHeadimgLy = null;
    target.usPswdLy = null;
    target.usSubaccountLy = null;
    target.usSubaccountlistLy = null;
  }
}
