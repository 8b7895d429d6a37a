/*
 * Confirms a pay-password change with an SMS code for the user stored by SharedPreferenceUtil.
 * onCreate binds the views and builds the loader before initView reads the stored UserBean and
 * creates mHandler; onClick then routes to getCode or commitPswd. getCode posts the displayed text
 * with a sign to Url.Sms and, on errcode 0, calls daoJiShi, whose background thread ticks mHandler
 * once a second. That thread only reads the shared Time field, while mHandler decrements it and
 * restyles bpGetcodeBtn. commitPswd posts the typed code and the hashed "pswd" extra to
 * Url.ChangePayword.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：修改支付密码-绑定手机号码
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.bp_topbar)
    MyTopBar bpTopbar;
    @BindView(R.id.bp_phone_tv)
    TextView bpPhoneTv;
    @BindView(R.id.bp_verification_edt)
    EditText bpVerificationEdt;
    @BindView(R.id.bp_getcode_btn)
    Button bpGetcodeBtn;
    @BindView(R.id.bp_enter_btn)
    Button bpEnterBtn;
    private MyApplication myApplication;
    private Loader loader;//加载框
    private UserBean userBean;
    /**
     * Seconds left before another code may be requested; daoJiShi resets it to 60 and only
     * mHandler decrements it.
     */
    private int Time = 60;
    private Handler mHandler;//倒计时的handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        // Must run before initView, which reads bpTopbar and bpPhoneTv and would otherwise find
        // them null.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        userBean = SharedPreferenceUtil.getUserBean(this);
        bpTopbar.getLeftBtnImage().setOnClickListener(this);
        // This displayed text, taken from userBean.getName(), is what getCode and commitPswd send
        // as "tel".
        bpPhoneTv.setText(userBean.getName());
        // Built on the UI thread, so handleMessage runs there and may change bpGetcodeBtn even
        // though the messages come from daoJiShi's worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Time--;
                    // Trace: the first tick takes Time from 60 to 59, showing 59 seconds on a
                    // gray, disabled button; the sixtieth tick reaches 0 and re-enables it in the
                    // theme color. Below zero neither branch runs and nothing changes.
                    if (Time > 0) {
                        bpGetcodeBtn.setText(Time + "秒后重新获取");
                        bpGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                        bpGetcodeBtn.setClickable(false);
                    } else if (Time == 0) {
                        bpGetcodeBtn.setText("重新获取验证码");
                        bpGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.themecolor));
                        bpGetcodeBtn.setClickable(true);
                    }

                }
            }
        };

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.bp_getcode_btn:
                getCode();
                break;
            case R.id.bp_enter_btn:
                if (bpVerificationEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.enterVerificationCode));
                } else {
                    commitPswd();
                }
                break;
        }
    }

    private void getCode() {
        loader.show();
        // "sign" is StringUtils.MD5 over the same displayed text sent as "tel", with Url.Secret
        // appended; "type" is fixed at 4.
        FormBody formBody = new FormBody.Builder()
                .add("tel", StringUtils.toBase64_encdoe(bpPhoneTv.getText().toString()))
                .add("type", "4")
                .add("sign", StringUtils.MD5(bpPhoneTv.getText().toString() + Url.Secret))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Sms, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errcode = json.getInt("errcode");
                    String msg = json.getString("msg");
                    // Both outcomes toast the server's msg; only errcode 0 starts the countdown,
                    // so a refused request leaves the button usable.
                    if (errcode == 0) {
                        AppUtil.showToastExit(BindPhoneActivity.this, msg);
                        daoJiShi();
                    } else {
                        AppUtil.showToastExit(BindPhoneActivity.this, msg);
                    }
                    loader.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    private void daoJiShi() {
        // Resetting before the thread starts keeps its loop from ending at once after an earlier
        // countdown has run down to 0.
        if (Time != 60) {
            Time = 60;
        }
        new Thread() {
            @Override
            public void run() {
                // Sends one what=1 message, then sleeps a second, repeating until the handler has
                // counted Time down to 0; the handler never reads message.obj.
                while (Time > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = Time;
                    mHandler.sendMessage(message);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void commitPswd() {
        loader.show();
        // "password" is StringUtils.MD5 of the "pswd" extra, which the starting activity must
        // supply; "yzm" is the typed code, sent as is.
        FormBody formBody = new FormBody.Builder()
                .add("tel", StringUtils.toBase64_encdoe(bpPhoneTv.getText().toString()))
                .add("yzm",bpVerificationEdt.getText().toString())
                .add("password", StringUtils.MD5(getIntent().getStringExtra("pswd")))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.ChangePayword, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errcode = json.getInt("errcode");
                    // Only errcode 0 closes the screen; otherwise it stays open for another try.
                    // Each path, including a JSONException, dismisses the loader.
                    if (errcode == 0) {
                        AppUtil.showToastExit(BindPhoneActivity.this, json.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(BindPhoneActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }
}
