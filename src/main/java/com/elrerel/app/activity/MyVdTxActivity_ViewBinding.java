/*
 * ButterKnife binding for MyVdTxActivity. The constructor assigns the eleven annotated view fields
 * from the layout. unbind sets them, and its own target reference, back to null.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class MyVdTxActivity_ViewBinding implements Unbinder {
	/**
	 * Null once unbind has run; a repeated unbind detects that state and throws.
	 */
	private MyVdTxActivity target;

	@UiThread
	public MyVdTxActivity_ViewBinding(MyVdTxActivity target) {
		// Defaults the search root to the window's decor view, which holds the content set by
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyVdTxActivity_ViewBinding(MyVdTxActivity target, View source) {
		this.target = target;

		// Each call throws, naming the field, when the id is absent or the view is not of the
		// expected class, so the layout and these fields must stay in step.
		target.vdtxTopbar = Utils.findRequiredViewAsType(source, R.id.vdtx_topbar, "field 'vdtxTopbar'", MyTopBar.class);
		target.vdtxKtxTv = Utils.findRequiredViewAsType(source, R.id.vdtx_ktx_tv, "field 'vdtxKtxTv'", TextView.class);
		target.vdtxTotalTv = Utils.findRequiredViewAsType(source, R.id.vdtx_total_tv, "field 'vdtxTotalTv'", TextView.class);
		target.vdtxNoTv = Utils.findRequiredViewAsType(source, R.id.vdtx_no_tv, "field 'vdtxNoTv'", TextView.class);
		target.vdtxYesTv = Utils.findRequiredViewAsType(source, R.id.vdtx_yes_tv, "field 'vdtxYesTv'", TextView.class);
		target.vdtxBtn = Utils.findRequiredViewAsType(source, R.id.vdtx_btn, "field 'vdtxBtn'", Button.class);
		target.vdtxDtxTv = Utils.findRequiredViewAsType(source, R.id.vdtx_dtx_tv, "field 'vdtxDtxTv'", TextView.class);
		target.vdtxYtxTv = Utils.findRequiredViewAsType(source, R.id.vdtx_ytx_tv, "field 'vdtxYtxTv'", TextView.class);
		target.vdtxTxzTv = Utils.findRequiredViewAsType(source, R.id.vdtx_txz_tv, "field 'vdtxTxzTv'", TextView.class);
		target.vdtxNoteTv = Utils.findRequiredViewAsType(source, R.id.vdtx_note_tv, "field 'vdtxNoteTv'", TextView.class);
		target.vdtxTipLy = Utils.findRequiredViewAsType(source, R.id.vdtx_tip_ly, "field 'vdtxTipLy'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyVdTxActivity target = this.target;
		// Calling unbind twice is an error rather than a no-op.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields drops the activity's references to its views.
		target.vdtxTopbar = null;
		target.vdtxKtxTv = null;
		target.vdtxTotalTv = null;
		target.vdtxNoTv = null;
		target.vdtxYesTv = null;
		target.vdtxBtn = null;
		target.vdtxDtxTv = null;
		target.vdtxYtxTv = null;
		target.vdtxTxzTv = null;
		target.vdtxNoteTv = null;
		target.vdtxTipLy = null;
	}
}
