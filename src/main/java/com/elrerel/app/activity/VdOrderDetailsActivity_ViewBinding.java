/*
 * Binds VdOrderDetailsActivity's @BindView fields to views in its layout. The constructor looks up
 * each id in a source view and casts the result to the field's type. The string passed with each
 * lookup names the field, and ButterKnife puts it in the error it raises when the view is missing
 * or has the wrong type. unbind nulls every field so the activity stops holding its views, and it
 * can succeed once per binding.
 */
package com.elrerel.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.MyListView;

public class VdOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get assigned; unbind sets this to null to mark the binding as
   * cleared.
   */
  private VdOrderDetailsActivity target;

  @UiThread
  public VdOrderDetailsActivity_ViewBinding(VdOrderDetailsActivity target) {
    // The activity's window decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VdOrderDetailsActivity_ViewBinding(VdOrderDetailsActivity target, View source) {
    // The target is stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup is required; there is no optional binding here, so a layout without one of these
    // ids fails at construction.
    target.odTopbar = Utils.findRequiredViewAsType(source, R.id.od_topbar, "field 'odTopbar'", MyTopBar.class);
    target.odImg = Utils.findRequiredViewAsType(source, R.id.od_img, "field 'odImg'", ImageView.class);
    target.odOrdernameTv = Utils.findRequiredViewAsType(source, R.id.od_ordername_tv, "field 'odOrdernameTv'", TextView.class);
    target.odSpecTv = Utils.findRequiredViewAsType(source, R.id.od_spec_tv, "field 'odSpecTv'", TextView.class);
    target.odNumTv = Utils.findRequiredViewAsType(source, R.id.od_num_tv, "field 'odNumTv'", TextView.class);
    target.odOrderidTv = Utils.findRequiredViewAsType(source, R.id.od_orderid_tv, "field 'odOrderidTv'", TextView.class);
    target.odCommitTv = Utils.findRequiredViewAsType(source, R.id.od_commit_tv, "field 'odCommitTv'", TextView.class);
    target.odOrdermoneyTv = Utils.findRequiredViewAsType(source, R.id.od_ordermoney_tv, "field 'odOrdermoneyTv'", TextView.class);
    target.odOrderstatusTv = Utils.findRequiredViewAsType(source, R.id.od_orderstatus_tv, "field 'odOrderstatusTv'", TextView.class);
    target.odReceiverTv = Utils.findRequiredViewAsType(source, R.id.od_receiver_tv, "field 'odReceiverTv'", TextView.class);
    target.odAddressTv = Utils.findRequiredViewAsType(source, R.id.od_address_tv, "field 'odAddressTv'", TextView.class);
    target.listExpressnameTv = Utils.findRequiredViewAsType(source, R.id.list_expressname_tv, "field 'listExpressnameTv'", TextView.class);
    target.listExpressnumTv = Utils.findRequiredViewAsType(source, R.id.list_expressnum_tv, "field 'listExpressnumTv'", TextView.class);
    target.odNoteTv = Utils.findRequiredViewAsType(source, R.id.od_note_tv, "field 'odNoteTv'", TextView.class);
    // The expected type must match the field's declared type, or the cast inside
    // findRequiredViewAsType fails.
    target.odLv = Utils.findRequiredViewAsType(source, R.id.od_lv, "field 'odLv'", MyListView.class);
    target.odExpressdetailsLy = Utils.findRequiredViewAsType(source, R.id.od_expressdetails_ly, "field 'odExpressdetailsLy'", LinearLayout.class);
    target.odGoodsLy = Utils.findRequiredViewAsType(source, R.id.od_goods_ly, "field 'odGoodsLy'", LinearLayout.class);
    target.odExnameEdt = Utils.findRequiredViewAsType(source, R.id.od_exname_edt, "field 'odExnameEdt'", EditText.class);
    target.odExnumEdt = Utils.findRequiredViewAsType(source, R.id.od_exnum_edt, "field 'odExnumEdt'", EditText.class);
    target.odEnterBtn = Utils.findRequiredViewAsType(source, R.id.od_enter_btn, "field 'odEnterBtn'", Button.class);
    target.odExLy = Utils.findRequiredViewAsType(source, R.id.od_ex_Ly, "field 'odExLy'", LinearLayout.class);
    target.odRefundTv = Utils.findRequiredViewAsType(source, R.id.od_refund_tv, "field 'odRefundTv'", TextView.class);
    target.odSalesreturnTv = Utils.findRequiredViewAsType(source, R.id.od_salesreturn_tv, "field 'odSalesreturnTv'", TextView.class);
    target.odRecivedTv = Utils.findRequiredViewAsType(source, R.id.od_recived_tv, "field 'odRecivedTv'", TextView.class);
    target.odBottomLy = Utils.findRequiredViewAsType(source, R.id.od_bottom_ly, "field 'odBottomLy'", LinearLayout.class);
    target.odAftersalestatusTv = Utils.findRequiredViewAsType(source, R.id.od_aftersalestatus_tv, "field 'odAftersalestatusTv'", TextView.class);
    target.adAftersalestatusLy = Utils.findRequiredViewAsType(source, R.id.ad_aftersalestatus_ly, "field 'adAftersalestatusLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VdOrderDetailsActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked used even while the
    // nulling below runs.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, in the same order.
    target.odTopbar = null;
    target.odImg = null;
    target.odOrdernameTv = null;
    target.odSpecTv = null;
    target.odNumTv = null;
    target.odOrderidTv = null;
    target.odCommitTv = null;
    target.odOrdermoneyTv = null;
    target.odOrderstatusTv = null;
    target.odReceiverTv = null;
    target.odAddressTv = null;
    target.listExpressnameTv = null;
    target.listExpressnumTv = null;
    target.odNoteTv = null;
    target.odLv = null;
    target.odExpressdetailsLy = null;
    target.odGoodsLy = null;
    target.odExnameEdt = null;
    target.odExnumEdt = null;
    target.odEnterBtn = null;
    target.odExLy = null;
    target.odRefundTv = null;
    target.odSalesreturnTv = null;
    target.odRecivedTv = null;
    target.odBottomLy = null;
    target.odAftersalestatusTv = null;
    target.adAftersalestatusLy = null;
  }
}
