/*
 * Lets the user enter a bank card, or edit the one already bound to the account, and submit it to
 * the server. onCreate starts two POST requests at the same time. One fills bankList and
 * bankIdMap. The other pre-fills the form and sets the title for add or edit. Taps open a
 * province/city picker that writes the province and city fields, or a bank picker that writes the
 * bank-name label. On submit the fields are checked in order, and commitMsg posts them with the
 * bank's id from bankIdMap.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.BankCardBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.citypickerview.Interface.OnCityItemClickListener;
import com.elrerel.app.view.citypickerview.bean.CityBean;
import com.elrerel.app.view.citypickerview.bean.DistrictBean;
import com.elrerel.app.view.citypickerview.bean.ProvinceBean;
import com.elrerel.app.view.citypickerview.citywheel.CityConfig;
import com.elrerel.app.view.citypickerview.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ButterKnife assigns these views in onCreate, once the layout is set.
     */
    @BindView(R.id.bank_topbar)
    MyTopBar bankTopbar;
    @BindView(R.id.bank_cardholder_edt)
    EditText bankCardholderEdt;
    @BindView(R.id.bank_phonenum_edt)
    EditText bankPhonenumEdt;
    @BindView(R.id.bank_card_edt)
    EditText bankCardEdt;
    @BindView(R.id.bank_choose_tv)
    TextView bankChooseTv;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.bank_branch_edt)
    EditText bankBranchEdt;
    @BindView(R.id.bank_btn)
    Button bankBtn;
    private MyApplication myApplication;
    /**
     * One loader dialog is shared by all three requests in this class.
     */
    private Loader loader;
    /**
     * Created with the activity, but it must be init'ed with this activity (in initView) before
     * showCityPicker can be called.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Set by the city picker or by a loaded card, and sent as "sheng" and "shi" on submit. They
     * start empty, so a submit without either source would send empty values. The province/city
     * check, though, blocks submit while the label still shows its placeholder.
     */
    private String province = "", city = "";
    /**
     * Holds the bank names in server order and backs the bank picker.
     */
    private List<String> bankList = new ArrayList<>();
    /**
     * Maps each bank name to the id sent as bank_code. If two banks share a name, the list shows
     * both but this map keeps the last id.
     */
    private Map<String, String> bankIdMap = new HashMap<>();
    /**
     * Null until getBindCard parses a card. When set, it marks edit mode and supplies user_bank_id
     * on submit.
     */
    private BankCardBean bankCardBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        // Must follow setContentView, or the views would not yet exist to bind.
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        mCityPickerView.init(this);
        bankTopbar.getLeftBtnImage().setOnClickListener(this);
        bankNameTv.setOnClickListener(this);
        bankChooseTv.setOnClickListener(this);
        // Both requests show the same loader. Each reply that parses dismisses it, so it can close
        // while the other request is still pending.
        getBank();
        getBindCard();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.bank_choose_tv:
                KeyboardUtils.hideSoftInput(this);
                showCity();
                break;
            case R.id.bank_name_tv:
                KeyboardUtils.hideSoftInput(this);
                // Until the bank list has loaded with at least one entry, tapping the label does
                // nothing.
                if (bankList.size() > 0) {
                    OptionPicker picker = new OptionPicker(this, bankList);
                    picker.setOffset(2);
                    // The picker opens with the second bank (index 1) highlighted.
                    picker.setSelectedIndex(1);
                    picker.setTextSize(18);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            bankNameTv.setText(item);
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.bank_btn:
                // The first failing check shows its hint and stops. Province/city and bank are
                // checked by comparing each label with its placeholder string, so a pick or a
                // loaded card is needed to pass.
                if (StringUtils.isEmpty(bankCardholderEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.cardholder_hint));
                } else if (StringUtils.isEmpty(bankPhonenumEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.phonenum_note));
                } else if (StringUtils.isEmpty(bankCardEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.bankcard_hint));
                } else if (bankChooseTv.getText().toString().equals(getResources().getString(R.string.choose))) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.choose));
                } else if (bankNameTv.getText().toString().equals(getResources().getString(R.string.bankname_hit))
                        || !bankIdMap.containsKey(bankNameTv.getText().toString())) {
                    // Also when the name has no id in the bank list (the list failed, or lacks the
                    // bound card's bank): its id is what is sent.
                    AppUtil.showToastExit(this, getResources().getString(R.string.bankname_hit));
                } else if (StringUtils.isEmpty(bankBranchEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.bankbranch_hint));
                } else {
                    commitMsg();
                }
                break;
        }
    }

    /**
     * Built anew on each tap. PRO_CITY shows province and city wheels only, so the district
     * argument is never read.
     */
    private void showCity() {
        CityConfig cityConfig = new CityConfig.Builder().title(getResources().getString(R.string.choose)).build();
        cityConfig.setmWheelType(CityConfig.WheelType.PRO_CITY);
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A null pick is stored as "", so neither the label nor the form carries "null".
                // The label joins the two names; for example, province "A" and city "B" give "AB".
                if (province != null) {
                    AddBankCardActivity.this.province = province.getName();
                } else {
                    AddBankCardActivity.this.province = "";
                }
                if (city != null) {
                    AddBankCardActivity.this.city = city.getName();
                } else {
                    AddBankCardActivity.this.city = "";
                }
                bankChooseTv.setText(AddBankCardActivity.this.province + AddBankCardActivity.this.city);
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }

    /**
     * Posts the stored commparam and timestamp, or "" when they are absent. Each entry is
     * appended; this runs once from initView, so no duplicates build up.
     */
    private void getBank() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.BankList, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    // Only errcode 0 is success; any other value shows the server's msg.
                    if (json.getInt("errcode") == 0) {
                        JSONArray array = json.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            bankList.add(array.getJSONObject(i).getString("name"));
                            bankIdMap.put(array.getJSONObject(i).getString("name"), array.getJSONObject(i).getString("id"));
                        }
                    } else {
                        AppUtil.showToastExit(AddBankCardActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Decides add or edit mode. errcode 0 with parseable data fills the form. errcode 3 only sets
     * the "add" title, and other codes show the server msg.
     */
    private void getBindCard() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.BankCardMsg, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("errcode") == 0) {
                        // If parsing gives null, the form stays blank and bankCardBean stays null,
                        // so submit sends an empty user_bank_id.
                        bankCardBean = GsonUtil.parseGson(json.getString("data"), BankCardBean.class);
                        if (bankCardBean != null) {
                            bankTopbar.getTitleTv().setText(getResources().getString(R.string.card_modify));
                            // Only non-empty values are written, so an empty field keeps its hint.
                            if (!StringUtils.isEmpty(bankCardBean.getBank_user())) {
                                bankCardholderEdt.setText(bankCardBean.getBank_user());
                            }
                            if (!StringUtils.isEmpty(bankCardBean.getMobile())) {
                                bankPhonenumEdt.setText(bankCardBean.getMobile());
                            }
                            if (!StringUtils.isEmpty(bankCardBean.getBank_card())) {
                                bankCardEdt.setText(bankCardBean.getBank_card());
                            }
                            // Unlike the other fields, province and city are copied without an
                            // empty check. They are also stored, so a submit without a new pick
                            // resends the card's values.
                            bankChooseTv.setText(bankCardBean.getSheng() + bankCardBean.getShi());
                            province = bankCardBean.getSheng();
                            city = bankCardBean.getShi();
                            if (!StringUtils.isEmpty(bankCardBean.getBank_name())) {
                                bankNameTv.setText(bankCardBean.getBank_name());
                            }
                            if (!StringUtils.isEmpty(bankCardBean.getBank_zhi_name())) {
                                bankBranchEdt.setText(bankCardBean.getBank_zhi_name());
                            }
                        }
                    } else {
                        if (json.getInt("errcode") == 3) {
                            bankTopbar.getTitleTv().setText(getResources().getString(R.string.addbankcard));
                        } else {
                            AppUtil.showToastExit(AddBankCardActivity.this, json.getString("msg"));
                        }
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called only after the checks in onClick pass, so the bank-name label is a key in bankIdMap.
     * For example, if the label shows name N and the list paired N with id 7, bank_code is "7".
     */
    private void commitMsg() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("bank_user", bankCardholderEdt.getText().toString())
                .add("mobile", bankPhonenumEdt.getText().toString())
                .add("bank_card", bankCardEdt.getText().toString())
                .add("bank_code", bankIdMap.get(bankNameTv.getText().toString()))
                .add("sheng", province)
                .add("shi", city)
                .add("bank_zhi_name", bankBranchEdt.getText().toString())
                .add("user_bank_id", bankCardBean != null ? bankCardBean.getUser_bank_id() : "")
                .build();
        // On errcode 0 the activity closes after the toast. On any other code it stays open, with
        // its input kept for another try.
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.BindBankCard, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    if (json.getInt("errcode") == 0) {
                        AppUtil.showToastExit(AddBankCardActivity.this, json.getString("msg"));
                        AddBankCardActivity.this.finish();
                    } else {
                        AppUtil.showToastExit(AddBankCardActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
