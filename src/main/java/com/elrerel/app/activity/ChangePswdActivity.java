/*
 * Drives a password-change screen that asks for a phone number, an SMS code and a new password
 * typed twice. onClick checks the fields in a fixed order, and only when a check passes does it
 * call getCode or changePswd, each of which shows the loader, posts a form and reads the "errcode"
 * and "msg" of the JSON reply. A good SMS reply starts daoJiShi, whose worker thread and the
 * handler share the Time counter to run a 60-second lockout on the get-code button.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * Class
 *  修改密码
 */

public class ChangePswdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cast from getApplication() in onCreate; supplies the base URL that both requests prefix to
     * their endpoint paths.
     */
    private MyApplication myApplication;
    /**
     * Busy dialog shown before each request and dismissed in OnSuccess on both the parsed and the
     * JSONException paths.
     */
    private Loader loader;

    @BindView(R.id.pswd_topbar)
    MyTopBar pswdTopbar;
    @BindView(R.id.pswd_phoneNum_edt)
    EditText pswdPhoneNumEdt;
    @BindView(R.id.pswd_verification_edt)
    EditText pswdVerificationEdt;
    @BindView(R.id.pswd_getcode_btn)
    Button pswdGetcodeBtn;
    @BindView(R.id.pswd_pswd_edt)
    EditText pswdPswdEdt;
    @BindView(R.id.pswd_pswdagain_edt)
    EditText pswdPswdagainEdt;
    @BindView(R.id.pswd_btn)
    Button pswdBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepawd);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout;
        // every field below is null before this call.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        pswdTopbar.getLeftBtnImage().setOnClickListener(this);
    }

    /**
     * Dispatches by view id; an empty field or failed check shows a toast and returns without any
     * request being sent.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pswd_getcode_btn:
                if (pswdPhoneNumEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.enterPhoneNumber));
                } else {
                    getCode();
                }
                break;
            case R.id.pswd_btn:
                if (pswdPhoneNumEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.enterPhoneNumber));
                } else if (pswdVerificationEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.enterVerificationCode));
                } else if (pswdPswdEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.enterPassward));
                } else if (pswdPswdagainEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.enterPasswardAgain));
                } else if (!pswdPswdagainEdt.getText().toString().equals(pswdPswdEdt.getText().toString())) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.twopasswords));
                } else if (!StringUtils.testPwsd(pswdPswdEdt.getText().toString())) {
                    AppUtil.showToastExit(ChangePswdActivity.this, getString(R.string.testpswd_note));
                } else {
                    changePswd();
                }
                break;
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    /**
     * Seconds left on the get-code lockout; the handler decrements it on the main thread while
     * daoJiShi's worker thread reads it to decide when to stop.
     */
    private int Time = 60;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {

            // Only what == 1 is handled; each such message takes one second off Time and redraws
            // the button.
            if (msg.what == 1) {

                Time--;

                // For example, starting at 60 the first message leaves 59, so the button reads 59
                // with the gray background and ignores taps.
                if (Time > 0) {

                    pswdGetcodeBtn.setText(Time + "秒后重新获取");
                    pswdGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    pswdGetcodeBtn.setClickable(false);
                } else if (Time == 0) {

                    pswdGetcodeBtn.setText("重新获取验证码");
                    pswdGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.themecolor));
                    pswdGetcodeBtn.setClickable(true);
                }
            }
        }
    };

    /**
     * Resets the counter to 60 and starts a thread that posts one message about every second until
     * the handler has counted Time down to 0.
     */
    public void daoJiShi() {
        if (Time != 60) {
            Time = 60;
        }
        new Thread() {
            public void run() {
                // The loop itself never changes Time; it exits only because the handler's
                // decrements reach zero.
                while (Time > 0) {
                    Message msg = new Message();
                    msg.what = 1;
                    // The handler ignores obj and reads Time directly.
                    msg.obj = Time;
                    handler.sendMessage(msg);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Method
     *   获取短信验证码
     */

    private void getCode() {
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("tel", StringUtils.toBase64_encdoe(pswdPhoneNumEdt.getText().toString()))
                .add("type", "3")
                .add("sign", StringUtils.MD5(pswdPhoneNumEdt.getText().toString() + Url.Secret))
                .build();
        Httphelper.OkHttpPost(ChangePswdActivity.this, myApplication.getURL() + Url.Sms, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a zero errcode starts the lockout countdown; the server's msg is shown
                    // on both branches.
                    if (object.getInt("errcode") == 0){
                        daoJiShi();
                        AppUtil.showToastExit(ChangePswdActivity.this,object.getString("msg"));
                    }else {
                        AppUtil.showToastExit(ChangePswdActivity.this,object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }


    /**
     * Method
     *   开始修改密码
     */
    private void changePswd() {
        loader.show();
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(ChangePswdActivity.this,"commparam",""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(ChangePswdActivity.this,"timestamp",""))
                .add("tel", StringUtils.toBase64_encdoe(pswdPhoneNumEdt.getText().toString()))
                .add("yzm",pswdVerificationEdt.getText().toString())
                .add("password", StringUtils.MD5(pswdPswdEdt.getText().toString()))
                .build();
        Httphelper.OkHttpPost(ChangePswdActivity.this, myApplication.getURL() + Url.ChangePswd, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A zero errcode closes the screen after showing the server's message; any
                    // other code leaves the form open so the user can retry.
                    if (object.getInt("errcode") == 0){
                        AppUtil.showToastExit(ChangePswdActivity.this,object.getString("msg"));
                        finish();
                    }else {
                        AppUtil.showToastExit(ChangePswdActivity.this,object.getString("msg"));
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
