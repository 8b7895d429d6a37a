/*
 * Collects phone number, SMS code, password twice and an optional agentno value, and posts them to
 * the registration endpoint. When the launching intent carries a non-empty loginway extra, the
 * screen is titled for binding a phone and submits through wx_registration, which adds the WeChat
 * values passed in the intent. Requesting a code posts the phone number to the SMS endpoint. On
 * errcode 0 it starts daoJiShi, a background thread that sends one message per second to handler.
 * The handler counts Time down on the main thread and keeps the code button disabled until Time
 * reaches zero.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.utils.MacUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.regis_topbar)
    MyTopBar regisTopbar;
    @BindView(R.id.regis_phoneNum_edt)
    EditText regisPhoneNumEdt;
    @BindView(R.id.regis_verification_edt)
    EditText regisVerificationEdt;
    @BindView(R.id.regis_getcode_btn)
    Button regisGetcodeBtn;
    @BindView(R.id.regis_pswd_edt)
    EditText regisPswdEdt;
    @BindView(R.id.regis_pswdagain_edt)
    EditText regisPswdagainEdt;
    @BindView(R.id.regis_choose_img)
    ImageButton regisChooseImg;
    @BindView(R.id.regis_btn)
    Button regisBtn;
    @BindView(R.id.regis_agreement_btn)
    Button regisAgreementBtn;
    @BindView(R.id.regis_phoneTjr_edt)
    EditText regisPhoneTjrEdt;
    /**
     * Checkbox state toggled by regis_choose_img. The drawable is switched together with it to
     * show the value.
     */
    private boolean AGREE = false;
    /**
     * Seconds left on the code countdown. The handler writes it and the countdown thread's loop
     * reads it.
     */
    private int Time = 60;
    private Loader loader;
    private MyApplication myApplication;
    /**
     * Handles messages on the thread that created the activity, so the button changes happen on
     * the UI thread while the countdown thread only sends messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The decrement happens here, not in the thread. The first message moves 60 to
                    // 59 and shows "59", and the sixtieth brings Time to 0 and restores the
                    // button.
                    Time--;
                    if (Time > 0) {
                        regisGetcodeBtn.setText(Time + "秒后重新获取");
                        regisGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                        regisGetcodeBtn.setClickable(false);
                    } else if (Time == 0) {
                        regisGetcodeBtn.setText("重新获取验证码");
                        regisGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.themecolor));
                        regisGetcodeBtn.setClickable(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        regisTopbar.getLeftBtnImage().setOnClickListener(this);
        // A non-empty loginway extra marks the phone-binding flow. The same check later decides
        // which submit method runs.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("loginway"))) {
            regisTopbar.getTitleTv().setText(getResources().getString(R.string.bindphonenum));
        } else {
            regisTopbar.getTitleTv().setText(getResources().getString(R.string.registration));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.regis_choose_img:
                if (AGREE) {
                    AGREE = false;
                    regisChooseImg.setBackgroundResource(R.drawable.checkbox_normal);
                } else {
                    AGREE = true;
                    regisChooseImg.setBackgroundResource(R.drawable.checkbox_pressed);
                }
                break;
            case R.id.regis_getcode_btn:
                // Only emptiness is checked before asking for a code.
                if (regisPhoneNumEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(RegistrationActivity.this, getString(R.string.enterPhoneNumber));
                } else {
                    getCode();
                }
                break;
            case R.id.regis_btn:
                // Checks run in order; the first failure shows its toast and nothing is sent. The
                // agentno field is not checked, so it may be sent empty.
                if (regisPhoneNumEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(RegistrationActivity.this, "请输入手机号");
                } else if (regisVerificationEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(RegistrationActivity.this, getString(R.string.enterVerificationCode));
                } else if (regisPswdEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(RegistrationActivity.this, getString(R.string.enterPassward));
                } else if (regisPswdagainEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(RegistrationActivity.this, getString(R.string.enterPasswardAgain));
                } else if (!regisPswdagainEdt.getText().toString().equals(regisPswdEdt.getText().toString())) {
                    AppUtil.showToastExit(RegistrationActivity.this, getString(R.string.twopasswords));
                } else if (!StringUtils.testPwsd(regisPswdEdt.getText().toString())) {
                    AppUtil.showToastExit(RegistrationActivity.this, getString(R.string.testpswd_note));
                } else {
                    if (!StringUtils.isEmpty(getIntent().getStringExtra("loginway"))) {
                        wx_registration();
                    } else {
                        registration();
                    }
                }
                break;
        }
    }

    //倒计时
    public void daoJiShi() {
        // Resets to 60 so that a new request after an earlier countdown starts a full minute
        // again.
        if (Time != 60) {
            Time = 60;
        }
        new Thread() {
            @Override
            public void run() {
                // The loop exits once the handler has brought Time to 0, so the thread stops
                // roughly one second after the message that reached zero.
                while (Time > 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = Time;
                    handler.sendMessage(msg);
                    try {
                        // 每隔1s发送一下消息
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {
        loader.show();
        // The phone number is sent Base64-encoded, and sign is the MD5 of the raw phone number
        // followed by Url.Secret.
        FormBody formBody = new FormBody.Builder()
                .add("tel", StringUtils.toBase64_encdoe(regisPhoneNumEdt.getText().toString()))
                .add("type", "0")
                .add("sign", StringUtils.MD5(regisPhoneNumEdt.getText().toString() + Url.Secret))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Sms, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only errcode 0 starts the countdown. The server's msg is shown in both
                    // cases.
                    if (jsonObject.getInt("errcode") == 0) {
                        daoJiShi();
                        AppUtil.showToastExit(RegistrationActivity.this, jsonObject.getString("msg"));
                    } else {
                        AppUtil.showToastExit(RegistrationActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The loader is dismissed on both paths, including when the reply is not valid
                    // JSON.
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * 注册
     */
    private void registration() {
        loader.show();
        // tel and username are both the plain phone number. Only the MD5 of the password is sent,
        // not the typed text.
        FormBody formBody = new FormBody.Builder()
                .add("tel", regisPhoneNumEdt.getText().toString())
                .add("username", regisPhoneNumEdt.getText().toString())
                .add("password", StringUtils.MD5(regisPswdEdt.getText().toString()))
                .add("agentno", regisPhoneTjrEdt.getText().toString())
                .add("yzm", regisVerificationEdt.getText().toString())
                .add("dev_code", MacUtil.getDeviceId(this))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Registration, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On errcode 0 the activity closes after the toast. Otherwise it stays open
                    // for another attempt.
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(RegistrationActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(RegistrationActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微信注册
     */
    private void wx_registration() {
        loader.show();
        // Same fields as registration, plus the four WeChat values read from the intent extras,
        // posted to the same Url.Registration endpoint.
        FormBody formBody = new FormBody.Builder()
                .add("tel", regisPhoneNumEdt.getText().toString())
                .add("username", regisPhoneNumEdt.getText().toString())
                .add("password", StringUtils.MD5(regisPswdEdt.getText().toString()))
                .add("wxid", getIntent().getStringExtra("wechat_openid"))
                .add("ico", getIntent().getStringExtra("wechat_ico"))
                .add("nickname", getIntent().getStringExtra("wechat_nickname"))
                .add("unionid", getIntent().getStringExtra("wechat_unionid"))
                .add("yzm", regisVerificationEdt.getText().toString())
                .add("dev_code", MacUtil.getDeviceId(this))
                .add("agentno", regisPhoneTjrEdt.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Registration, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(RegistrationActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        AppUtil.showToastExit(RegistrationActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
