/*
 * Shows one order, picked by the "orderid" intent extra. onCreate binds the views and makes the
 * loading dialog, then initView wires the click handlers and the shipment-tracking adapter and
 * calls getData. getData posts the order id with the stored commparam and timestamp to the
 * order-details endpoint. On errcode 0 it parses the reply into bean and fills the goods, order,
 * after-sales, receiver and shipment views. bean stays null until that reply arrives, and the
 * goods-row click needs it to open GoodsDetailsActivity with the product id.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.adapter.ExpressAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.OrderDetailsBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyListView;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VdOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced in initView by the "orderid" intent extra and sent to the server as the "id" form
     * field.
     */
    private String orderid = "";
    /**
     * Stays null until a reply with errcode 0 is parsed, so onClick checks it before reading the
     * product id.
     */
    private OrderDetailsBean bean;
    /**
     * The same instance is handed to expressAdapter, so tracking rows appear by appending here and
     * then notifying the adapter.
     */
    private List<OrderDetailsBean.ExpBean.ExpressInfoBean> list = new ArrayList<>();
    private ExpressAdapter expressAdapter;
    private MyApplication myApplication;
    /**
     * Shown at the start of getData and dismissed after the reply has been handled.
     */
    private Loader loader;

    @BindView(R.id.od_topbar)
    MyTopBar odTopbar;
    @BindView(R.id.od_img)
    ImageView odImg;
    @BindView(R.id.od_ordername_tv)
    TextView odOrdernameTv;
    @BindView(R.id.od_spec_tv)
    TextView odSpecTv;
    @BindView(R.id.od_num_tv)
    TextView odNumTv;
    @BindView(R.id.od_orderid_tv)
    TextView odOrderidTv;
    @BindView(R.id.od_commit_tv)
    TextView odCommitTv;
    @BindView(R.id.od_ordermoney_tv)
    TextView odOrdermoneyTv;
    @BindView(R.id.od_orderstatus_tv)
    TextView odOrderstatusTv;
    @BindView(R.id.od_receiver_tv)
    TextView odReceiverTv;
    @BindView(R.id.od_address_tv)
    TextView odAddressTv;
    @BindView(R.id.list_expressname_tv)
    TextView listExpressnameTv;
    @BindView(R.id.list_expressnum_tv)
    TextView listExpressnumTv;
    @BindView(R.id.od_note_tv)
    TextView odNoteTv;
    @BindView(R.id.od_lv)
    MyListView odLv;
    @BindView(R.id.od_expressdetails_ly)
    LinearLayout odExpressdetailsLy;
    @BindView(R.id.od_goods_ly)
    LinearLayout odGoodsLy;
    @BindView(R.id.od_exname_edt)
    EditText odExnameEdt;
    @BindView(R.id.od_exnum_edt)
    EditText odExnumEdt;
    @BindView(R.id.od_enter_btn)
    Button odEnterBtn;
    @BindView(R.id.od_ex_Ly)
    LinearLayout odExLy;
    @BindView(R.id.od_refund_tv)
    TextView odRefundTv;
    @BindView(R.id.od_salesreturn_tv)
    TextView odSalesreturnTv;
    @BindView(R.id.od_recived_tv)
    TextView odRecivedTv;
    @BindView(R.id.od_bottom_ly)
    LinearLayout odBottomLy;
    @BindView(R.id.od_aftersalestatus_tv)
    TextView odAftersalestatusTv;
    @BindView(R.id.ad_aftersalestatus_ly)
    LinearLayout adAftersalestatusLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // Binding has to follow setContentView so that every @BindView field is set before
        // initView uses it.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        orderid = getIntent().getStringExtra("orderid");
        odTopbar.getLeftBtnImage().setOnClickListener(this);
        odGoodsLy.setOnClickListener(this);
        odRefundTv.setOnClickListener(this);
        odSalesreturnTv.setOnClickListener(this);
        odRecivedTv.setOnClickListener(this);
        // The adapter keeps the list field itself, which getData later fills.
        expressAdapter = new ExpressAdapter(VdOrderDetailsActivity.this, list);
        odLv.setAdapter(expressAdapter);
        // The request is sent last, so the adapter and click listeners are ready before any reply
        // touches them.
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only the top bar's back button and the goods row have cases here, so any other view
        // wired to this listener falls through the switch with no action.
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.od_goods_ly:
                if (bean != null) {
                    Intent intent = new Intent(this, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", bean.getData().getPid());
                    // The goodsType extra is forwarded unchanged, or as "" when it is absent;
                    // VdOrderListActivity sends "vd".
                    intent.putExtra("goodsType", getIntent().getStringExtra("goodsType") != null ? getIntent().getStringExtra("goodsType") : "");
                    startActivity(intent);
                }
                break;
        }
    }

    private void getData() {
        loader.show();
        // commparam and timestamp come from shared preferences and default to "" when they are not
        // stored.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(VdOrderDetailsActivity.this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(VdOrderDetailsActivity.this, "timestamp", ""))
                .add("id", orderid)
                .build();

        // The base URL comes from the application object, and Url.OrderDetails is appended to it.
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.OrderDetails, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only errcode 0 fills the screen; any other code shows the server's msg and
                    // leaves the views as laid out.
                    if (object.getInt("errcode") == 0) {
                        bean = GsonUtil.parseGson(result, OrderDetailsBean.class);
                        GlideImgManager.glideLoader(VdOrderDetailsActivity.this, bean.getData().getImg(), R.drawable.watermark, odImg, 1);
                        odOrdernameTv.setText(bean.getData().getP_name());
                        // The spec and quantity lines are a localized label from the string
                        // resources followed directly by the value.
                        odSpecTv.setText(getResources().getString(R.string.spec) + bean.getData().getAttribute());
                        odNumTv.setText(getResources().getString(R.string.num) + bean.getData().getP_num());
                        odOrderidTv.setText(bean.getData().getOrderid());
                        odCommitTv.setText(bean.getData().getAddtime());
                        odOrdermoneyTv.setText(bean.getData().getAmount());
                        // An empty status name leaves the text the layout already holds.
                        if (!StringUtils.isEmpty(bean.getData().getStatus_name()))
                            odOrderstatusTv.setText(bean.getData().getStatus_name());
                        // With neither a barter nor a refund entry, both the after-sales line and
                        // the odExLy panel are hidden. With either entry, the status line is shown
                        // and odExLy appears only when the deciding entry's status is "1".
                        if (bean.getBarter() == null && bean.getRefund() == null) {
                            adAftersalestatusLy.setVisibility(View.GONE);
                            odExLy.setVisibility(View.GONE);
                        } else {
                            adAftersalestatusLy.setVisibility(View.VISIBLE);
                            if (bean.getBarter() != null) {
                                if (bean.getRefund() != null) {
                                    // When both entries exist, the text reads like "A(a),B(b)",
                                    // with barter first, and the refund status alone decides
                                    // odExLy.
                                    odAftersalestatusTv.setText(bean.getBarter().getBarter_name() + "(" + bean.getBarter().getStatus_name() + ")," + bean.getRefund().getRefund_name() + "(" + bean.getRefund().getStatus_name() + ")");
                                    if (bean.getRefund().getStatus().equals("1"))
                                        odExLy.setVisibility(View.VISIBLE);
                                    else
                                        odExLy.setVisibility(View.GONE);
                                } else {
                                    // With only a barter entry, the barter status decides odExLy.
                                    odAftersalestatusTv.setText(bean.getBarter().getBarter_name() + "(" + bean.getBarter().getStatus_name() + ")");
                                    if (bean.getBarter().getStatus().equals("1"))
                                        odExLy.setVisibility(View.VISIBLE);
                                    else
                                        odExLy.setVisibility(View.GONE);
                                }
                            } else {
                                // With only a refund entry, the refund status decides odExLy.
                                odAftersalestatusTv.setText(bean.getRefund().getRefund_name() + "(" + bean.getRefund().getStatus_name() + ")");
                                if (bean.getRefund().getStatus().equals("1"))
                                    odExLy.setVisibility(View.VISIBLE);
                                else
                                    odExLy.setVisibility(View.GONE);
                            }
                        }
                        // The receiver name and phone are separated by two tab characters.
                        odReceiverTv.setText(bean.getData().getUser_name() + "\t\t" + bean.getData().getPhone());
                        // The address parts are joined with no separator, in order from province
                        // down to street.
                        odAddressTv.setText(bean.getData().getProvince() + bean.getData().getCity() + bean.getData().getDistrict() + bean.getData().getAddress());
                        // Any express_id other than "0" shows the shipment panel along with the
                        // courier name and number.
                        if (!bean.getData().getExpress_id().equals("0")) {
                            odExpressdetailsLy.setVisibility(View.VISIBLE);
                            listExpressnameTv.setText(getResources().getString(R.string.expressname) + bean.getExp().getExpress_name());
                            listExpressnumTv.setText(getResources().getString(R.string.expressnum) + bean.getExp().getCourier_id());
                            // Tracking rows are appended to the adapter's list. The adapter is
                            // notified only when there are rows; otherwise the shipment errmsg is
                            // shown in the note view instead.
                            list.addAll(bean.getExp().getExpressInfo());
                            if (list.size() > 0) {
                                odNoteTv.setVisibility(View.GONE);
                                expressAdapter.notifyDataSetChanged();
                            } else {
                                odNoteTv.setVisibility(View.VISIBLE);
                                odNoteTv.setText(bean.getExp().getErrmsg());
                            }
                        } else {
                            odExpressdetailsLy.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtil.showToastExit(VdOrderDetailsActivity.this, object.getString("msg"));
                    }
                    // Reached after either errcode branch. A JSONException jumps to the catch,
                    // which only prints the stack trace.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
