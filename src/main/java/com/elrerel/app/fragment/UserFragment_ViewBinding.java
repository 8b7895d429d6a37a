/*
 * Connects a user fragment to the views of its inflated layout and later lets go of them. The
 * constructor looks up each view by resource id in the given source view, checks its type and
 * writes it straight into a package-visible field of the fragment. unbind then sets those same
 * fields back to null, in the same order. The target reference is the only state and marks whether
 * the bindings are live: the constructor sets it and the first unbind clears it, so calls go
 * constructor first, then at most one unbind.
 */
package com.elrerel.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrerel.app.R;
import com.elrerel.app.base.MyTopBar;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind knows which fragment to clear; it is null after unbind.
     */
    private UserFragment target;

    @UiThread
    public UserFragment_ViewBinding(UserFragment target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source or the view is not of the
        // given class, ButterKnife throws, and the quoted text names the field in the message. A
        // failure part-way leaves the fields before it already set.
        target.userTopbar = Utils.findRequiredViewAsType(source, R.id.user_topbar, "field 'userTopbar'", MyTopBar.class);
        target.ucHeadImg = Utils.findRequiredViewAsType(source, R.id.uc_head_img, "field 'ucHeadImg'", ImageView.class);
        target.ucLoginTv = Utils.findRequiredViewAsType(source, R.id.uc_login_tv, "field 'ucLoginTv'", TextView.class);
        target.ucGradeTv = Utils.findRequiredViewAsType(source, R.id.uc_grade_tv, "field 'ucGradeTv'", TextView.class);
        target.ucAccountTv = Utils.findRequiredViewAsType(source, R.id.uc_account_tv, "field 'ucAccountTv'", TextView.class);
        target.ucLoginLy = Utils.findRequiredViewAsType(source, R.id.uc_login_ly, "field 'ucLoginLy'", LinearLayout.class);
        target.ucAllorderBtn = Utils.findRequiredViewAsType(source, R.id.uc_allorder_btn, "field 'ucAllorderBtn'", Button.class);
        target.ucObligationLy = Utils.findRequiredViewAsType(source, R.id.uc_obligation_ly, "field 'ucObligationLy'", LinearLayout.class);
        target.ucSendthegoodsLy = Utils.findRequiredViewAsType(source, R.id.uc_sendthegoods_ly, "field 'ucSendthegoodsLy'", LinearLayout.class);
        target.ucReceiveLy = Utils.findRequiredViewAsType(source, R.id.uc_receive_ly, "field 'ucReceiveLy'", LinearLayout.class);
        target.ucAftersaleserviceLy = Utils.findRequiredViewAsType(source, R.id.uc_aftersaleservice_ly, "field 'ucAftersaleserviceLy'", LinearLayout.class);
        target.ucIntegralbalanceLy = Utils.findRequiredViewAsType(source, R.id.uc_integralbalance_ly, "field 'ucIntegralbalanceLy'", LinearLayout.class);
        target.ucEvoucherLy = Utils.findRequiredViewAsType(source, R.id.uc_evoucher_ly, "field 'ucEvoucherLy'", LinearLayout.class);
        target.ucMemberLy = Utils.findRequiredViewAsType(source, R.id.uc_member_ly, "field 'ucMemberLy'", LinearLayout.class);
        target.ucOnlineserviceLy = Utils.findRequiredViewAsType(source, R.id.uc_onlineservice_ly, "field 'ucOnlineserviceLy'", LinearLayout.class);
        target.ucMyaddressLy = Utils.findRequiredViewAsType(source, R.id.uc_myaddress_ly, "field 'ucMyaddressLy'", LinearLayout.class);
        target.ucTovdLy = Utils.findRequiredViewAsType(source, R.id.uc_tovd_ly, "field 'ucTovdLy'", LinearLayout.class);
        target.ucVdLy = Utils.findRequiredViewAsType(source, R.id.uc_vd_ly, "field 'ucVdLy'", LinearLayout.class);
        target.ucFqLy = Utils.findRequiredViewAsType(source, R.id.uc_fq_ly, "field 'ucFqLy'", LinearLayout.class);
        target.ucVqLy = Utils.findRequiredViewAsType(source, R.id.uc_vq_ly, "field 'ucVqLy'", LinearLayout.class);
        target.ucAgentappLy = Utils.findRequiredViewAsType(source, R.id.uc_agentapp_ly, "field 'ucAgentappLy'", LinearLayout.class);
        target.ucServicecenterLy = Utils.findRequiredViewAsType(source, R.id.uc_servicecenter_ly, "field 'ucServicecenterLy'", LinearLayout.class);
        target.ucDescribeTv = Utils.findRequiredViewAsType(source, R.id.uc_describe_tv, "field 'ucDescribeTv'", TextView.class);
        target.ucIdTv = Utils.findRequiredViewAsType(source, R.id.uc_id_tv, "field 'ucIdTv'", TextView.class);
        target.ucMsgLy = Utils.findRequiredViewAsType(source, R.id.uc_msg_ly, "field 'ucMsgLy'", LinearLayout.class);
        target.ucBankcardLy = Utils.findRequiredViewAsType(source, R.id.uc_bankcard_ly, "field 'ucBankcardLy'", LinearLayout.class);
        target.ucWybdLy = Utils.findRequiredViewAsType(source, R.id.uc_wybd_ly, "field 'ucWybdLy'", LinearLayout.class);
        target.ucGmzdLy = Utils.findRequiredViewAsType(source, R.id.uc_gmzd_ly, "field 'ucGmzdLy'", LinearLayout.class);
        target.ucQqLy = Utils.findRequiredViewAsType(source, R.id.uc_qq_ly, "field 'ucQqLy'", LinearLayout.class);
    }

    /**
     * CallSuper obliges any overriding subclass to call this method so the fields still get
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local so the field can be cleared before the views. A second
        // call then sees null and throws instead of clearing twice.
        UserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment outlive its view hierarchy without holding
        // on to it, and code that runs afterwards sees null in each field.
        target.userTopbar = null;
        target.ucHeadImg = null;
        target.ucLoginTv = null;
        target.ucGradeTv = null;
        target.ucAccountTv = null;
        target.ucLoginLy = null;
        target.ucAllorderBtn = null;
        target.ucObligationLy = null;
        target.ucSendthegoodsLy = null;
        target.ucReceiveLy = null;
        target.ucAftersaleserviceLy = null;
        target.ucIntegralbalanceLy = null;
        target.ucEvoucherLy = null;
        target.ucMemberLy = null;
        target.ucOnlineserviceLy = null;
        target.ucMyaddressLy = null;
        target.ucTovdLy = null;
        target.ucVdLy = null;
        target.ucFqLy = null;
        target.ucVqLy = null;
        target.ucAgentappLy = null;
        target.ucServicecenterLy = null;
        target.ucDescribeTv = null;
        target.ucIdTv = null;
        target.ucMsgLy = null;
        target.ucBankcardLy = null;
        target.ucWybdLy = null;
        target.ucGmzdLy = null;
        target.ucQqLy = null;
    }
}
