/*
 * Connects the top bar, the refresh layout and the grid of a SearchDeailsActivity to its fields,
 * and clears them again. Each view is found by id under the source view and checked for the
 * expected type. unbind nulls the three fields and the stored target, so a second call throws.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class SearchDeailsActivity_ViewBinding implements Unbinder {
  private SearchDeailsActivity target;

  @UiThread
  public SearchDeailsActivity_ViewBinding(SearchDeailsActivity target) {
    // When only the activity is given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeailsActivity_ViewBinding(SearchDeailsActivity target, View source) {
    this.target = target;

    target.goodslTopbar = Utils.findRequiredViewAsType(source, R.id.goodsl_topbar, "field 'goodslTopbar'", MyTopBar.class);
    target.goodslRefersh = Utils.findRequiredViewAsType(source, R.id.goodsl_refersh, "field 'goodslRefersh'", SmartRefreshLayout.class);
    target.goodslGv = Utils.findRequiredViewAsType(source, R.id.goodsl_gv, "field 'goodslGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeailsActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodslTopbar = null;
    target.goodslRefersh = null;
    target.goodslGv = null;
  }
}
