/*
 * Connects HomeFragment's @BindView fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view and stores the cast result in the
 * matching field, failing when a view is absent or of another type. unbind sets the same fields to
 * null and forgets the target, which is what the null checks in HomeFragment's lifecycle methods
 * and request callbacks detect.
 */
package com.elrerel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;
import com.elrerel.app.view.MyGridView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error message when the id is missing or the view
        // has the wrong type.
        target.homeScanBtn = Utils.findRequiredViewAsType(source, R.id.home_scan_btn, "field 'homeScanBtn'", Button.class);
        target.homeMsgBtn = Utils.findRequiredViewAsType(source, R.id.home_msg_btn, "field 'homeMsgBtn'", Button.class);
        target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
        target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
        target.homeClassify = Utils.findRequiredViewAsType(source, R.id.home_classify, "field 'homeClassify'", MyGridView.class);
        target.homeFavorable = Utils.findRequiredViewAsType(source, R.id.home_favorable, "field 'homeFavorable'", MyGridView.class);
        target.homeHotmoreBtn = Utils.findRequiredViewAsType(source, R.id.home_hotmore_btn, "field 'homeHotmoreBtn'", Button.class);
        target.homeQualitymoreBtn = Utils.findRequiredViewAsType(source, R.id.home_qualitymore_btn, "field 'homeQualitymoreBtn'", Button.class);
        target.homeHotGv = Utils.findRequiredViewAsType(source, R.id.home_hot_gv, "field 'homeHotGv'", MyGridView.class);
        target.homeQualityGv = Utils.findRequiredViewAsType(source, R.id.home_quality_gv, "field 'homeQualityGv'", MyGridView.class);
        target.homeSearchLy = Utils.findRequiredViewAsType(source, R.id.home_search_ly, "field 'homeSearchLy'", LinearLayout.class);
        target.homeTestImg = Utils.findRequiredViewAsType(source, R.id.home_test_img, "field 'homeTestImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer keeps the fragment reachable through
        // this reference.
        this.target = null;

        target.homeScanBtn = null;
        target.homeMsgBtn = null;
        target.homeBanner = null;
        target.homeRefresh = null;
        target.homeClassify = null;
        target.homeFavorable = null;
        target.homeHotmoreBtn = null;
        target.homeQualitymoreBtn = null;
        target.homeHotGv = null;
        target.homeQualityGv = null;
        target.homeSearchLy = null;
        target.homeTestImg = null;
    }
}
