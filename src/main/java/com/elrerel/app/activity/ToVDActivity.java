/*
 * Collects a cloud-store application (referrer phone, keeper name, shop name, contact phone and a
 * region) and posts it to the server together with the stored commparam, timestamp and user id.
 * The region comes from CityPickerView, whose selection callback fills provinceName, cityName and
 * countyName and rewrites the address label. The submit handler reads these fields once validation
 * passes. On errcode 0 a dialog either opens ToVDPayActivity or closes this screen, and both
 * choices finish this activity.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.citypickerview.Interface.OnCityItemClickListener;
import com.elrerel.app.view.citypickerview.bean.CityBean;
import com.elrerel.app.view.citypickerview.bean.DistrictBean;
import com.elrerel.app.view.citypickerview.bean.ProvinceBean;
import com.elrerel.app.view.citypickerview.citywheel.CityConfig;
import com.elrerel.app.view.citypickerview.style.citypickerview.CityPickerView;
import com.elrerel.app.view.mydialog.CustomDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云店申请
 */
public class ToVDActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as p_phone. It is the only input that submit never checks for emptiness, so it may go
     * out blank.
     */
    @BindView(R.id.tvd_tjr_edt)
    EditText tvdTjrEdt;
    @BindView(R.id.tvd_keeper_edt)
    EditText tvdKeeperEdt;
    @BindView(R.id.tvd_shop_edt)
    EditText tvdShopEdt;
    @BindView(R.id.tvd_phone_edt)
    EditText tvdPhoneEdt;
    /**
     * Its text also acts as state: submit treats the address as unchosen while this label still
     * shows the R.string.choose text.
     */
    @BindView(R.id.tvd_address_tv)
    TextView tvdAddressTv;
    @BindView(R.id.tvd_topbar)
    MyTopBar tvdTopbar;

    /**
     * 数据加载中
     */
    private Loader loader;
    /**
     * Supplies the base URL that the ToVd endpoint path is appended to.
     */
    private MyApplication myApplication;

    // 省份名
    private String provinceName = "";
    // 城市名
    private String cityName = "";
    // 区县名
    private String countyName = "";

    // 城市三级联动控件
    private CityPickerView mCityPickerView = new CityPickerView();

    /**
     * ButterKnife.bind must run after setContentView and before initView, or the bound view fields
     * are still null when listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tovd);
        ButterKnife.bind(this);

        // The null check means at most one Loader is built per instance, and the same one is shown
        // and dismissed for every request.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        myApplication = (MyApplication) getApplication();
        // 初始化城市三级联动控件
        mCityPickerView.init(this);

        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // Only these three views are routed to onClick; the edit fields need no listener.
        tvdTopbar.getLeftBtnImage().setOnClickListener(this);
        tvdTopbar.getRightBtnText().setOnClickListener(this);
        tvdAddressTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The ids are the top bar's own button ids and the address label
        // id.
        switch (v.getId()) {
            // 确定申请
            case R.id.topbar_right_btn:
                // Checks run in a fixed order and stop at the first failure. Keeper name is
                // checked first, then shop name, phone and address, so only one toast appears per
                // tap and nothing is sent until all four pass.
                if (tvdKeeperEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ToVDActivity.this, getResources().getString(R.string.shopkeeper_hit));
                } else if (tvdShopEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ToVDActivity.this, getResources().getString(R.string.shopname_hit));
                } else if (tvdPhoneEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(ToVDActivity.this, getResources().getString(R.string.hint_phone));
                } else if (tvdAddressTv.getText().toString().equals(getResources().getString(R.string.choose))) {
                    AppUtil.showToastExit(ToVDActivity.this, getResources().getString(R.string.choose));
                } else {
                    toVd();
                }
                break;
            // 选择地址
            case R.id.tvd_address_tv:
                // 先收起虚拟键盘
                KeyboardUtils.hideSoftInput(ToVDActivity.this);
                // The keyboard is hidden on the line above first, so the picker is not covered by
                // it.
                showCity();
                break;
            // 返回
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    /**
     * 申请成为云店
     */
    private void toVd() {
        // Shown before the request and dismissed only inside OnSuccess, whether or not the
        // response parses.
        loader.show();
        // The region values are the ones the last onSelected stored; a component that came back
        // null is sent as an empty string. commparam and timestamp fall back to empty strings when
        // nothing is stored.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(ToVDActivity.this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(ToVDActivity.this, "timestamp", ""))
                .add("uid", SharedPreferenceUtil.getUserBean(ToVDActivity.this).getId())
                .add("m_name", tvdShopEdt.getText().toString())
                .add("master_name", tvdKeeperEdt.getText().toString())
                .add("phone", tvdPhoneEdt.getText().toString())
                .add("province", provinceName)
                .add("city", cityName)
                .add("county", countyName)
                .add("p_phone", tvdTjrEdt.getText().toString())
                .build();
        // Only a success callback is supplied, so every path that clears the loader runs inside
        // OnSuccess.
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.ToVd, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String json) {
                try {
                    final JSONObject object = new JSONObject(json);
                    // errcode 0 means accepted. Any other code shows the server's msg text and
                    // keeps the form open for another attempt.
                    if (object.getInt("errcode") == 0) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(ToVDActivity.this);
                        builder.setMessage(object.getString("msg"));
                        // Positive button: opens the payment page and finishes this form, so going
                        // back from payment does not return here.
                        builder.setPositiveButton(getResources().getString(R.string.unpaid),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 跳转去支付
                                        Intent intent = new Intent(ToVDActivity.this, ToVDPayActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        // Negative button: closes the dialog and the form without going to
                        // payment.
                        builder.setNegativeButton(getResources().getString(R.string.cancle),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                        builder.create().show();

                    } else {
                        AppUtil.showToastExit(ToVDActivity.this, object.getString("msg"));
                    }
                    // Dismissed after both the success and error-code branches. The catch below
                    // dismisses it too, so a malformed response does not leave the loader on
                    // screen.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * 选择地区
     */
    private void showCity() {
        // 显示地区三级联动
        CityConfig cityConfig = new CityConfig.Builder().title(getResources().getString(R.string.location))
                .build();
        // The config is rebuilt and set on every tap before the picker is shown.
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city,
                                   DistrictBean district) {
                // Each null level becomes an empty string, so the label never shows "null". For
                // example, province "A", city "B" and district null give provinceName "A",
                // cityName "B", countyName "" and a label of "AB".
                if (province != null) {
                    provinceName = province.getName();
                } else {
                    provinceName = "";
                }
                if (city != null) {
                    cityName = city.getName();
                } else {
                    cityName = "";
                }
                if (district != null) {
                    countyName = district.getName();
                } else {
                    countyName = "";
                }
                // The names are joined with no separator, so the label reads as one string.
                tvdAddressTv.setText(provinceName + cityName + countyName);
            }

            // Cancelling leaves the previous selection and label unchanged.
            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }
}
