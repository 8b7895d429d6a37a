/*
 * Fetches the amount due and a tip from the ToVdPay endpoint when the activity is created. The
 * response sets money from account and money1 from new_account, labels two pay buttons with those
 * amounts, and shows or hides the tip row. A tap on either pay button opens PaymentActivity with
 * that button's amount and the VDPay order type, then finishes this page.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *申请成为云店的支付页
 */
public class ToVDPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tovdpay_topbar)
    MyTopBar tovdpayTopbar;
    @BindView(R.id.tovd_money_tv)
    TextView tovdMoneyTv;
    @BindView(R.id.tovdpay_btn)
    Button tovdpayBtn;
    @BindView(R.id.tovd_note_tv)
    TextView tovdNoteTv;
    @BindView(R.id.tovd_note_ly)
    LinearLayout tovdNoteLy;
    @BindView(R.id.tovdpay1_btn)
    Button tovdpay1Btn;

    private MyApplication myApplication;

    /**
     * 数据加载中
     */
    private Loader loader;
    /**
     * Holds "0" until a response with a non-empty account replaces it. The first pay button does
     * nothing while the value is still "0".
     */
    private String money = "0";
    /**
     * Holds the new_account amount; it is only overwritten in the same branch that sets money.
     */
    private String money1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tovdpay);
        // Binding has to finish before initView, because toPay's callback writes to the bound
        // buttons and tip views.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        tovdpayTopbar.getLeftBtnImage().setOnClickListener(this);
        // The request fires on every creation, so the amounts shown are always the ones fetched
        // for this instance.
        toPay();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 去支付
            case R.id.tovdpay_btn:
                // The string "0" is the sentinel for "no amount fetched yet"; only other values
                // launch payment.
                if (!money.equals("0")){
                    Intent intent = new Intent(ToVDPayActivity.this, PaymentActivity.class);
                    // The chosen amount travels as the string the server sent, unparsed, under
                    // "pay_money".
                    intent.putExtra("pay_money", money);
                    intent.putExtra("order_type", Url.VDPay_order_type);
                    startActivity(intent);
                    finish();
                }


                break;
            case R.id.tovdpay1_btn:
                if (!money1.equals("0")){
                    Intent intent = new Intent(ToVDPayActivity.this, PaymentActivity.class);
                    intent.putExtra("pay_money", money1);
                    intent.putExtra("order_type", Url.VDPay_order_type);
                    startActivity(intent);
                    finish();
                }


                break;
            // 返回
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    /**
     * 获取需支付的金额及提示
     */
    private void toPay() {
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(ToVDPayActivity.this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(ToVDPayActivity.this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.ToVdPay, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String json) {
                // Logs the raw response under the tag "ss".
                Log.e("ss",json);
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getInt("errcode") == 0) {
                        //钱
                        if (!StringUtils.isEmpty(object.getJSONObject("data").getString("account"))){
                            money = object.getJSONObject("data").getString("account");
                            money1 = object.getJSONObject("data").getString("new_account");
                            // Equal amounts hide the second button, for example account "99" and
                            // new_account "99" leave only the first button. When they differ,
                            // whichever one is empty hides its own button.
                            if (money.equals(money1)){
                                tovdpay1Btn.setVisibility(View.GONE);
                            }else {
                                if (StringUtils.isEmpty(money)){
                                    tovdpayBtn.setVisibility(View.GONE);
                                }
                                if (StringUtils.isEmpty(money1)){
                                    tovdpay1Btn.setVisibility(View.GONE);
                                }
                            }
                            // Each label is rebuilt from the JSON, not from money or money1, and
                            // reads like the R.string.unpaid text followed by "¥99".
                            tovdpayBtn.setText(getResources().getString(R.string.unpaid) + "¥" + object.getJSONObject("data").getString("account"));
                            tovdpay1Btn.setText(getResources().getString(R.string.unpaid) + "¥" + object.getJSONObject("data").getString("new_account"));
                        }


                        //提示信息
                        if (StringUtils.isEmpty(object.getJSONObject("data").getString("tip"))) {
                            // An empty tip hides the whole tip row, not just its text view.
                            tovdNoteLy.setVisibility(View.GONE);
                        } else {
                            tovdNoteLy.setVisibility(View.VISIBLE);
                            tovdNoteTv.setText(object.getJSONObject("data").getString("tip"));
                        }

                    } else {
                        // A non-zero errcode shows the server's msg and leaves both buttons in
                        // their initial state.
                        AppUtil.showToastExit(ToVDPayActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
