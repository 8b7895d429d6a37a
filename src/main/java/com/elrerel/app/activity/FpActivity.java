/*
 * Shows two reward values loaded from the server and lets the user submit the exchange field's
 * text, reloading both values after a successful exchange. onClick tells clicks apart by view id:
 * the top bar's left button closes the screen, its right button opens RecordActivity with
 * recordtype "2", and the turn-out case opens TurnoutActivity with turnouttype "fpq". getData runs
 * on creation, after each successful exchange and on every onRestart, so the values also refresh
 * when the user comes back from another screen. Both requests send the stored commparam and
 * timestamp, and the exchange request adds the field's text as "fpq".
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.FpticketBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FpActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fp_topbar)
    MyTopBar fpTopbar;
    @BindView(R.id.fp_user_tv)
    TextView fpUserTv;
    @BindView(R.id.fp_tyjf_tv)
    TextView fpTyjfTv;
    @BindView(R.id.fp_iexchange_edit)
    EditText fpIexchangeEdit;
    @BindView(R.id.fp_exchange_btn)
    Button fpExchangeBtn;
    @BindView(R.id.fp_turnout_btn)
    Button fpTurnoutBtn;
    private Loader loader;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpq);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) loader = new Loader(this, R.style.loader);

        initView();
    }

    private void initView() {
        // Both top-bar controls send their clicks to onClick.
        fpTopbar.getLeftBtnImage().setOnClickListener(this);
        fpTopbar.getRightBtnText().setOnClickListener(this);

        // Loads the reward values as soon as the views are ready.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn:
                Intent intent = new Intent(FpActivity.this, RecordActivity.class);
                intent.putExtra("recordtype", "2");
                startActivity(intent);
                break;
            case R.id.fp_exchange_btn:
                // Only empty input is rejected here; spaces or any other text go to the server,
                // which reports problems through msg.
                if (fpIexchangeEdit.getText().toString().equals("")) {
                    AppUtil.showToastExit(FpActivity.this, getResources().getString(R.string.placeticketexchange));
                } else {
                    toExchange();
                }
                break;
            case R.id.fp_turnout_btn: //转出
                Intent intent1 = new Intent(FpActivity.this, TurnoutActivity.class);
                intent1.putExtra("turnouttype", "fpq");
                startActivity(intent1);
                break;
        }
    }

    private void getData() {
        // Shown while the request is pending and dismissed after the response is handled.
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Intergral, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // On errcode 0, data is parsed as a FpticketBean: new_pf_reward fills the
                    // first text view and old_pf_reward the second. Any other code shows msg as a
                    // toast and keeps the values already on screen.
                    if (obj.getInt("errcode") == 0) {
                        FpticketBean fpticketBean = GsonUtil.parseGson(obj.getString("data"), FpticketBean.class);
                        fpUserTv.setText(fpticketBean.getNew_pf_reward());
                        fpTyjfTv.setText(fpticketBean.getOld_pf_reward());
                    } else {
                        AppUtil.showToastExit(FpActivity.this, obj.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void toExchange() {
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("fpq", fpIexchangeEdit.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Fpexchange, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("errcode") == 0) {
                        AppUtil.showToastExit(FpActivity.this, obj.getString("msg"));
                        // Clearing the field and calling getData shows the updated values after
                        // the exchange.
                        fpIexchangeEdit.setText("");
                        getData();
                    } else {
                        AppUtil.showToastExit(FpActivity.this, obj.getString("msg"));
                    }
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
        // Runs each time the screen returns from being stopped, for example after coming back from
        // TurnoutActivity or RecordActivity.
        getData();
    }

}
