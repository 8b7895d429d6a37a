/*
 * Shows a merchant menu screen built from a fixed list of string resources, plus a payment status
 * panel. initView sets the click listeners and the adapter, then starts two POST requests. toPay
 * shows or hides the status panel by the paid flag. getDetails stores the merchant details bean,
 * whose getMid value is passed as the vdId extra to the order, withdrawal and details screens.
 * Until that bean loads, vdId is sent as an empty string.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.adapter.MyVdAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.VdDetailsBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVDActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.myvd_topbar)
    MyTopBar myvdTopbar;
    @BindView(R.id.myvd_paid_btn)
    Button myvdPaidBtn;
    @BindView(R.id.myvd_total_tv)
    TextView myvdTotalTv;
    @BindView(R.id.myvd_lv)
    ListView myvdLv;
    @BindView(R.id.myvd_status_ly)
    LinearLayout myvdStatusLy;

    /**
     * Row order comes from this array; a tapped position is mapped back to its resource id to
     * choose the next screen.
     */
    private int[] items = {
            R.string.shxq,
            R.string.ddgl,
            R.string.ystx,
            R.string.spgl
    };
    private MyVdAdapter myVdAdapter;

    private Loader loader;
    private MyApplication myApplication;

    /**
     * Null until getDetails succeeds, so each reader checks it before calling getMid.
     */
    private VdDetailsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvd);
        ButterKnife.bind(this);
        // Creates the loader once; both requests show it and their callbacks dismiss it.
        if (loader == null) {
            loader = new Loader(MyVDActivity.this, R.style.loader);
        }

        myApplication = (MyApplication) this.getApplication();
        initView();

    }

    private void initView() {
        myvdTopbar.getLeftBtnImage().setOnClickListener(this);
        myvdTopbar.getRightBtnText().setOnClickListener(this);
        myvdLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // The switch runs on the resource id at the position, not on the position itself.
                // Tapping position 1 gives R.string.ddgl, which opens VdOrderListActivity with
                // vdId.
                switch (items[position]) {
                    case R.string.shxq:
                        intent = new Intent(MyVDActivity.this, MyVdDetailsActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.spgl:
                        intent = new Intent(MyVDActivity.this, SpglActivity.class);
                        startActivity(intent);
                        break;
                    case R.string.ddgl:
                        intent = new Intent(MyVDActivity.this, VdOrderListActivity.class);
                        // Sends an empty vdId if the details have not arrived yet.
                        intent.putExtra("vdId", bean != null ? bean.getMid() : "");
                        startActivity(intent);
                        break;
                    case R.string.ystx:
                        intent = new Intent(MyVDActivity.this, MyVdTxActivity.class);
                        intent.putExtra("vdId", bean != null ? bean.getMid() : "");
                        startActivity(intent);
                        break;
                }
            }
        });

        myVdAdapter = new MyVdAdapter(MyVDActivity.this, items);
        myvdLv.setAdapter(myVdAdapter);
        // toPay drives the status panel and getDetails fills bean; each uses its own callback.
        toPay();
        getDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn:
                // The right top-bar text opens the details screen with the same vdId fallback as
                // the list rows.
                Intent intent = new Intent(MyVDActivity.this, VdDetailsActivity.class);
                intent.putExtra("vdId", bean != null ? bean.getMid() : "");
                startActivity(intent);
                break;
            case R.id.myvd_paid_btn:
                // Opens the pay screen and finishes this one, so going back from payment does not
                // return here.
                startActivity(new Intent(MyVDActivity.this, ToVDPayActivity.class));
                finish();
                break;
        }
    }

    /**
     * Builds a dialog with the note text and one enter button that only dismisses it.
     */
    private void showNote() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getString(R.string.vd_note));
        builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /*
    货草支付
     */
    private void toPay() {
        // Posts only commparam and timestamp; the response's data.paid flag decides the status
        // panel.
        loader.show();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.ToVdPay, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errcode") == 0) {
                        JSONObject object1 = object.getJSONObject("data");
                        // Only a paid value of 1 hides the panel; any other value shows it.
                        if (object1.getInt("paid") == 1) {
                            myvdStatusLy.setVisibility(View.GONE);
                        } else {
                            myvdStatusLy.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On an error the server's msg is shown and the panel keeps its layout
                        // visibility.
                        AppUtil.showToastExit(MyVDActivity.this, object.getString("msg"));
                    }

                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
    获取货草商户详情
     */
    private void getDetails() {
        // Posts commparam and timestamp and keeps the parsed details in bean.
        loader.show();
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.MyVdDetails, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errcode") == 0) {
                        // Replaces bean only on success; on an error any earlier value stays.
                        bean = GsonUtil.parseGson(object.getString("data"),
                                VdDetailsBean.class);
                    } else {
                        AppUtil.showToastExit(MyVDActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
