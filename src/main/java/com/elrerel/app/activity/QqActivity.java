/*
 * Shows the user's "qiquan" balance and a note loaded from the server, and turns an amount typed
 * into the exchange field into a payment request. getData posts the stored commparam and
 * timestamp, then fills the balance, the note and the conversion ratio bili from the response. The
 * exchange button multiplies the typed amount by bili and opens PaymentActivity with the result.
 * Data is reloaded on each restart, so balance and ratio refresh after returning from payment or
 * the record list.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class QqActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.qq_topbar)
    MyTopBar qqTopbar;
    @BindView(R.id.qq_num_tv)
    TextView qqNumTv;
    @BindView(R.id.qq_iexchange_edit)
    EditText qqIexchangeEdit;
    @BindView(R.id.qq_exchange_btn)
    Button qqExchangeBtn;
    @BindView(R.id.qq_note)
    TextView qqNote;
    @BindView(R.id.qq_note_ly)
    LinearLayout qqNoteLy;
    @BindView(R.id.qq_tjr_edit)
    EditText qqTjrEdit;

    /**
     * Supplies the server base URL that each request path is appended to.
     */
    private MyApplication myApplication;
    /**
     * Progress dialog shown while getData runs and dismissed once a response has been parsed.
     */
    private Loader loader;

    //币转换比例
    private double bili=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        qqTopbar.getLeftBtnImage().setOnClickListener(this);
        qqTopbar.getRightBtnText().setOnClickListener(this);
        qqExchangeBtn.setOnClickListener(this);
        // Loading starts as soon as the listeners are set; until the response arrives, an exchange
        // uses the field's initial ratio of 2.
        getData();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn://兑换记录
                intent = new Intent(this,RecordActivity.class);
                intent.putExtra("recordtype","5");
                startActivity(intent);
                break;
            case R.id.qq_exchange_btn:
                // Empty input (or a lone ".", which is no number) and amounts of zero or less both
                // get the same toast, and no payment starts.
                if (!StringUtils.isEmpty(qqIexchangeEdit.getText().toString()) && !qqIexchangeEdit.getText().toString().equals(".")){
                    // Only positive amounts pass, so "0" or "0.00" fall through to the same toast
                    // as empty input.
                    if (Double.parseDouble(qqIexchangeEdit.getText().toString())>0){
                        intent = new Intent(QqActivity.this, PaymentActivity.class);
                        // Example: with bili 2, typing 10 sends formatNumber(20.0) as pay_money,
                        // and the typed amount itself is not sent. sjtjr carries the second
                        // field's text, which is an empty string when nothing is typed.
                        intent.putExtra("pay_money", StringUtils.formatNumber(Double.parseDouble(qqIexchangeEdit.getText().toString())*bili));
                        intent.putExtra("order_type", Url.QQCZ_order_type);
                        intent.putExtra("sjtjr",qqTjrEdit.getText().toString());
                        startActivity(intent);
                    }else{
                        AppUtil.showToastExit(QqActivity.this,getResources().getString(R.string.qiquancz));
                    }
                }else{
                    AppUtil.showToastExit(QqActivity.this,getResources().getString(R.string.qiquancz));
                }
                break;
        }
    }

    /**
     * Posts commparam and timestamp from SharedPreferences (an empty string when absent) to
     * Url.QqData. On errcode 0 the response fills the screen; any other errcode shows its msg as a
     * toast.
     */
    private void getData() {
        loader.show();
        FormBody formBody = new FormBody
                .Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.QqData, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("errcode") == 0) {
                        //奇劝
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("qiquan"))) {
                            // An empty qiquan value shows "0.00" rather than a blank balance.
                            qqNumTv.setText(jsonObject.getJSONObject("data").getString("qiquan"));
                        } else {
                            qqNumTv.setText("0.00");
                        }
                        //tips
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("tips"))) {
                            // The note row is hidden whenever tips is empty, so a note from an
                            // earlier load disappears on refresh.
                            qqNoteLy.setVisibility(View.VISIBLE);
                            qqNote.setText(jsonObject.getJSONObject("data").getString("tips"));
                        } else {
                            qqNoteLy.setVisibility(View.GONE);
                        }
                        /**
                         * 比例
                         */
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("qiquan_bili"))) {
                            // The server ratio replaces the current one; for example, qiquan_bili
                            // "0.5" turns an input of 10 into a pay_money built from 5.0. An empty
                            // value sets 1, so the amount is paid one to one.
                            bili = Double.parseDouble(jsonObject.getJSONObject("data").getString("qiquan_bili"));
                        } else {
                            bili = 1;
                        }
                    } else {
                        AppUtil.showToastExit(QqActivity.this, jsonObject.getString("msg"));
                    }
                    // Reached on both errcode paths, but only after the response parsed as JSON.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads balance, note and ratio whenever the user comes back to this screen.
        getData();
    }
}
