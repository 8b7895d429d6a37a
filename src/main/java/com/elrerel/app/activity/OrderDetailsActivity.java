/*
 * Shows one order fetched by id from the server and lets the user act on it: confirm receipt,
 * request a refund or an exchange with a written reason, or submit the courier details of a
 * returned parcel. onCreate binds the views and calls initView, which reads the "orderid" extra
 * and calls getData. Each action posts a form, and on errcode 0 it calls getData again so the
 * screen shows the new order state. The parsed response is kept in bean, and the action methods
 * read the order id, amount and status from it, so they depend on a first successful getData. mark
 * records whether the reason popup was opened for a refund (1) or an exchange (2).
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.elrerel.app.view.mydialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.od_goods_ly)
    LinearLayout odGoodsLy;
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
    @BindView(R.id.od_lv)
    MyListView odLv;
    @BindView(R.id.od_refund_tv)
    TextView odRefundTv;
    @BindView(R.id.od_salesreturn_tv)
    TextView odSalesreturnTv;
    @BindView(R.id.od_recived_tv)
    TextView odRecivedTv;
    @BindView(R.id.od_bottom_ly)
    LinearLayout odBottomLy;
    @BindView(R.id.ad_aftersalestatus_ly)
    LinearLayout adAftersalestatusLy;
    @BindView(R.id.od_topbar)
    MyTopBar odTopbar;
    @BindView(R.id.od_aftersalestatus_tv)
    TextView odAftersalestatusTv;
    @BindView(R.id.od_expressdetails_ly)
    LinearLayout odExpressdetailsLy;
    @BindView(R.id.od_note_tv)
    TextView odNoteTv;
    @BindView(R.id.od_ex_Ly)
    LinearLayout odExLy;
    @BindView(R.id.od_exname_edt)
    EditText odExnameEdt;
    @BindView(R.id.od_exnum_edt)
    EditText odExnumEdt;
    @BindView(R.id.od_enter_btn)
    Button odEnterBtn;

    /**
     * Supplies the base URL that every request path from Url is appended to.
     */
    private MyApplication myApplication;
    /**
     * Progress dialog shown at the start of each request and dismissed in its success callback
     * after the errcode branch.
     */
    private Loader loader;
    /**
     * Replaced in initView by the intent extra and sent as "id" by getData.
     */
    private String orderid = "";
    /**
     * The same instance is handed to expressAdapter, so getData clears and refills it in place
     * rather than replacing it.
     */
    private List<OrderDetailsBean.ExpBean.ExpressInfoBean> list = new ArrayList<>();
    private ExpressAdapter expressAdapter;
    /**
     * Stays null until the first response with errcode 0, and each later successful load replaces
     * it.
     */
    private OrderDetailsBean bean;
    /**
     * Rebuilt by every showReason call; refund and salesreturn dismiss it once the server answers.
     */
    private PopupWindow popupWindow;
    /**
     * Read by the reason_btn check and sent as the reason text by refund and salesreturn.
     */
    private EditText reason_edt;
    private Button reason_btn;
    /**
     * Written by the refund (1) and exchange (2) confirm dialogs just before showReason, and read
     * when reason_btn is pressed.
     */
    private int mark = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        // The loader is created once here and reused by every request.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // getStringExtra yields null when the caller passed no "orderid" extra.
        orderid = getIntent().getStringExtra("orderid");
        odTopbar.getLeftBtnImage().setOnClickListener(this);
        odGoodsLy.setOnClickListener(this);
        odRefundTv.setOnClickListener(this);
        odSalesreturnTv.setOnClickListener(this);
        odRecivedTv.setOnClickListener(this);
        // The adapter wraps the list field itself, so changes made to that list reach it after
        // notifyDataSetChanged.
        expressAdapter = new ExpressAdapter(this, list);
        odLv.setAdapter(expressAdapter);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.od_refund_tv:
                // The refund button only asks for confirmation; no request is sent until a reason
                // is entered in the popup.
                CustomDialog.Builder builder_Refund = new CustomDialog.Builder(this);
                builder_Refund.setMessage(getResources().getString(R.string.refundnote));

                //设置你的操作事项
                builder_Refund.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // mark has to be set before showReason so that the later reason_btn press
                        // routes to refund().
                        mark = 1;
                        showReason();

                    }
                });

                builder_Refund.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder_Refund.create().show();
                break;
            case R.id.od_salesreturn_tv:
                // Same flow as the refund button, but mark 2 makes the reason popup trigger an
                // exchange request.
                CustomDialog.Builder builder_Salesreturn = new CustomDialog.Builder(this);
                builder_Salesreturn.setMessage(getResources().getString(R.string.salesreturnnote));

                //设置你的操作事项
                builder_Salesreturn.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mark = 2;
                        showReason();
                    }
                });

                builder_Salesreturn.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder_Salesreturn.create().show();
                break;
            case R.id.od_goods_ly:
                // Clicks made before the first successful load are ignored, because bean is still
                // null.
                if (bean != null) {
                    Intent intent = new Intent(this, GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", bean.getData().getPid());
                    startActivity(intent);
                }

                break;
            case R.id.od_recived_tv:
                // Confirming receipt asks once; only the positive button sends the request.
                CustomDialog.Builder builder_Recived = new CustomDialog.Builder(this);
                builder_Recived.setMessage(getResources().getString(R.string.recivednote));

                //设置你的操作事项
                builder_Recived.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        reciverd();
                    }
                });

                builder_Recived.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder_Recived.create().show();
                break;
            case R.id.reason_btn:
                // An empty reason shows a toast and leaves the popup open. The check is
                // equals(""), so a reason made only of spaces, such as "  ", is accepted and sent.
                if (reason_edt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.aftersalesnote));
                } else {
                    // Only 1 and 2 are ever assigned to mark, and any other value would send
                    // nothing.
                    switch (mark) {
                        case 1:
                            refund();
                            break;
                        case 2:
                            salesreturn();
                            break;
                    }

                }

                break;
            case R.id.od_enter_btn:
                // The courier name is checked before the number, so when both fields are empty
                // only the name message appears.
                if (odExnameEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.refundexpressname));
                } else if (odExnumEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.refundexpressnum));
                } else {
                    submitExpressinfo();
                }

                break;

        }
    }

    /**
     * Posts commparam and timestamp from SharedPreferences with the order id. When errcode is 0,
     * it parses the whole body into bean and fills every section of the screen; otherwise it
     * toasts the server's msg and leaves bean unchanged. Each action method calls it again after
     * success to refresh the page.
     */
    private void getData() {
        loader.show();
        // Stored values default to "" when nothing has been saved under the key.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("id", orderid)
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.OrderDetails, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    // getInt throws JSONException when errcode is missing or not numeric, and
                    // control goes to the catch below.
                    if (object.getInt("errcode") == 0) {
                        bean = GsonUtil.parseGson(string, OrderDetailsBean.class);
                        GlideImgManager.glideLoader(OrderDetailsActivity.this, bean.getData().getImg(), R.drawable.watermark, odImg, 1);
                        odOrdernameTv.setText(bean.getData().getP_name());
                        // The spec and quantity labels are resource prefixes with the value
                        // appended, for example the num string followed by "2".
                        odSpecTv.setText(getResources().getString(R.string.spec) + bean.getData().getAttribute());
                        odNumTv.setText(getResources().getString(R.string.num) + bean.getData().getP_num());
                        odOrderidTv.setText(bean.getData().getOrderid());
                        odCommitTv.setText(bean.getData().getAddtime());
                        odOrdermoneyTv.setText(bean.getData().getAmount());
                        // The status text is replaced only when it is non-empty; otherwise the
                        // view keeps its layout text or the previous load's value.
                        if (!StringUtils.isEmpty(bean.getData().getStatus_name())) {
                            odOrderstatusTv.setText(bean.getData().getStatus_name());
                        }

                        // Statuses "0", "4" and "6" hide the bottom bar. Statuses "1", "2", "3"
                        // and "5" show it with all three action buttons. Any other code leaves the
                        // bar's visibility as it was.
                        switch (bean.getData().getStatus()) {
                            case "0":
                                odBottomLy.setVisibility(View.GONE);
                                break;
                            case "1":
                                odBottomLy.setVisibility(View.VISIBLE);
                                odRefundTv.setVisibility(View.VISIBLE);
                                odSalesreturnTv.setVisibility(View.VISIBLE);
                                odRecivedTv.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                odBottomLy.setVisibility(View.VISIBLE);
                                odRefundTv.setVisibility(View.VISIBLE);
                                odSalesreturnTv.setVisibility(View.VISIBLE);
                                odRecivedTv.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                odBottomLy.setVisibility(View.VISIBLE);
                                odRefundTv.setVisibility(View.VISIBLE);
                                odSalesreturnTv.setVisibility(View.VISIBLE);
                                odRecivedTv.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                odBottomLy.setVisibility(View.GONE);
                                break;
                            case "5":
                                odBottomLy.setVisibility(View.VISIBLE);
                                odRefundTv.setVisibility(View.VISIBLE);
                                odSalesreturnTv.setVisibility(View.VISIBLE);
                                odRecivedTv.setVisibility(View.VISIBLE);
                                break;
                            case "6":
                                odBottomLy.setVisibility(View.GONE);
                                break;
                        }

                        // The after-sales panel is hidden when the order has neither an exchange
                        // (barter) record nor a refund record. Otherwise it shows "name(status)"
                        // for each record that exists. The return-courier form odExLy is shown
                        // only when the deciding record's status is "1". For example, an exchange
                        // named "Exchange" with status name "Pending" and no refund gives
                        // "Exchange(Pending)".
                        if(bean.getBarter()==null&&bean.getRefund()==null){
                            adAftersalestatusLy.setVisibility(View.GONE);
                            odExLy.setVisibility(View.GONE);
                        }else{
                            adAftersalestatusLy.setVisibility(View.VISIBLE);
                            if(bean.getBarter()!=null){
                                if(bean.getRefund()!=null){
                                    // When both records exist, both labels are joined by a comma,
                                    // and the refund's status alone decides whether the courier
                                    // form shows.
                                    odAftersalestatusTv.setText(bean.getBarter().getBarter_name() + "(" + bean.getBarter().getStatus_name() + ")," + bean.getRefund().getRefund_name() + "(" + bean.getRefund().getStatus_name() + ")");
                                    if(bean.getRefund().getStatus().equals("1")){
                                        odExLy.setVisibility(View.VISIBLE);
                                    }else{
                                        odExLy.setVisibility(View.GONE);
                                    }
                                }else{
                                    odAftersalestatusTv.setText(bean.getBarter().getBarter_name() + "(" + bean.getBarter().getStatus_name() + ")");
                                    if(bean.getBarter().getStatus().equals("1")){
                                        odExLy.setVisibility(View.VISIBLE);
                                    }else{
                                        odExLy.setVisibility(View.GONE);
                                    }
                                }

                            }else{
                                odAftersalestatusTv.setText(bean.getRefund().getRefund_name() + "(" + bean.getRefund().getStatus_name() + ")");
                                if(bean.getRefund().getStatus().equals("1")){
                                    odExLy.setVisibility(View.VISIBLE);
                                }else{
                                    odExLy.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Name and phone are separated by two tab characters.
                        odReceiverTv.setText(bean.getData().getUser_name() + "\t\t" + bean.getData().getPhone());
                        // The address parts are joined with no separator, so province "A", city
                        // "B", district "C" and address "D" display as "ABCD".
                        odAddressTv.setText(bean.getData().getProvince() + bean.getData().getCity() + bean.getData().getDistrict() + bean.getData().getAddress());

                        // Express details appear for any express_id other than "0"; for "0" the
                        // whole section is hidden.
                        if (!bean.getData().getExpress_id().equals("0")) {
                            odExpressdetailsLy.setVisibility(View.VISIBLE);
                            listExpressnameTv.setText(getResources().getString(R.string.expressname) + bean.getExp().getExpress_name());
                            listExpressnumTv.setText(getResources().getString(R.string.expressnum) + bean.getExp().getCourier_id());
                            // The list is cleared and refilled in place so the adapter, which
                            // holds the same list, picks up the new tracking entries.
                            list.clear();
                            list.addAll(bean.getExp().getExpressInfo());
                            if (list.size() > 0) {
                                odNoteTv.setVisibility(View.GONE);
                                expressAdapter.notifyDataSetChanged();
                            } else {
                                // With no tracking entries, the message from the express data is
                                // shown in place of the list.
                                odNoteTv.setVisibility(View.VISIBLE);
                                odNoteTv.setText(bean.getExp().getErrmsg());
                            }

                        } else {
                            odExpressdetailsLy.setVisibility(View.GONE);
                        }

                    } else {
                        AppUtil.showToastExit(OrderDetailsActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirms receipt by posting the order id taken from bean, so it needs a successful getData
     * first; on success the page reloads.
     */
    private void reciverd(){
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("orderid", bean.getData().getOrderid())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Received, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.getInt("errcode") == 0) {
                        // getData shows the loader again and repaints every section with the new
                        // order status.
                        getData();
                    } else {
                        AppUtil.showToastExit(OrderDetailsActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests a refund with the typed reason, the order amount and the current status as
     * before_status, all read from bean and the popup. On success the page reloads, and the reason
     * popup is dismissed in both errcode branches.
     */
    private void refund(){
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("orderid", bean.getData().getOrderid())
                .add("refund_reason", reason_edt.getText().toString())
                .add("amount", bean.getData().getAmount())
                .add("before_status", bean.getData().getStatus())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Refund, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.getInt("errcode") == 0) {
                        getData();
                    } else {
                        AppUtil.showToastExit(OrderDetailsActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                    // popupWindow is always set here, because refund() is reached only from
                    // reason_btn, which exists only after showReason has run.
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an exchange through ChangeGoods. It sends the reason as barter_reason with the
     * current status and no amount, and otherwise follows the same flow as refund().
     */
    private void salesreturn(){
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("orderid", bean.getData().getOrderid())
                .add("barter_reason", reason_edt.getText().toString())
                .add("before_status", bean.getData().getStatus())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.ChangeGoods, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.getInt("errcode") == 0) {
                        getData();
                    } else {
                        AppUtil.showToastExit(OrderDetailsActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                    popupWindow.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the courier name and tracking number typed for a returned parcel, with the current
     * order status as "type". The server's msg is toasted in both branches, and success also
     * reloads the page, so the courier form's visibility follows the refreshed after-sales status.
     */
    private void submitExpressinfo(){
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("orderid", bean.getData().getOrderid())
                .add("express_id_user", odExnameEdt.getText().toString())
                .add("courier_id_user", odExnumEdt.getText().toString())
                .add("type", bean.getData().getStatus())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.SubmitExpreeinfo, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.getInt("errcode") == 0) {
                        AppUtil.showToastExit(OrderDetailsActivity.this, object.getString("msg"));
                        getData();
                    } else {
                        AppUtil.showToastExit(OrderDetailsActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showReason() {
        // A new popup and EditText are inflated on each call, so reason_edt always points at the
        // field currently on screen.
        View v = LayoutInflater.from(this).inflate(R.layout.pop_reason, null);
        // The popup button reports to this activity's onClick, where the reason_btn case sends the
        // request selected by mark.
        v.findViewById(R.id.reason_btn).setOnClickListener(this);
        reason_edt = (EditText) v.findViewById(R.id.reason_edt);
        // The popup fills the whole window.
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 软键盘不会挡着popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable so the EditText inside the popup can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // odTopbar only supplies the window to attach to; with CENTER gravity and zero offsets the
        // popup is centered in that window.
        popupWindow.showAtLocation(odTopbar, Gravity.CENTER, 0, 0);
    }
}
