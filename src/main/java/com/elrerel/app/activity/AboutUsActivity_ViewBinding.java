/*
 * Looks up the about-screen views by id and stores them in the activity's fields, then sets those
 * fields back to null when unbind is called. The one-argument constructor searches the window's
 * decor view, the two-argument one searches any given root, and unbind may run only once per
 * binding.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Delegates with the decor view as the search root, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor throw,
    // with the field name in the message.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.asTopbar = Utils.findRequiredViewAsType(source, R.id.as_topbar, "field 'asTopbar'", MyTopBar.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.connectusLy = Utils.findRequiredViewAsType(source, R.id.connectus_ly, "field 'connectusLy'", LinearLayout.class);
    target.asCnameTv = Utils.findRequiredViewAsType(source, R.id.as_cname_tv, "field 'asCnameTv'", TextView.class);
    target.asUpdataTv = Utils.findRequiredViewAsType(source, R.id.as_updata_tv, "field 'asUpdataTv'", TextView.class);
    target.asUpdataLy = Utils.findRequiredViewAsType(source, R.id.as_updata_ly, "field 'asUpdataLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.asTopbar = null;
    target.phoneTv = null;
    target.connectusLy = null;
    target.asCnameTv = null;
    target.asUpdataTv = null;
    target.asUpdataLy = null;
  }
}
