/*
 * Goods-management screen that inflates its layout, binds the top bar and closes itself when the
 * top bar's back image is tapped; no other click does anything.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;

/**
 * 商品管理
 */

public class SpglActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.spgl_topbar)
    MyTopBar spglTopbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spgl);
        ButterKnife.bind(this);

        // The back image is the only view given this listener, so the switch below needs just the
        // back case.
        spglTopbar.getLeftBtnImage().setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_ibtn:
                this.finish();
                break;
            default:
                break;

        }
    }
}
