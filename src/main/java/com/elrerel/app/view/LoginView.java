/*
 * Inflates the login form into itself and exposes its fields to the owning screen. initModule must
 * run before setListeners or any getter, since the fields stay null until it looks them up.
 * setListeners routes the back button, the password toggle, the login, sign-up and find-password
 * buttons and the social-login row to one listener, which must tell them apart by view id.
 */
package com.elrerel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrerel.app.R;

/**
 * 登录表单（res/layout/view_login.xml），点击由LoginActivity处理
 */
public class LoginView extends LinearLayout {

    private EditText userEdt;
    private EditText passwordEdt;
    private ImageView headImg;
    private ImageButton pswdshowImg;

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With this view as root the layout's children are attached immediately, so findViewById
        // works right after construction.
        inflate(context, R.layout.view_login, this);
    }

    /**
     * Lookups happen once here; calling it again just fetches the same views.
     */
    public void initModule() {
        userEdt = (EditText) findViewById(R.id.login_user_edt);
        passwordEdt = (EditText) findViewById(R.id.login_password_edt);
        headImg = (ImageView) findViewById(R.id.login_head_img);
        pswdshowImg = (ImageButton) findViewById(R.id.pswdshow_img);
    }

    public void setListeners(View.OnClickListener listener) {
        findViewById(R.id.topbar_left_ibtn).setOnClickListener(listener);
        // pswdshowImg is set only in initModule, so calling this method first throws
        // NullPointerException; the other five controls are looked up on each call.
        pswdshowImg.setOnClickListener(listener);
        findViewById(R.id.login_btn).setOnClickListener(listener);
        findViewById(R.id.login_signin_btn).setOnClickListener(listener);
        findViewById(R.id.login_findpwsd_btn).setOnClickListener(listener);
        findViewById(R.id.wechat_ly).setOnClickListener(listener);
    }

    public EditText getUserEdit() {
        return userEdt;
    }

    public EditText getPasswordEdit() {
        return passwordEdt;
    }

    public ImageView getHeadImg() {
        return headImg;
    }

    public ImageButton getPswdshow_img() {
        return pswdshowImg;
    }
}
