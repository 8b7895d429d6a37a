/*
 * Shows one account's profile fetched once from the server. onCreate binds the views, builds the
 * loader dialog and, through initView, posts the stored commparam and timestamp values to the
 * details endpoint. The reply's data object is parsed into VdDetailsBean, and its fields fill the
 * text views, the logo image and a percentage. A text field the server leaves empty keeps whatever
 * the layout already shows, while the address line is set whenever the bean parses. The only click
 * wired here is the top bar's left button, which closes the screen.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.VdDetailsBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商信息
 */

public class MyVdDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vdd_topbar)
    MyTopBar vddTopbar;
    @BindView(R.id.vdd_logo_img)
    ImageView vddLogoImg;
    @BindView(R.id.vdd_keeper_tv)
    TextView vddKeeperTv;
    @BindView(R.id.vdd_shop_tv)
    TextView vddShopTv;
    @BindView(R.id.vdd_phone_tv)
    TextView vddPhoneTv;
    @BindView(R.id.vdd_address_tv)
    TextView vddAddressTv;
    @BindView(R.id.vdd_details_tv)
    TextView vddDetailsTv;
    @BindView(R.id.vdd_profit_tv)
    TextView vddProfitTv;
    /**
     * Progress dialog shown before the request and hidden in its success callback; it is created
     * in onCreate before initView starts the request that uses it.
     */
    private Loader loader;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvddetails);
        ButterKnife.bind(this);
        // Assigned before initView so that getDetails can read the server base URL from it.
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        vddTopbar.getLeftBtnImage().setOnClickListener(this);
        getDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Matches clicks whose view id is topbar_left_ibtn; the top bar's left image is the
            // one view given this listener in initView.
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    /**
     * 获取详情
     */

    private void getDetails() {
        loader.show();
        // commparam and timestamp are read from shared preferences, defaulting to the empty string
        // when nothing is stored, and sent as form fields.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.MyVdDetails, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // errcode 0 marks success; any other code shows the server's msg text and
                    // leaves every view untouched.
                    if (jsonObject.getInt("errcode") == 0) {
                        VdDetailsBean dataBean = GsonUtil.parseGson(jsonObject.getString("data"), VdDetailsBean.class);
                        if (dataBean != null) {
                            if (!StringUtils.isEmpty(dataBean.getMaster_name())) {
                                vddKeeperTv.setText(dataBean.getMaster_name());
                            }
                            if (!StringUtils.isEmpty(dataBean.getM_name())) {
                                vddShopTv.setText(dataBean.getM_name());
                            }
                            if (!StringUtils.isEmpty(dataBean.getPhone())) {
                                vddPhoneTv.setText(dataBean.getPhone());
                            }
                            // The sheng, shi and xian parts are joined with no separator between
                            // them.
                            vddAddressTv.setText(dataBean.getSheng() + dataBean.getShi() + dataBean.getXian());
                            if (!StringUtils.isEmpty(dataBean.getSite())) {
                                vddDetailsTv.setText(dataBean.getSite());
                            }
                            // Hands ico and the logo drawable to GlideImgManager to fill
                            // vddLogoImg.
                            GlideImgManager.glideLoader(MyVdDetailsActivity.this, dataBean.getIco(), R.drawable.logo, vddLogoImg);

                            if (!StringUtils.isEmpty(dataBean.getPf_rate())) {
                                // pf_rate is treated as a fraction. For example, "0.5" gives 100 *
                                // 0.5 = 50.0, which the int cast truncates to 50 and shows as
                                // "50%". A non-numeric string throws NumberFormatException here.
                                int profit = (int) (100 * Double.parseDouble(dataBean.getPf_rate()));
                                vddProfitTv.setText(profit + "%");
                            }
                        }
                    } else {
                        AppUtil.showToastExit(MyVdDetailsActivity.this, jsonObject.getString("msg"));
                    }
                    // Reached after a parsed reply on both the success and the error branch.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
