/*
 * Payment screen that, on creation, fetches two prices from the server and offers one button per
 * price. toPay posts the stored credentials and, when errcode is 0, keeps price and price2 in
 * money and money1. It then labels both buttons and shows the tips row only when tips are
 * non-empty. Tapping a button whose amount is not the string "0" starts PaymentActivity with that
 * amount and the fixed order type, then closes this screen. Clicks made before the response
 * arrives see the initial field values.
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
 * 支付
 */

public class ToTGPayActivity extends BaseActivity implements View.OnClickListener{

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

    /**
     * Starts at "0", so the first button does nothing until a price arrives.
     */
    private String money = "0";
    /**
     * Filled with price2 by toPay when the request succeeds.
     */
    private String money1 = "";
    private MyApplication myApplication;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tovdpay);

        ButterKnife.bind(this);

        myApplication = (MyApplication) getApplication();

        // Created before initView, because toPay shows it straight away.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        initView();

    }

    private void initView() {
        tovdpayTopbar.getLeftBtnImage().setOnClickListener(this);

        // The title comes from a string resource and replaces whatever the top bar shows by
        // default.
        tovdpayTopbar.getTitleTv().setText(getResources().getString(R.string.gmfczd));

        toPay();
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.topbar_left_ibtn:
                this.finish();
                break;
            case R.id.tovdpay_btn:
                // The comparison is on the exact string. For example, after a response with price
                // "30", money is "30" and the intent carries "30".
                if (!money.equals("0")) {

                    intent = new Intent(ToTGPayActivity.this,PaymentActivity.class );
                    intent.putExtra("pay_money", money);
                    // Both buttons send the same order type; only the amount differs.
                    intent.putExtra("order_type", Url.GMFCZD_order_type);
                    startActivity(intent);
                    // Finishing here means Back from the payment screen does not return to this
                    // one.
                    finish();
                }
                break;

            case R.id.tovdpay1_btn:
                if (!money1.equals("0")) {
                    intent = new Intent(ToTGPayActivity.this,PaymentActivity.class );
                    intent.putExtra("pay_money", money1);
                    intent.putExtra("order_type", Url.GMFCZD_order_type);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;

        }
    }



    /**
     * 打开支付订单
     */
    private void toPay(){
        loader.show();

        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String)SharedPreferenceUtil.receiveData(ToTGPayActivity.this, "commparam", ""))
                .add("timestamp", (String)SharedPreferenceUtil.receiveData(ToTGPayActivity.this, "timestamp", ""))
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.CTTG, formBody, new Httphelper.OnDataFinish() {

            @Override
            public void OnSuccess(String result) {

                // Logs the raw response body under the tag "sss".
                Log.e("sss",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                   if (jsonObject.getInt("errcode") == 0){

                        // Prices are kept as strings and passed on unchanged; no numeric parsing
                        // happens here.
                        money = jsonObject.getJSONObject("data").getString("price");
                        money1 = jsonObject.getJSONObject("data").getString("price2");
                        // Identical prices collapse to a single button by hiding the second. For
                        // example, price "20" and price2 "20" leave only the first button visible.
                        if (money.equals(money1)){
                            tovdpay1Btn.setVisibility(View.GONE);
                        }

                        // The labels read the same fields again from the JSON rather than from
                        // money and money1, which gives the same text.
                        tovdpayBtn.setText(getResources().getString(R.string.unpaid)+ "¥" + jsonObject.getJSONObject("data").getString("price"));
                        tovdpay1Btn.setText(getResources().getString(R.string.unpaid)+ "¥" + jsonObject.getJSONObject("data").getString("price2"));

                        // getString throws JSONException if "tips" is missing, which lands in the
                        // catch after the buttons are already labelled.
                        if (!StringUtils.isEmpty( jsonObject.getJSONObject("data").getString("tips"))){
                            tovdNoteLy.setVisibility(View.VISIBLE);
                            tovdNoteTv.setText(jsonObject.getJSONObject("data").getString("tips"));
                        }else {
                            tovdNoteLy.setVisibility(View.GONE);
                        }


                    }else {
                       // On a non-zero errcode the prices keep their previous values, and a toast
                       // shows the server message.
                       AppUtil.showToastExit(ToTGPayActivity.this, jsonObject.getString("msg") );
                    }

                    // Reached after either errcode branch. A JSONException jumps straight to the
                    // catch, which dismisses the loader too.
                    loader.dismiss();
                } catch (JSONException e1 ) {
                    // Parsing errors are only printed. Any fields set before the exception keep
                    // their new values.
                    loader.dismiss();
                    e1.printStackTrace();
                }


            }
        } );

    }
}
