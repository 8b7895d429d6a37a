/*
 * Binds CreatorOrderActivity's seven view fields by looking up each id in a root view, and clears
 * them all again in unbind. The one-argument constructor uses the window's decor view as that
 * root. ButterKnife's findRequiredViewAsType throws when an id is missing from the layout or its
 * view has a different type, so the layout and the fields must stay in step.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class CreatorOrderActivity_ViewBinding implements Unbinder {
    private CreatorOrderActivity target;

    @UiThread
    public CreatorOrderActivity_ViewBinding(CreatorOrderActivity target) {
        // The decor view covers everything set with setContentView, so binding has to happen after
        // the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreatorOrderActivity_ViewBinding(CreatorOrderActivity target, View source) {
        this.target = target;

        target.coRenameTv = Utils.findRequiredViewAsType(source, R.id.co_rename_tv, "field 'coRenameTv'", TextView.class);
        target.coReaddressTv = Utils.findRequiredViewAsType(source, R.id.co_readdress_tv, "field 'coReaddressTv'", TextView.class);
        target.coLv = Utils.findRequiredViewAsType(source, R.id.co_lv, "field 'coLv'", ListView.class);
        target.coAmountTv = Utils.findRequiredViewAsType(source, R.id.co_amount_tv, "field 'coAmountTv'", TextView.class);
        target.createCommitBtn = Utils.findRequiredViewAsType(source, R.id.create_commit_btn, "field 'createCommitBtn'", Button.class);
        target.coTopbar = Utils.findRequiredViewAsType(source, R.id.co_topbar, "field 'coTopbar'", MyTopBar.class);
        target.coAddressLy = Utils.findRequiredViewAsType(source, R.id.co_address_ly, "field 'coAddressLy'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatorOrderActivity target = this.target;
        // unbind works once only; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is released before the view fields are nulled.
        this.target = null;

        target.coRenameTv = null;
        target.coReaddressTv = null;
        target.coLv = null;
        target.coAmountTv = null;
        target.createCommitBtn = null;
        target.coTopbar = null;
        target.coAddressLy = null;
    }
}
