/*
 * Binds a VdFragment's search row, message button, grid and refresh layout by id, storing each in
 * the fragment's matching field, and unbind sets the same four fields back to null. The target
 * field marks live bindings, so a second unbind throws because it is already null.
 */
package com.elrerel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elrerel.app.R;

public class VdFragment_ViewBinding implements Unbinder {
    private VdFragment target;

    @UiThread
    public VdFragment_ViewBinding(VdFragment target, View source) {
        this.target = target;

        target.vdSearchLy = Utils.findRequiredViewAsType(source, R.id.vd_search_ly, "field 'vdSearchLy'", LinearLayout.class);
        target.vdMsgBtn = Utils.findRequiredViewAsType(source, R.id.vd_msg_btn, "field 'vdMsgBtn'", Button.class);
        target.vdGv = Utils.findRequiredViewAsType(source, R.id.vd_gv, "field 'vdGv'", GridView.class);
        target.vdRefersh = Utils.findRequiredViewAsType(source, R.id.vd_refersh, "field 'vdRefersh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling vdGv here is what lets the fragment's network callback tell that its view is
        // gone.
        target.vdSearchLy = null;
        target.vdMsgBtn = null;
        target.vdGv = null;
        target.vdRefersh = null;
    }
}
