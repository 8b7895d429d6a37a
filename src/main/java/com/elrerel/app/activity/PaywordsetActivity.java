/*
 * Collects a payment password twice through one SetPasswordView and, once both entries match,
 * hands it to BindPhoneActivity as the "pswd" extra and closes. The step field decides whether a
 * finished entry is the first one or the confirming one, and a mismatch resets it so the user
 * starts over. The top bar's left image button just closes the screen.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.view.passward.OnPasswordInputFinish;
import com.elrerel.app.view.passward.SetPasswordView;

/**
 * 支付密码设置
 */
public class PaywordsetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.payword_topbar)
    MyTopBar paywordTopbar;
    @BindView(R.id.setpswd)
    SetPasswordView setpswd;


    /**
     * First entry, kept until the confirming entry is compared against it.
     */
    private String pswd1;
    private String pswd2;

    /**
     * 0 while waiting for the first entry, 1 while waiting for the confirmation; the code only
     * ever sets it to 0 or 1.
     */
    private int step=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payword);
        ButterKnife.bind(this);

        paywordTopbar.getLeftBtnImage().setOnClickListener(this);
        setpswd.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // First completion: store the entry and prompt by toast for it to be typed again.
                if (step==0){
                    AppUtil.showToastExit(PaywordsetActivity.this,"请再次输入密码");
                    pswd1=  setpswd.getStrPassword();
                    step++;
                }else {
                    pswd2= setpswd.getStrPassword();
                    // On a match the password leaves this screen only through the intent extra; on
                    // a mismatch step drops back to 0, so the next completed entry overwrites
                    // pswd1.
                    if (pswd1.equals(pswd2)){
                        Intent intent=new Intent(PaywordsetActivity.this,BindPhoneActivity.class);
                        intent.putExtra("pswd",pswd2);
                        startActivity(intent);
                        finish();
                    }else{
                        step=0;
                        AppUtil.showToastExit(PaywordsetActivity.this,"两次密码不一致，请重新输入");
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.topbar_left_ibtn:
                    finish();
                    break;
            }
    }

}
