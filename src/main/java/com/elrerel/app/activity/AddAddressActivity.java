/*
 * Lets the user enter or edit a delivery address and posts it to the server. onCreate sets up the
 * loader and the city picker before initView, which fills the form from an optional "ReceiverBean"
 * extra. The region is kept in the fields province, city and district, written by initView and by
 * the picker and read by the save checks and by save. The save button checks name, phone and
 * province in that order before save posts the form, and the screen finishes with RESULT_OK only
 * when the server answers errcode 0.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.ReceiverBean;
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

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增收货地址；带 "ReceiverBean" 时编辑该地址。
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private MyTopBar aaTopbar;
    private EditText aaNameEdt;
    private EditText aaPhoneEdt;
    private TextView aaRegionTv;
    private EditText aaAddressEdt;
    private Switch aaDefaultSw;

    /**
     * Progress dialog shown during save; onDestroy sets it to null so a late response can tell the
     * screen is gone.
     */
    private Loader loader;
    private MyApplication myApplication;
    // 编辑时的原地址，新增时为 null
    private ReceiverBean bean;
    /**
     * Empty rather than null so they can be joined for the label and compared with equals; an
     * empty province blocks saving.
     */
    private String province = "", city = "", district = "";
    /**
     * onCreate calls init(this) on it before initView, so the picker is ready before any region
     * tap.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        mCityPickerView.init(this);
        initView();
    }

    private void initView() {
        aaTopbar = (MyTopBar) findViewById(R.id.aa_topbar);
        aaNameEdt = (EditText) findViewById(R.id.aa_name_edt);
        aaPhoneEdt = (EditText) findViewById(R.id.aa_phone_edt);
        aaRegionTv = (TextView) findViewById(R.id.aa_region_tv);
        aaAddressEdt = (EditText) findViewById(R.id.aa_address_edt);
        aaDefaultSw = (Switch) findViewById(R.id.aa_default_sw);
        aaTopbar.getLeftBtnImage().setOnClickListener(this);
        aaRegionTv.setOnClickListener(this);
        aaTopbar.getRightBtnText().setOnClickListener(this);

        // A null extra means a new address: the title keeps its default and every field starts
        // empty, so province stays "" until one is picked.
        bean = (ReceiverBean) getIntent().getSerializableExtra("ReceiverBean");
        if (bean != null) {
            aaTopbar.getTitleTv().setText(R.string.aa_edit_title);
            aaNameEdt.setText(bean.getUser());
            aaPhoneEdt.setText(bean.getPhone());
            // Null parts become empty, so a stored address with no province text counts as having
            // no region and saving is refused until one is picked.
            province = bean.getProvince() == null ? "" : bean.getProvince();
            city = bean.getCity() == null ? "" : bean.getCity();
            district = bean.getDistrict() == null ? "" : bean.getDistrict();
            aaRegionTv.setText(province + city + district);
            aaAddressEdt.setText(bean.getAddress());
            // Only the value "1" checks the switch; any other value, including null, unchecks it.
            aaDefaultSw.setChecked("1".equals(bean.getDefault_address()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.aa_region_tv:
                showCity();
                break;
            case R.id.topbar_right_btn:
                // The checks stop at the first failure, so only one toast shows at a time; the
                // detailed address field is not checked.
                if (aaNameEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.aa_name_hint));
                } else if (aaPhoneEdt.getText().toString().equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.hint_phone));
                } else if (province.equals("")) {
                    AppUtil.showToastExit(this, getString(R.string.aa_region_hint));
                } else {
                    save();
                }
                break;
        }
    }

    /**
     * 选择省市区，没选到的级别存为 ""
     */
    private void showCity() {
        CityConfig cityConfig = new CityConfig.Builder().title(getString(R.string.location)).build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean p, CityBean c, DistrictBean d) {
                province = p != null ? p.getName() : "";
                city = c != null ? c.getName() : "";
                district = d != null ? d.getName() : "";
                aaRegionTv.setText(province + city + district);
            }

            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * 保存地址：成功后 RESULT_OK 返回，否则提示 msg
     */
    private void save() {
        // commparam and timestamp are read from shared preferences with an empty default, and
        // default_address is sent as "1" or "0" from the switch.
        loader.show();
        FormBody.Builder builder = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("user", aaNameEdt.getText().toString())
                .add("phone", aaPhoneEdt.getText().toString())
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("address", aaAddressEdt.getText().toString())
                .add("default_address", aaDefaultSw.isChecked() ? "1" : "0");
        // 编辑时带上原地址的 id
        if (bean != null) {
            builder.add("id", bean.getId());
        }
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.AddressSave, builder.build(), new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                if (loader == null) return; // 页面已关闭（onDestroy）
                loader.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // Any errcode other than 0 shows the server's msg and keeps the form open for
                    // another try; a body that is not JSON, or that lacks errcode or msg, is only
                    // logged and the user sees no message.
                    if (jsonObject.getInt("errcode") == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        AppUtil.showToastExit(AddAddressActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that a save callback arriving after the activity is destroyed returns before
        // touching the dialog or finishing.
        loader = null;
    }
}
