/*
 * Shows two reward values and sends the user's exchange entry to the server. Both requests send
 * commparam and timestamp read from shared preferences, and an empty string is sent when either is
 * not stored. getData fills the two text views from the response's data object. toExchange posts
 * the typed text as "act", and on success clears the field and calls getData again so the shown
 * values update. The top bar's right text button opens RecordActivity with recordtype "1".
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

public class IntergralActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.p_topbar)
    MyTopBar pTopbar;
    @BindView(R.id.p_user_tv)
    TextView pUserTv;
    @BindView(R.id.p_tyjf_tv)
    TextView pTyjfTv;
    @BindView(R.id.p_iexchange_edit)
    EditText pIexchangeEdit;
    @BindView(R.id.p_exchange_btn)
    Button pExchangeBtn;
    private Loader loader;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        pTopbar.getLeftBtnImage().setOnClickListener(this);
        // The right text button opens the record list; the left button closes the screen.
        pTopbar.getRightBtnText().setOnClickListener(this);
        getData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn:
                Intent intent = new Intent(this, RecordActivity.class);
                intent.putExtra("recordtype", "1");
                startActivity(intent);
                break;
            case R.id.p_exchange_btn:
                // Only a completely empty field is stopped here with a prompt toast; text made
                // only of spaces still goes to toExchange.
                if (pIexchangeEdit.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.placeintegralexchange));
                } else {
                    toExchange();
                }
                break;
        }
    }

    private void getData() {
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Intergral, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    int errcode = jsonObj.getInt("errcode");
                    if (errcode == 0) {
                        // Parses the data object into FpticketBean. new_sta_reward goes to pUserTv
                        // and old_sta_reward to pTyjfTv.
                        FpticketBean fpticketBean = GsonUtil.parseGson(jsonObj.getString("data"), FpticketBean.class);
                        pUserTv.setText(fpticketBean.getNew_sta_reward());
                        pTyjfTv.setText(fpticketBean.getOld_sta_reward());
                    } else {
                        AppUtil.showToastExit(IntergralActivity.this, jsonObj.getString("msg"));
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
                .add("act", pIexchangeEdit.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Inexchange, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    int errcode = jsonObj.getInt("errcode");
                    if (errcode == 0) {
                        AppUtil.showToastExit(IntergralActivity.this, jsonObj.getString("msg"));
                        pIexchangeEdit.setText("");
                        // getData shows the same loader before it returns, and the dismiss below
                        // then runs after that show.
                        getData();
                    } else {
                        AppUtil.showToastExit(IntergralActivity.this, jsonObj.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
