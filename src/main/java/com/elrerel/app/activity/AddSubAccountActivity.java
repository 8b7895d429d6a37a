/*
 * Registers a sub-account under the logged-in user's stored name, sent as the phone. It shows that
 * name, requests an SMS code, runs a 60-second countdown on the code button, checks the input and
 * posts it. For the countdown, a background thread sends a message each second and the main-thread
 * handler lowers Time and updates the button. The thread stops once Time reaches 0. A successful
 * submit shows a dialog, and confirming it closes the activity.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.elrerel.app.view.mydialog.CustomDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSubAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.suba_topbar)
    MyTopBar subaTopbar;
    @BindView(R.id.suba_agreement_btn)
    Button subaAgreementBtn;
    @BindView(R.id.suba_phoneNum_tv)
    TextView subaPhoneNumTv;
    @BindView(R.id.suba_choose_img)
    ImageButton subaChooseImg;
    @BindView(R.id.suba_verification_edt)
    EditText subaVerificationEdt;
    @BindView(R.id.suba_getcode_btn)
    Button subaGetcodeBtn;
    @BindView(R.id.suba_pswd_edt)
    EditText subaPswdEdt;
    @BindView(R.id.suba_pswdagain_edt)
    EditText subaPswdagainEdt;
    @BindView(R.id.suba_phoneTjr_edt)
    EditText subaPhoneTjrEdt;
    @BindView(R.id.suba_btn)
    Button subaBtn;
    private MyApplication myApplication;
    private Loader loader;
    private UserBean userBean;
    /**
     * Seconds left in the countdown. Only the handler lowers it, on the main thread; the
     * background thread reads it to decide when to stop. daoJiShi resets it to 60.
     */
    private int Time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsubaccount);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // Read from shared preferences. Its getName() value serves as the phone: it fills the
        // label and is sent as "tel" and "phone".
        userBean = SharedPreferenceUtil.getUserBean(this);
        subaTopbar.getLeftBtnImage().setOnClickListener(this);
        subaPhoneNumTv.setText(userBean.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.suba_getcode_btn:
                getCode();
                break;
            case R.id.suba_btn:
                // Checks run in order, and the first failure shows its hint. The two passwords
                // must match and pass StringUtils.testPwsd. The referrer field is not checked, so
                // it may be sent empty.
                if (subaPhoneNumTv.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.enterPhoneNumber));
                } else if (subaVerificationEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.enterVerificationCode));
                } else if (subaPswdEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.enterPassward));
                } else if (subaPswdagainEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.enterPasswardAgain));
                } else if (!subaPswdagainEdt.getText().toString().equals(subaPswdEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getString(R.string.twopasswords));
                } else if (!StringUtils.testPwsd(subaPswdEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getString(R.string.testpswd_note));
                } else {
                    addSubAccount();
                }
                break;
        }
    }

    private void getCode() {
        loader.show();
        // "tel" is the Base64 of the name. "sign" is the MD5 of the label text plus Url.Secret,
        // and the label holds that same name from initView. The type is fixed at "3".
        FormBody formBody = new FormBody.Builder()
                .add("tel", StringUtils.toBase64_encdoe(userBean.getName()))
                .add("type", "3")
                .add("sign", StringUtils.MD5(subaPhoneNumTv.getText().toString() + Url.Secret))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Sms, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("errcode") == 0) {
                        // The countdown starts only when the server accepts the send request.
                        daoJiShi();
                        AppUtil.showToastExit(AddSubAccountActivity.this, json.getString("msg"));
                    } else {
                        AppUtil.showToastExit(AddSubAccountActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the other handlers, this one also closes the loader when the reply
                    // fails to parse.
                    loader.dismiss();
                }
            }
        });
    }

    public void daoJiShi() {
        // Resets to 60 if a previous countdown left it lower. The button cannot be clicked while
        // counting, so a new countdown starts only after the last one ends.
        if (Time != 60) {
            Time = 60;
        }
        new Thread() {
            @Override
            public void run() {
                // Each pass sends a message and sleeps 1 s. The handler does the decrement, so the
                // loop sees the lowered value. From 60, the first message shows 59; after about 60
                // messages Time is 0, the button is reset and the loop ends.
                while (Time > 0) {
                    Message m = new Message();
                    m.what = 1;
                    // The handler uses the Time field, not this obj value.
                    m.obj = Time;
                    handler.sendMessage(m);
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop keeps going.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Created during activity construction with no Looper given, so it runs handleMessage on the
     * main thread, where views can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                Time--;
                // From 59 down to 1, the button shows the seconds left and is gray and
                // unclickable. At 0 it returns to the theme color and can be clicked.
                if (Time > 0) {
                    subaGetcodeBtn.setText(Time + "秒后重新获取");
                    subaGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    subaGetcodeBtn.setClickable(false);
                } else if (Time == 0) {
                    subaGetcodeBtn.setText("重新获取验证码");
                    subaGetcodeBtn.setBackgroundColor(getResources().getColor(R.color.themecolor));
                    subaGetcodeBtn.setClickable(true);
                }
            }
        }
    };

    private void addSubAccount() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("phone", userBean.getName())
                .add("pwd", subaPswdagainEdt.getText().toString())
                .add("code", subaVerificationEdt.getText().toString())
                .add("tjtel", subaPhoneTjrEdt.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.AddSubAccount, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // On success, the activity closes only when the dialog's button is tapped. On
                    // failure, a toast shows and the form stays.
                    if (json.getInt("errcode") == 0) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(AddSubAccountActivity.this);
                        builder.setMessage(json.getString("msg"));
                        builder.setPositiveButton(getResources().getString(R.string.enter),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                        builder.create().show();
                    } else {
                        AppUtil.showToastExit(AddSubAccountActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
