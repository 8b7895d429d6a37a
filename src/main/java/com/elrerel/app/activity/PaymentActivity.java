/*
 * Lets the user pick a payment channel and coupons for an order, then creates the order on the
 * server and hands it to Alipay, WeChat Pay, a web pay page, or straight to PayOkActivity.
 * onCreate binds the views and calls initView, which reads the order from the intent and calls
 * getPayway to load channels, coupons and the password flag into ptinfoBeanList, quaninfoBeanList
 * and bean. The two list click handlers keep payType and ticketid in step with one shared map that
 * both adapters read for their checked state. The confirm action calls toPay directly when no
 * coupon is chosen; otherwise it goes through the payment password popup, which stores the hashed
 * password in mm before calling toPay. Alipay results come back through mHandler, and a WX_PAY
 * broadcast closes the screen.
 */
package com.elrerel.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.elrerel.app.R;
import com.elrerel.app.adapter.PayTicketAdapter;
import com.elrerel.app.adapter.PaywayAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.DateUtils;
import com.elrerel.app.base.MD5Utils;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.CartListBean;
import com.elrerel.app.bean.PayBean;
import com.elrerel.app.bean.PayWayBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.alipay.PayResult;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyListView;
import com.elrerel.app.view.mydialog.CustomDialog;
import com.elrerel.app.view.passward.OnPasswordInputFinish;
import com.elrerel.app.view.passward.PasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, so onClick dispatches by view id for the top bar back button
 * and the confirm button.
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.pay_topbar)
    MyTopBar payTopbar;
    @BindView(R.id.pay_lv)
    MyListView payLv;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.pay_enter_btn)
    Button payEnterBtn;
    @BindView(R.id.ticket_lv)
    MyListView ticketLv;

    /**
     * Payment channels from the server, in the same order as the payLv rows, so the item click
     * handler can read the chosen channel by position.
     */
    private List<PayWayBean.PtinfoBean> ptinfoBeanList = new ArrayList<>();
    private PaywayAdapter paywayAdapter;
    private Loader loader;
    private MyApplication myApplication;
    /**
     * Checked state for both lists in one map: payLv rows are keyed by channel title and ticketLv
     * rows by quan_id string, with true meaning selected. Both adapters get this same instance, so
     * a put followed by notifyDataSetChanged is enough to redraw the marks.
     */
    private Map<String, Boolean> map = new HashMap<>();
    /**
     * paytype of the selected channel, sent as pay_id. getPayway sets it to the first channel, and
     * toPay compares it with "1" before checking that WeChat is installed.
     */
    private String payType = "0";

    /**
     * Coupons from the server, in the same order as the ticketLv rows.
     */
    private List<PayWayBean.QuaninfoBean> quaninfoBeanList = new ArrayList<>();
    private PayTicketAdapter payTicketAdapter;

    private CartListBean cartListBean;
    /**
     * Cart amount, used only for the price label.
     */
    private String ordermoney;
    /**
     * Last successful PayWayBean. Its passinfo decides in onClick whether a coupon payment first
     * asks for a password to be set or shows the password popup, and onRestart checks it to decide
     * whether to reload.
     */
    private PayWayBean bean;
    /**
     * Sum of the selected coupon ids kept as a string and sent as quan_id; "0" means no coupon.
     * For example, ids 2 and 8 selected give "10".
     */
    private String ticketid = "0";
    private String address_id = "";
    private String order_type = "";
    /**
     * MD5 of the payment password typed into the popup; empty until then. Once set it stays set,
     * so every later toPay call also sends zfmm.
     */
    private String mm = "";
    /**
     * Amount passed in by the caller for orders without a cart; those branches of toPay send it as
     * amount.
     */
    private String payMoney = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the bound fields are looked up
        // in this layout.
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        myApplication = ((MyApplication) getApplication());
        // The loader is created once and shared by getPayway, toPay and mHandler, which show and
        // dismiss it.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        initView();

    }

    private void initView() {

        address_id = getIntent().getStringExtra("address_id");

        // Null when the caller passes no cart, as for amount-only orders; getPayway then sends sid
        // "0", and the label uses pay_money instead.
        cartListBean = (CartListBean) getIntent().getSerializableExtra("CartListBean");
        order_type = getIntent().getStringExtra("order_type");

        payTopbar.getLeftBtnImage().setOnClickListener(this);

        // Both adapters are attached to the live lists before getPayway runs, so its clear, addAll
        // and notifyDataSetChanged calls update the lists on screen.
        paywayAdapter = new PaywayAdapter(this, ptinfoBeanList, map);
        payLv.setAdapter(paywayAdapter);


        payTicketAdapter = new PayTicketAdapter(this, quaninfoBeanList, map);
        ticketLv.setAdapter(payTicketAdapter);

        if (cartListBean != null) {
            ordermoney = cartListBean.getAmount();
            payTv.setText("¥" + ordermoney);
        }
        // When pay_money is given it replaces the cart amount on the label, because it is set
        // second.
        payMoney = getIntent().getStringExtra("pay_money");
        if (!StringUtils.isEmpty(payMoney)) {
            payTv.setText("¥" + payMoney);
        }

        getPayway();

        // Single choice: every title is set to false first, then only the tapped one to true, and
        // its paytype becomes payType.
        payLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int j = 0; j < ptinfoBeanList.size(); j++) {
                    map.put(ptinfoBeanList.get(j).getTitle(), false);
                }

                map.put(ptinfoBeanList.get(position).getTitle(), true);
                payType = ptinfoBeanList.get(position).getPaytype();
                paywayAdapter.notifyDataSetChanged();
            }
        });


        // Coupon rule, by quan_id: "2" may be combined with one of "1", "4" or "8", and those
        // three exclude each other; ticketid is the sum of what is selected. Ids other than these
        // four can be turned off but never on.
        ticketLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unboxes the stored Boolean; getPayway seeds every coupon id with false before
                // the rows can be tapped.
                if (map.get(quaninfoBeanList.get(position).getQuan_id()) == true) {
                    map.put(quaninfoBeanList.get(position).getQuan_id(), false);
                    payTicketAdapter.notifyDataSetChanged();
                    // Turning a coupon off rebuilds the sum from zero out of the entries still
                    // true. For example, with 2 and 8 selected, turning off 8 leaves 2, so
                    // ticketid becomes "2".
                    ticketid = "0";
                    if (map.containsKey("2") && map.get("2") == true) {
                        ticketid=String.valueOf(Integer.parseInt(ticketid)+2);
                    }
                    if (map.containsKey("4") && map.get("4") == true) {
                        ticketid=String.valueOf(Integer.parseInt(ticketid)+4);
                    }
                    if (map.containsKey("1") && map.get("1") == true) {
                        ticketid=String.valueOf(Integer.parseInt(ticketid)+1);
                    }
                    if (map.containsKey("8") && map.get("8") == true) {
                        ticketid=String.valueOf(Integer.parseInt(ticketid)+8);
                    }
                } else {
                    // Choosing 8 clears 4 and 1 and keeps 2, so the result is "8", or "10" when 2
                    // is already on.
                    if (quaninfoBeanList.get(position).getQuan_id().equals("8")) {
                        ticketid = "8";
                        map.put(quaninfoBeanList.get(position).getQuan_id(), true);
                        if (map.containsKey("2") && map.get("2") == true) {
                            ticketid="10";
                        }
                        if (map.containsKey("4")) {
                            map.put("4", false);
                        }
                        if (map.containsKey("1")) {
                            map.put("1", false);
                        }
                    } else if (quaninfoBeanList.get(position).getQuan_id().equals("1")) {
                        // Choosing 1 clears 4 and 8; the result is "1", or "3" with 2.
                        ticketid = "1";
                        map.put(quaninfoBeanList.get(position).getQuan_id(), true);
                        if (map.containsKey("2") && map.get("2") == true) {
                            ticketid="3";
                        }
                        if (map.containsKey("4")) {
                            map.put("4", false);
                        }
                        if (map.containsKey("8")) {
                            map.put("8", false);
                        }
                    } else if (quaninfoBeanList.get(position).getQuan_id().equals("4")) {
                        // Choosing 4 clears 1 and 8; the result is "4", or "6" with 2.
                        ticketid = "4";
                        map.put(quaninfoBeanList.get(position).getQuan_id(), true);
                        if (map.containsKey("2") && map.get("2") == true) {
                            ticketid="6";
                        }
                        if (map.containsKey("1")) {
                            map.put("1", false);
                        }
                        if (map.containsKey("8")) {
                            map.put("8", false);
                        }
                    } else if (quaninfoBeanList.get(position).getQuan_id().equals("2")) {
                        // Choosing 2 keeps whichever of 4, 1 or 8 is on. Because the other
                        // branches keep at most one of those three true, at most one of the checks
                        // below changes ticketid, for example 2 with 4 gives "6".
                        ticketid = "2";
                        map.put(quaninfoBeanList.get(position).getQuan_id(), true);
                        if (map.containsKey("4") && map.get("4") == true) {
                            ticketid="6";
                        }
                        if (map.containsKey("1") && map.get("1") == true) {
                            ticketid="3";
                        }
                        if (map.containsKey("8") && map.get("8") == true) {
                            ticketid="10";
                        }
                    }
                }

                // Redraws after any change, including the id values that did not update the map.
                payTicketAdapter.notifyDataSetChanged();


            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.pay_enter_btn:
                // With no coupon the order is created right away, without a password.
                if (ticketid.equals("0")) {//无优惠券直接支付
                    toPay();
                } else {//有用优惠券
                    // passinfo "0" offers to open PaywordsetActivity, "1" shows the password
                    // popup, and any other value does nothing. Coupons can only be chosen after
                    // getPayway has filled bean.
                    if (bean.getPassinfo().equals("0")) {
                        final CustomDialog.Builder builder = new CustomDialog.Builder(PaymentActivity.this);
                        builder.setMessage(getResources().getString(R.string.mm_note));
                        builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(PaymentActivity.this, PaywordsetActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if (bean.getPassinfo().equals("1")) {
                        //弹出密码键盘
                        popPswad();
                    }
                }


                break;
        }
    }

    /**
     * Loads channels, coupons and passinfo for the current order type; initView calls it once, and
     * onRestart calls it again.
     */
    private void getPayway() {
        // The loader is dismissed only on the OnSuccess path, after the reply has been parsed.
        loader.show();

        // commparam and timestamp are read from SharedPreferences, with "" when missing. sid is
        // taken from the first cart line, or "0" without a cart.
        FormBody requestBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                .add("order_type", order_type)
                .add("sid", cartListBean != null ? cartListBean.getLst().get(0).getSid() : "0")
                .build();
        Httphelper.OkHttpPost(PaymentActivity.this, myApplication.getURL() + Url.PayWay, requestBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.getInt("errcode");

                    // errcode 0 means data holds the PayWayBean; any other value shows msg through
                    // showToastExit.
                    if (errcode == 0) {
                        // Clearing before addAll keeps a reload from onRestart from adding
                        // duplicate rows.
                        ptinfoBeanList.clear();
                        quaninfoBeanList.clear();

                        bean = GsonUtil.parseGson(jsonObject.getString("data"), PayWayBean.class);
                        ptinfoBeanList.addAll(bean.getPtinfo());
                        quaninfoBeanList.addAll(bean.getQuaninfo());
                        // The first channel starts selected, and its paytype becomes payType, so
                        // paying without tapping a channel uses it.
                        for (int i = 0; i < ptinfoBeanList.size(); i++) {
                            if (i == 0) {
                                payType = ptinfoBeanList.get(i).getPaytype();
                                map.put(ptinfoBeanList.get(i).getTitle(), true);
                            } else {
                                map.put(ptinfoBeanList.get(i).getTitle(), false);
                            }
                        }
                        paywayAdapter.notifyDataSetChanged();

                        // Every coupon starts unselected. The coupon click handler unboxes these
                        // entries, so they need to be present.
                        for (int i = 0; i < quaninfoBeanList.size(); i++) {
                            map.put(quaninfoBeanList.get(i).getQuan_id(), false);
                        }
                        payTicketAdapter.notifyDataSetChanged();

                    } else {
                        AppUtil.showToastExit(PaymentActivity.this, jsonObject.getString("msg"));
                    }

                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Builds the create-order form for the current order_type, posts it, and then starts the
     * payment flow named by the reply. It is called from onClick without a coupon and from the
     * popup after a password is entered.
     */
    private void toPay() {

        // The WeChat channel needs the WeChat client; without it a dialog is shown and the method
        // returns before the loader or any request.
        if (payType.equals("1") && !StringUtils.isApp(this, "com.tencent.mm")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("您未安装微信客户端，请选择其他支付方式！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
            return;
        }

        loader.show();

        // Each order type has two bodies that differ only by zfmm, which is added once mm holds a
        // hashed password. The body stays null when order_type matches no branch.
        FormBody payBody = null;

        //普通订单 创建订单
        if (order_type.equals(Url.Mer_order_type) || order_type.equals(Url.VD_order_type)) {
            if (mm.equals("")) {
                // Single-item orders send the first cart line's sid, sku_id, goods_id and count,
                // plus uid and the cart amount, so cartListBean must be present here.
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("uid", (String) SharedPreferenceUtil.receiveData(this, "uid", ""))
                        .add("sid", cartListBean.getLst().get(0).getSid())
                        .add("sku_id", cartListBean.getLst().get(0).getSku_id())
                        .add("address_id", address_id)
                        .add("goods_id", cartListBean.getLst().get(0).getGoods_id())
                        .add("goods_num", cartListBean.getLst().get(0).getCount())
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("amount", cartListBean.getAmount())
                        .add("order_type", order_type)
                        .build();
            } else {
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("uid", (String) SharedPreferenceUtil.receiveData(this, "uid", ""))
                        .add("sid", cartListBean.getLst().get(0).getSid())
                        .add("sku_id", cartListBean.getLst().get(0).getSku_id())
                        .add("address_id", address_id)
                        .add("goods_id", cartListBean.getLst().get(0).getGoods_id())
                        .add("goods_num", cartListBean.getLst().get(0).getCount())
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("amount", cartListBean.getAmount())
                        .add("order_type", order_type)
                        .add("zfmm", mm)
                        .build();
            }

        } else if (order_type.equals(Url.Cart_order_type) || order_type.equals(Url.VDCart_order_type)) {
            //购物车 创建订单
            if (mm.equals("")) {
                // Cart orders send no goods fields; sid comes from the vdId extra, or "0" when
                // that is empty.
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("address_id", address_id)
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("sid", StringUtils.isEmpty(getIntent().getStringExtra("vdId")) ? "0" : getIntent().getStringExtra("vdId"))
                        .build();
            } else {
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("address_id", address_id)
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("zfmm", mm)
                        .add("sid", StringUtils.isEmpty(getIntent().getStringExtra("vdId")) ? "0" : getIntent().getStringExtra("vdId"))
                        .build();
            }
        } else if (order_type.equals(Url.VDPay_order_type) ||
                order_type.equals(Url.VQCz_order_type) ||
                order_type.equals(Url.GMFCZD_order_type)) {
            //虚拟订单 创建订单
            if (mm.equals("")) {
                // These order types send payMoney as amount and carry no address or goods.
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("amount", payMoney)
                        .build();

            } else {
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("zfmm", mm)
                        .add("amount", payMoney)
                        .build();
            }
        } else if (order_type.equals(Url.QQCZ_order_type)) {
            if (mm.equals("")) {
                // Same as the amount-only body plus sjtjr from the intent, or "0" when it is
                // empty.
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("amount", payMoney)
                        .add("sjtjr", StringUtils.isEmpty(getIntent().getStringExtra("sjtjr")) ? "0" : getIntent().getStringExtra("sjtjr"))
                        .build();
            } else {
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("zfmm", mm)
                        .add("amount", payMoney)
                        .add("sjtjr", StringUtils.isEmpty(getIntent().getStringExtra("sjtjr")) ? "0" : getIntent().getStringExtra("sjtjr"))
                        .build();
            }
        } else if (order_type.equals(Url.Agent_order_type)) {
            if (mm.equals("")) {
                // Same as the amount-only body plus orderid, taken from the agentapply_orderid
                // extra.
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("amount", payMoney)
                        .add("orderid", getIntent().getStringExtra("agentapply_orderid"))
                        .build();

            } else {
                payBody = new FormBody.Builder()
                        .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                        .add("timestamp", (String) SharedPreferenceUtil.receiveData(PaymentActivity.this, "timestamp", ""))
                        .add("quan_id", ticketid)
                        .add("pay_id", payType)
                        .add("order_type", order_type)
                        .add("amount", payMoney)
                        .add("orderid", getIntent().getStringExtra("agentapply_orderid"))
                        .add("zfmm", mm)
                        .build();
            }
        }

        // On errcode 0 the reply's payinfo type picks the flow: "99" opens PayOkActivity with no
        // payment SDK, "0" starts Alipay, "1" sends a WeChat request and "3" opens WebPayActivity.
        Httphelper.OkHttpPost(PaymentActivity.this, myApplication.getURL() + Url.CreateOrder, payBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                Log.e("result", data);
                try {
                    final JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.getInt("errcode");

                    if (errcode == 0) {
                        final PayBean bean = GsonUtil.parseGson(jsonObject.getString("data"), PayBean.class);

                        // The new order id is stored in SharedPreferences under "orderid" before
                        // any payment flow starts.
                        SharedPreferenceUtil.sendData(PaymentActivity.this, "orderid", bean.getOrderid());
                        if (bean.getPayinfo().getType().equals("99")) {

                            Intent intent = new Intent(PaymentActivity.this, PayOkActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (bean.getPayinfo().getType().equals("0")) {//支付宝APP

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PaymentActivity.this);
                                    // payV2 blocks until the Alipay screen returns, which is why
                                    // it runs on its own thread. The map it returns is posted to
                                    // mHandler as SDK_PAY_FLAG, so the result is handled on the
                                    // main thread.
                                    Map<String, String> result = alipay.payV2(bean.getPayinfo().getCharX(), true);//orderInfo 插入支付宝参数
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();


                        } else if (bean.getPayinfo().getType().equals("1")) {//微信app
                            // The API is created with no app id and registered with Url.WX_APPID
                            // on the next line, before sendReq.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(PaymentActivity.this, null);
                            // 将该app注册到微信
                            msgApi.registerApp(Url.WX_APPID);
                            PayReq req = new PayReq();
                            req.appId = Url.WX_APPID;
                            req.partnerId = Url.WX_PARTNERID;
                            // charX holds the prepay id here; for Alipay it holds the order string
                            // and for web pay the token.
                            req.prepayId = bean.getPayinfo().getCharX();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = StringUtils.genNonceStr();
                            req.timeStamp = String.valueOf(DateUtils.getCurrentTimeStamp());

                            // The string to sign lists the six request fields with keys in
                            // ascending alphabetical order, joined by &, and appends the merchant
                            // key last, as the WeChat app pay MD5 signature requires.
                            String sb = "appid=" + Url.WX_APPID
                                    + "&noncestr=" + req.nonceStr
                                    + "&package=" + "Sign=WXPay"
                                    + "&partnerid=" + Url.WX_PARTNERID
                                    + "&prepayid=" + bean.getPayinfo().getCharX()
                                    + "&timestamp=" + req.timeStamp
                                    + "&key=" + Url.WX_KEY;

                            // The MD5 digest is uppercased before use as the request signature.
                            req.sign = MD5Utils.getMessageDigest(sb.getBytes()).toUpperCase();
                            msgApi.sendReq(req);
                            loader.dismiss();
                        } else if (bean.getPayinfo().getType().equals("3")) {//WAP网页支付

                            // Web payment passes charX as the token extra and closes this screen.
                            Intent intent = new Intent(PaymentActivity.this, WebPayActivity.class);
                            intent.putExtra("token", bean.getPayinfo().getCharX());
                            startActivity(intent);
                            finish();

                        }


                    } else {
                        AppUtil.showToastExit(PaymentActivity.this, jsonObject.getString("msg"));
                    }

                    // Runs for every errcode and branch, so the loader is hidden even while
                    // Alipay's thread is still running; mHandler dismisses it again when the
                    // result arrives.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Message code that lets mHandler tell the Alipay result apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * runs handleMessage on the main looper, where starting activities and showing toasts is
     * allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Outcome by status: 9000, 8000 and 4000 each open PayOkActivity with that value
                // as resultState; 6001 shows a toast and leaves this screen open; any other status
                // opens PayOkActivity with no resultState.
                case SDK_PAY_FLAG: {

                    loader.dismiss();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();//同步返回的状态
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Intent intent = new Intent(PaymentActivity.this, PayOkActivity.class);
                        intent.putExtra("resultState", "9000");
                        startActivity(intent);
                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {

                            Intent intent = new Intent(PaymentActivity.this, PayOkActivity.class);
                            intent.putExtra("resultState", "8000");
                            startActivity(intent);
                            finish();

                        } else {
                            if (TextUtils.equals(resultStatus, "4000")) {
                                Intent intent = new Intent(PaymentActivity.this, PayOkActivity.class);
                                intent.putExtra("resultState", "4000");
                                startActivity(intent);
                                finish();

                            } else {
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    AppUtil.showToastExit(PaymentActivity.this, "已取消支付");
                                } else {

                                    //其它情况 直接跳到成功页面
                                    Intent intent = new Intent(PaymentActivity.this, PayOkActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 输入密码弹框
     */
    public void popPswad() {
        // Builds and shows the bottom popup for the payment password; finishing the input hashes
        // it into mm and calls toPay again.
        View view = LayoutInflater.from(PaymentActivity.this).inflate(R.layout.pop_password, null);
        final PasswordView passwordView = (PasswordView) view.findViewById(R.id.pswd_view);
        // Full width and wrap-content height, shown at the bottom of the window anchored to the
        // confirm button.
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外部取消
        popupWindow.setFocusable(true);
        // Focusable and touchable are both needed so the password view receives input while the
        // popup is open.
        popupWindow.setTouchable(true);
        // 显示
        popupWindow.showAtLocation(payEnterBtn, Gravity.BOTTOM, 0, 0);
        // 密码输入完毕监听
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Only the MD5 of the typed password is kept in mm; toPay then sends it as zfmm.
                mm = passwordView.getStrPassword();
                mm = StringUtils.MD5(mm);
                popupWindow.dismiss();
                // The popup is dismissed before toPay so the WeChat dialog or the loader is not
                // covered by it.
                toPay();

            }
        });
        // 密码输入框右上角取消按钮监听
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the popup but leaves mm as it was.
                popupWindow.dismiss();
            }
        });
        // 密码输入框忘记密码监听
        passwordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password setup while the popup stays open behind it.
                Intent intent = new Intent(PaymentActivity.this, PaywordsetActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Reloads the channels, coupons and passinfo only when passinfo was "0", so coming back from
     * PaywordsetActivity picks up a newly set password. The lists are cleared first so stale rows
     * are not shown during the request.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // bean is null until getPayway succeeds, so it is checked before reading passinfo.
        if (bean != null && bean.getPassinfo() != null && bean.getPassinfo().equals("0")) {
            ptinfoBeanList.clear();
            quaninfoBeanList.clear();
            paywayAdapter.notifyDataSetChanged();
            payTicketAdapter.notifyDataSetChanged();
            getPayway();
        }
    }

    /**
     * Closes the payment screen when a broadcast with the WX_PAY action arrives.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.WX_PAY")) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //获取广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.WX_PAY");
        // Registered in onResume with a filter for the WX_PAY action.
        registerReceiver(myReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy.
        unregisterReceiver(myReceiver);
    }
}
