/*
 * Login screen offering password and WeChat sign-in, with links to registration and password
 * reset. A password login calls login, which posts the username and the MD5 of the password. On
 * success it stores the returned token and a derived commparam string in preferences, then chains
 * to getUserinfo. That second request sends those stored values, saves the profile and the login
 * flag, registers with JPush and JMessage, and closes the screen. WeChat login here only sends an
 * auth request; a receiver registered in onCreate closes this screen when a WX_LOGIN_SUCCESS
 * broadcast arrives.
 */
package com.elrerel.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.LoginBean;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.MacUtil;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.SoftKeyBoardListener;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.LoginView;
import com.elrerel.app.view.circleImageView.GlideImgManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Set;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 登录
* */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LoginView mLoginView;
    private EditText loginUserEdt, loginPasswordEdt;
    private ImageButton pswdshowImg;
    /**
     * Password visibility state: 0 means masked and 1 means shown. The eye button flips it in
     * onClick.
     */
    private int PSWD = 0;
    private MyApplication myApplication;
    /**
     * Token from the login reply, kept so the cert inside commparam can be built from it.
     */
    private String token;
    private Loader loader;
    private ImageView loginHeadimg;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        // The WeChat API is registered with the app id here, before onClick can call sendReq on
        // it.
        api = WXAPIFactory.createWXAPI(this, Url.WX_APPID, true);
        api.registerApp(Url.WX_APPID);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.WX_LOGIN_SUCCESS");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(myReceiver, filter);
        initView();
    }
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.WX_LOGIN_SUCCESS")) {
               finish();
            }
        }
    };
    //初始化页面控件，变量
    private void initView() {
        mLoginView = (LoginView) findViewById(R.id.login_view);
        mLoginView.initModule();
        mLoginView.setListeners(this);
        loginUserEdt = mLoginView.getUserEdit();
        loginPasswordEdt = mLoginView.getPasswordEdit();
        loginHeadimg = mLoginView.getHeadImg();
        pswdshowImg = mLoginView.getPswdshow_img();
        PermissionUtils.permission(PermissionConstants.PHONE).request();//获取手机权限
        loginUserEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the username resets the avatar to the default drawable. The avatar
                // loaded from headimgurl belongs to the previously saved username.
                loginHeadimg.setImageResource(R.drawable.headimg);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听软键盘高度
        SoftKeyBoardListener.setListener(LoginActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Each time the keyboard opens, its height is saved in preferences under
                // SoftKeyboardHeight; keyBoardHide does nothing.
                SharedPreferenceUtil.sendData(LoginActivity.this, "SoftKeyboardHeight", height);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
        // Prefills the fields from the last successful login. getUserinfo saves an empty password,
        // so after any login made here the password field starts empty.
        loginUserEdt.setText((String) SharedPreferenceUtil.receiveData(this, "username", ""));
        loginPasswordEdt.setText((String) SharedPreferenceUtil.receiveData(this, "password", ""));
        // The URL is the one saved by getUserinfo, and it is empty before any login.
        GlideImgManager.glideLoader(LoginActivity.this, (String)SharedPreferenceUtil.receiveData(this, "headimgurl", ""), R.drawable.headimg, loginHeadimg, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.pswdshow_img://小眼睛
                // Toggles between plain text and masked input. For example, the first tap sets
                // PSWD to 1, shows the password and switches to the pswdon icon; the next tap
                // reverses this.
                if (PSWD == 0) {
                    PSWD = 1;
                    loginPasswordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pswdshowImg.setBackgroundResource(R.drawable.pswdon);
                } else {
                    PSWD = 0;
                    loginPasswordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pswdshowImg.setBackgroundResource(R.drawable.pswdoff);
                }
                break;
            case R.id.login_signin_btn://注册
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                break;
            case R.id.login_btn://登录
                // An empty username is checked before an empty password, so at most one toast
                // appears. login runs only when both fields are non-empty.
                if (loginUserEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.enterPhoneNumber));
                } else if (loginPasswordEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.enterPassward));
                } else {
                    login();
                }
                break;
            case R.id.login_findpwsd_btn:
                startActivity(new Intent(LoginActivity.this, ChangePswdActivity.class));
                break;
            case R.id.wechat_ly:
                // Checks that the WeChat package is installed before sending the auth request; if
                // it is not, a note is shown instead.
                if(StringUtils.isApp(LoginActivity.this,"com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The state value goes out with the request and WeChat returns it with the
                    // result, so the response can be matched to this request.
                    req.state = "hjsc_wx_login";
                    api.sendReq(req);
                }else{
                    AppUtil.showToastExit(this,getResources().getString(R.string.wechat_note));
                }
                break;
        }
    }

    //登录
    private void login() {
        loader.show();
        // The password is sent as its MD5 hash rather than as typed, together with the app version
        // and the device id.
        FormBody formBody = new FormBody.Builder()
                .add("username", loginUserEdt.getText().toString())
                .add("password", StringUtils.MD5(loginPasswordEdt.getText().toString()))
                .add("androidv", StringUtils.getAppVersion(LoginActivity.this))
                .add("dev_code", MacUtil.getDeviceId(LoginActivity.this))
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Login, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        // The token is stored under the key timestamp, and getUserinfo and
                        // JCJLActivity read it back from that key.
                        token = jsonObject.getString("token");
                        SharedPreferenceUtil.sendData(LoginActivity.this, "timestamp", token);//存储token
                        JSONObject datainfo = jsonObject.getJSONObject("data");
                        String userinfo = datainfo.getString("userinfo");
                        LoginBean loginBean = GsonUtil.parseGson(userinfo, LoginBean.class);
                        //App版本约定
                        String cert = StringUtils.MD5("a" + StringUtils.getAppVersion(LoginActivity.this) + loginBean.getId() + token + Url.Secret);
                        // cert is the MD5 of the letter a, the app version, the user id, the token
                        // and Url.Secret joined together. For version 1.2 and id 7, commparam
                        // becomes ver=a1.2&uid=7&cert= followed by that hash.
                        SharedPreferenceUtil.sendData(LoginActivity.this, "commparam", "ver=a" + StringUtils.getAppVersion(LoginActivity.this) + "&uid=" + loginBean.getId() + "&cert=" + cert);
                        // Called only on success, after both commparam and timestamp are written,
                        // because getUserinfo reads them from preferences. The loader stays
                        // visible until that request finishes.
                        getUserinfo();
                    } else {
                        String msg = jsonObject.getString("msg");
                        AppUtil.showToastExit(LoginActivity.this, msg);
                        loader.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取个人信息
    private void getUserinfo() {
        // Identifies the user by the stored session values rather than the username, so it depends
        // on login having written them just before.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.UserInfo, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        JSONObject dataobj = jsonObject.getJSONObject("data");
                        UserBean userBean = GsonUtil.parseGson(dataobj.getString("userinfo"), UserBean.class);
                        // The raw userinfo JSON is stored as-is, and it is also parsed above to
                        // read the id, icon and name used below.
                        SharedPreferenceUtil.sendData(LoginActivity.this, "userinfo", dataobj.getString("userinfo"));
                        SharedPreferenceUtil.sendData(LoginActivity.this, "islogin", true);//是否登录
                        // The username is read from the field at reply time, so it saves whatever
                        // the field holds at that moment.
                        SharedPreferenceUtil.sendData(LoginActivity.this, "username", loginUserEdt.getText().toString());
                        SharedPreferenceUtil.sendData(LoginActivity.this, "password", "");//不保存明文密码，旧版存下的也清掉
                        SharedPreferenceUtil.sendData(LoginActivity.this, "uid", userBean.getId());
                        SharedPreferenceUtil.sendData(LoginActivity.this, "headimgurl", userBean.getIco());
                        //App注册极光
                        JPushInterface.setAlias(LoginActivity.this, userBean.getId(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });
                        // Logs in to JMessage with the user name as both the user name and the
                        // password; the outcome is not checked.
                        JMessageClient.login(userBean.getName(), userBean.getName(), new BasicCallback() {
                            @Override
                            public void gotResult(int i, String s) {

                            }
                        });
                        // finish only schedules the activity to close, so the loader.dismiss call
                        // below still runs.
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        AppUtil.showToastExit(LoginActivity.this, msg);
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myReceiver);
    }
}
