/*
 * Menu screen that leads to two password screens. onCreate binds the views and registers this
 * activity as click listener on the back image and on both rows. onClick finishes on back, opens
 * ChangePswdActivity for the login row and PaywordsetActivity for the pay row.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;

public class PasswordsetActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.pswd_topbar)
    MyTopBar pswdTopbar;
    @BindView(R.id.pswd_login_ly)
    LinearLayout pswdLoginLy;
    @BindView(R.id.pswd_pay_ly)
    LinearLayout pswdPayLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pswdset);
        ButterKnife.bind(this);

        pswdTopbar.getLeftBtnImage().setOnClickListener(this);
        pswdLoginLy.setOnClickListener(this);
        pswdPayLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each row keeps opening its screen only while its layout id
        // matches the case below.
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.pswd_login_ly:
                startActivity(new Intent(this, ChangePswdActivity.class));
                break;

            case R.id.pswd_pay_ly:
                startActivity(new Intent(this, PaywordsetActivity.class));
                break;
        }
    }
}
