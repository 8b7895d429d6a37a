/*
 * Connects an OrderListAdapter.ViewHolder to the seven views of one order row. The constructor
 * finds each view by id in the row and stores it in the matching holder field, and it fails if a
 * required view is missing or of the wrong type. unbind clears the same seven fields.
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

public class OrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderListAdapter.ViewHolder target;

    @UiThread
    public OrderListAdapter$ViewHolder_ViewBinding(OrderListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name is the description ButterKnife puts in the error when the id isn't
        // found in source.
        target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
        target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
        target.orderSpecTv = Utils.findRequiredViewAsType(source, R.id.order_spec_tv, "field 'orderSpecTv'", TextView.class);
        target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
        target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
        target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListAdapter.ViewHolder target = this.target;
        // Throws on a second call, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderIdTv = null;
        target.orderImg = null;
        target.orderNameTv = null;
        target.orderSpecTv = null;
        target.orderNumTv = null;
        target.orderAmountTv = null;
        target.orderStatusTv = null;
    }
}
