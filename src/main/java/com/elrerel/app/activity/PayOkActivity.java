/*
 * Shows the result of a payment. It reads the order id stored in shared preferences, posts it with
 * the session values to the order status endpoint, and fills in the status, order id and payment
 * time. The loader is shown before the request and dismissed once the response is parsed. The back
 * image registered in initView finishes the activity through onClick.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.OrderStatusBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOkActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.po_topbar)
    MyTopBar poTopbar;
    @BindView(R.id.pay_statu_tv)
    TextView payStatuTv;
    @BindView(R.id.pay_time_tv)
    TextView payTimeTv;
    @BindView(R.id.pay_id_tv)
    TextView payIdTv;
    @BindView(R.id.pay_ok_btn)
    Button payOkBtn;

    private MyApplication myApplication;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payok);
        ButterKnife.bind(this);

        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        initView();
    }

    private void initView(){
        // The back image is the only listener registered before the status request is sent.
        poTopbar.getLeftBtnImage().setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        // Both handled ids end the screen the same way.
        switch (v.getId()) {
            case R.id.pay_ok_btn:
                finish();
                break;
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    private void getData(){
        loader.show();
        // The order id is taken from shared preferences, not from the intent, so it must be saved
        // there before this screen opens; when it is absent, an empty string is sent.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this,"commparam",""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this,"timestamp",""))
                .add("orderid",(String) SharedPreferenceUtil.receiveData(this,"orderid",""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL()+ Url.OrderStatus, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int errcode = object.getInt("errcode");
                    if (errcode == 0) {
                        // The data field is read as a string and parsed by Gson into an
                        // OrderStatusBean, whose nested order info supplies all three displayed
                        // values.
                        OrderStatusBean orderStatusBean = GsonUtil.parseGson(object.getString("data"),OrderStatusBean.class);
                        //支付状态：1支付成功，其余显示支付失败
                        if (orderStatusBean.getOrderinfo().getStatus().equals("1")) {
                            payStatuTv.setText(getResources().getString(R.string.paysuccess));
                        } else {
                            payStatuTv.setText(getResources().getString(R.string.payfail));
                        }
                        // The order id and payment time are written only when non-empty, so a
                        // missing value leaves the view's current text in place.
                        if (!StringUtils.isEmpty(orderStatusBean.getOrderinfo().getOrderid())) {
                            payIdTv.setText(orderStatusBean.getOrderinfo().getOrderid());
                        }
                        if (!StringUtils.isEmpty(orderStatusBean.getOrderinfo().getPay_time())) {
                            payTimeTv.setText(orderStatusBean.getOrderinfo().getPay_time());
                        }
                    } else {
                        // On a nonzero errcode the server's msg is shown in a toast, and the views
                        // keep their current text.
                        AppUtil.showToastExit(PayOkActivity.this,object.getString("msg"));

                    }
                    // Reached after either branch, but skipped when parsing throws JSONException.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
