/*
 * Connects a MyVdAdapter.ViewHolder to the image and text views inside one row. The constructor
 * looks both views up by id in the row and stores them on the holder, and unbind clears them
 * again.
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

public class MyVdAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyVdAdapter.ViewHolder target;

    @UiThread
    public MyVdAdapter$ViewHolder_ViewBinding(MyVdAdapter.ViewHolder target, View source) {
        this.target = target;

        target.myvdImg = Utils.findRequiredViewAsType(source, R.id.myvd_img, "field 'myvdImg'", ImageView.class);
        target.myvdTv = Utils.findRequiredViewAsType(source, R.id.myvd_tv, "field 'myvdTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVdAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myvdImg = null;
        target.myvdTv = null;
    }
}
