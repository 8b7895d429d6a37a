/*
 * Generated ButterKnife binder for AuctionActivity that fills six view fields from a view tree by
 * id and expected type, throwing when a required view is missing, and clears them on unbind. The
 * no-data view is not among them, because the activity looks it up itself.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class AuctionActivity_ViewBinding implements Unbinder {
  private AuctionActivity target;

  @UiThread
  public AuctionActivity_ViewBinding(AuctionActivity target) {
    // The decor view reaches every view set with setContentView, so this must be called after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionActivity_ViewBinding(AuctionActivity target, View source) {
    this.target = target;

    target.auctionTopbar = Utils.findRequiredViewAsType(source, R.id.auction_topbar, "field 'auctionTopbar'", MyTopBar.class);
    target.auctionTabMall = Utils.findRequiredViewAsType(source, R.id.auction_tab_mall, "field 'auctionTabMall'", RadioButton.class);
    target.auctionTabWd = Utils.findRequiredViewAsType(source, R.id.auction_tab_wd, "field 'auctionTabWd'", RadioButton.class);
    target.auctionTab = Utils.findRequiredViewAsType(source, R.id.auction_tab, "field 'auctionTab'", RadioGroup.class);
    target.auctionLv = Utils.findRequiredViewAsType(source, R.id.auction_lv, "field 'auctionLv'", ListView.class);
    target.auctionRefresh = Utils.findRequiredViewAsType(source, R.id.auction_refresh, "field 'auctionRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionActivity target = this.target;
    // A repeated unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views; they must not be used after this.
    target.auctionTopbar = null;
    target.auctionTabMall = null;
    target.auctionTabWd = null;
    target.auctionTab = null;
    target.auctionLv = null;
    target.auctionRefresh = null;
  }
}
