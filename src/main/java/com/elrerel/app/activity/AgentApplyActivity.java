/*
 * Screen for applying to become a dealer: the user picks a type from a list, then a region whose
 * depth depends on that type, then submits. The type list is fetched once on creation into list,
 * and map holds one selected flag per type id; both are shared with the adapter, which redraws
 * after each change. Tapping a row records its id in id, and both the address picker and the
 * submit path refuse to act while id is still null. A successful submit opens PaymentActivity with
 * the returned amount and order id and closes this screen.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.elrerel.app.R;
import com.elrerel.app.adapter.AgentApplyAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.AgentApplyBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyListView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AgentApplyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.agent_lv)
    MyListView agentLv;
    @BindView(R.id.agent_tjr_edt)
    EditText agentTjrEdt;
    @BindView(R.id.agent_address_tv)
    TextView agentAddressTv;
    @BindView(R.id.agent_apply_btn)
    Button agentApplyBtn;
    @BindView(R.id.agent_topbar)
    MyTopBar agentTopbar;

    /**
     * Id of the selected dealer type; null until a row is tapped. It is sent as roleid and chooses
     * the picker's wheel depth.
     */
    private String id = null;
    private List<AgentApplyBean.DataBean> list = new ArrayList<>();
    /**
     * Type id to selected flag, shared with the adapter. After any tap exactly one entry is true.
     */
    private Map<String, Boolean> map = new HashMap<>();
    private AgentApplyAdapter agentApplyAdapter;
    private MyApplication myApplication;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyagent);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null){
            loader = new Loader(this, R.style.loader);
        }
        // mCityPickerView is created by its field initializer before onCreate runs, so it can be
        // initialised here; this must happen before showCity() is called.
        mCityPickerView.init(this);
        initView();
    }


    private void initView() {
        agentTopbar.getLeftBtnImage().setOnClickListener(this);
        agentAddressTv.setOnClickListener(this);
        // The adapter reads the same list and map instances, so later edits show up after
        // notifyDataSetChanged().
        agentApplyAdapter = new AgentApplyAdapter(this, list, map);
        agentLv.setAdapter(agentApplyAdapter);

        agentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Acts only when the tapped row is not already selected: it clears every flag,
                // then sets the tapped one.
                if (!map.get(list.get(position).getId())){
                    for (int i = 0; i < list.size(); i++) {
                        map.put(list.get(i).getId(), false);
                    }
                    map.put(list.get(position).getId(), true);
                    AgentApplyActivity.this.id = list.get(position).getId();
                    // The address text goes back to the hint because the new type may need a
                    // different number of region levels.
                    agentAddressTv.setText(getResources().getString(R.string.agent_address_hit));
                    agentApplyAdapter.notifyDataSetChanged();
                }
            }
        });

        // Requested after the adapter is attached, because the response callback calls
        // notifyDataSetChanged() on it.
        getAgentList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.agent_address_tv:
                KeyboardUtils.hideSoftInput(this);
                // Without a chosen type the picker would have no wheel depth, so a toast is shown
                // instead.
                if (id == null){
                    AppUtil.showToastExit(this, getResources().getString(R.string.agent_hit));
                }else {
                    showCity();
                }
                break;
            case R.id.agent_apply_btn:
                if (id == null){
                    AppUtil.showToastExit(this, getResources().getString(R.string.agent_hit));
                }else {
                    getAgentApply();
                }
                break;
        }
    }

    /**
     * 获取经销商类型
     */
    private void getAgentList() {
        // Dismissed only inside OnSuccess.
        loader.show();
        Httphelper.OkHttpGet(this, myApplication.getURL() + Url.AgentList, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                AgentApplyBean bean = GsonUtil.parseGson(data, AgentApplyBean.class);
                // If parsing yields null, the list stays empty, but the adapter is still notified
                // and the loader dismissed.
                if (bean != null){
                    // Appends to the list. This request is made only from initView, so the list
                    // starts empty.
                    list.addAll(bean.getData());
                    for (int i = 0; i < list.size(); i++) {
                        // Every fetched type starts unselected, so the first tap on any row passes
                        // the check in onItemClick.
                        map.put(list.get(i).getId(), false);
                    }
                }
                agentApplyAdapter.notifyDataSetChanged();
                loader.dismiss();
            }
        });
    }
    //所选地址
    private String province="",city="",district="";
    /**
     * Ids of the picked region that are posted on submit. An absent level stays an empty string.
     */
    private String provinceId = "",cityId="",districtId="";
    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * 选择城市
     */
    private void showCity() {
        CityConfig config = new CityConfig.Builder()
                .title(getResources().getString(R.string.location)).build();
        // Type "40" picks a province only, "30" adds a city, and "20" and "10" add a district as
        // well; any other id keeps the wheel type the builder produced.
        switch (id){
            case "40":
                config.setmWheelType(CityConfig.WheelType.PRO);
                break;
            case "30":
                config.setmWheelType(CityConfig.WheelType.PRO_CITY);
                break;
            case "20":
                config.setmWheelType(CityConfig.WheelType. PRO_CITY_DIS);
                break;
            case "10":
                config.setmWheelType(CityConfig.WheelType. PRO_CITY_DIS);
                break;
        }

        mCityPickerView.setConfig(config);

        //监听选择点击事件及返回结果
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A null level is stored as "" rather than left unset, so the concatenation below
                // never shows "null" and the form fields are never null.
                if (province != null){
                    AgentApplyActivity.this.province = province.getName();
                    provinceId = province.getId();
                }else {
                    AgentApplyActivity.this.province = "";
                    provinceId = "";
                }
                if (city != null){
                    AgentApplyActivity.this.city = city.getName();
                    cityId = city.getId();
                }else {
                    AgentApplyActivity.this.city = "";
                    cityId = "";
                }
                if (district != null){
                    AgentApplyActivity.this.district = district.getName();
                    districtId = district.getId();
                }else {
                    AgentApplyActivity.this.district = "";
                    districtId = "";
                }
                // For example, province "A" with a null city and district shows just "A".
                agentAddressTv.setText(AgentApplyActivity.this.province+AgentApplyActivity.this.city+AgentApplyActivity.this.district);
            }

            @Override
            public void onCancel() {

            }
        });
        //显示
        mCityPickerView.showCityPicker();
    }

    /**
     * 申请经销商
     */
    private void getAgentApply() {
        loader.show();
        // commparam and timestamp come from shared preferences and default to empty strings.
        // roleid is the selected type id; province, city and district are the picked region's ids.
        FormBody body = new FormBody
                .Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("roleid", id)
                .add("province", provinceId)
                .add("city", cityId)
                .add("district", districtId).build();
        // Posts the selected type and region ids. On errcode 0 the reply's data object carries the
        // order to pay for; otherwise the server's msg is toasted.
        Httphelper.OkHttpPost(this, myApplication.getURL()+ Url.AgentApply, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A reply without errcode throws JSONException, which is caught below and only
                    // dismisses the loader.
                    if (object.getInt("errcode") == 0){
                     // data is read back as a JSON string and mapped field by field onto
                     // AgentCommitBean.
                     AgentCommitBean bean = GsonUtil.parseGson(object.getString("data"), AgentCommitBean.class);
                     Intent intent = new Intent(AgentApplyActivity.this, PaymentActivity.class);//申请经销商
                     intent.putExtra("order_type", Url.Agent_order_type);
                     intent.putExtra("pay_money", bean.getAmount());
                     intent.putExtra("agentapply_orderid", bean.getOrderid());
                     startActivity(intent);
                     // Finishing means going back from the payment screen does not return to this
                     // form.
                     finish();
                    }else {
                        AppUtil.showToastExit(AgentApplyActivity.this, object.getString("msg"));
                    }
                    // The loader is dismissed on both the success and error-code branches; the
                    // catch block covers parse failures.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Target Gson fills by matching field names from the reply's data object. Only amount and
     * orderid are read by this screen.
     */
    class AgentCommitBean{
        private String uid;
        private String roleid;
        private String amount;
        private String tjid;
        private String phone;
        private String orderid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTjid() {
            return tjid;
        }

        public void setTjid(String tjid) {
            this.tjid = tjid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
