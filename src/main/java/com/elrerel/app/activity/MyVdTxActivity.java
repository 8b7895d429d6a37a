/*
 * Shows an account's balance figures returned by the VdTxMsg endpoint and posts requests to the
 * VdTx endpoint, keyed by the vdId string extra of the starting Intent. onCreate binds the views,
 * builds the loader and calls initView, which wires the top bar and loads the figures with
 * getData. The right top-bar button opens MyVdTxRecordActivity with the same vdId. The vdtx_btn
 * branch checks the stored user first, then routes to login, to adding a bank card, or to tx. A
 * successful tx runs getData again so the figures are reloaded.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商提现
 */

public class MyVdTxActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vdtx_topbar)
    MyTopBar vdtxTopbar;
    @BindView(R.id.vdtx_ktx_tv)
    TextView vdtxKtxTv;
    @BindView(R.id.vdtx_total_tv)
    TextView vdtxTotalTv;
    @BindView(R.id.vdtx_no_tv)
    TextView vdtxNoTv;
    @BindView(R.id.vdtx_yes_tv)
    TextView vdtxYesTv;
    @BindView(R.id.vdtx_btn)
    Button vdtxBtn;
    @BindView(R.id.vdtx_dtx_tv)
    TextView vdtxDtxTv;
    @BindView(R.id.vdtx_ytx_tv)
    TextView vdtxYtxTv;
    @BindView(R.id.vdtx_txz_tv)
    TextView vdtxTxzTv;
    @BindView(R.id.vdtx_note_tv)
    TextView vdtxNoteTv;
    @BindView(R.id.vdtx_tip_ly)
    LinearLayout vdtxTipLy;
    /**
     * Shared by getData and tx; each shows it before posting and dismisses it in its success
     * callback.
     */
    private Loader loader;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvdtx);
        ButterKnife.bind(this);
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        // Supplies the base URL that each request path is appended to.
        myApplication = (MyApplication) getApplication();
        initView();
    }

    private void initView() {
        vdtxTopbar.getLeftBtnImage().setOnClickListener(this);
        // The right top-bar text button opens the record list.
        vdtxTopbar.getRightBtnText().setOnClickListener(this);

        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                MyVdTxActivity.this.finish();
                break;

            case R.id.topbar_right_btn:
                Intent intent = new Intent(MyVdTxActivity.this, MyVdTxRecordActivity.class);
                // Forwards this screen's vdId extra unchanged, so the record list queries the same
                // sid.
                intent.putExtra("vdId", getIntent().getStringExtra("vdId"));
                startActivity(intent);
                break;

            //提现
            case R.id.vdtx_btn:
                // User saved in shared preferences; null means no stored user, which sends the
                // user to LoginActivity instead.
                UserBean userBean = SharedPreferenceUtil.getUserBean(this);
                if (userBean != null) {
                    // An Is_yhk value of "0" stops here with a dialog offering
                    // AddBankCardActivity; any other value goes straight to tx().
                    if (userBean.getIs_yhk().equals("0")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage(getString(R.string.addbankcard_note));
                        builder.setPositiveButton(getString(R.string.enter), new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(MyVdTxActivity.this, AddBankCardActivity.class);
                                MyVdTxActivity.this.startActivity(intent);
                                // Finishing here means that backing out of the card form does not
                                // return to this screen.
                                MyVdTxActivity.this.finish();

                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancle), new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        tx();
                    }
                } else {
                    startActivity(new Intent(MyVdTxActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 供应商提现
     */

    private void tx() {
        loader.show();
        // sid comes from the vdId extra. getStringExtra returns null when that extra is absent,
        // and OkHttp's FormBody.Builder.add does not accept a null value, so any screen opening
        // this one must pass vdId.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("sid", getIntent().getStringExtra("vdId"))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VdTx, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Success and failure both show the server's msg; only success reloads the
                    // figures through getData.
                    if (jsonObject.getInt("errcode") == 0) {
                        AppUtil.showToastExit(MyVdTxActivity.this, jsonObject.getString("msg"));
                        getData();
                    } else {
                        AppUtil.showToastExit(MyVdTxActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取账户信息
     */

    private void getData() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("sid", getIntent().getStringExtra("vdId"))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VdTxMsg, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Each key below is read with getString, which throws JSONException when the
                    // key is missing. The catch then prints the trace, and the fields not yet
                    // reached keep their old text.
                    if (jsonObject.getInt("errcode") == 0) {

                        // An empty value leaves the view's previous text. After a reload, a field
                        // that the server now returns empty keeps the figure shown before.
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("ti"))) {
                            vdtxTotalTv.setText(jsonObject.getJSONObject("data").getString("ti"));
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("ti_may"))) {
                            vdtxKtxTv.setText(jsonObject.getJSONObject("data").getString("ti_may"));
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("ti_no"))) {
                            vdtxDtxTv.setText(jsonObject.getJSONObject("data").getString("ti_no"));
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("ti_go"))) {
                            vdtxTxzTv.setText(jsonObject.getJSONObject("data").getString("ti_go"));
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("ti_yes"))) {
                            vdtxYtxTv.setText(jsonObject.getJSONObject("data").getString("ti_yes"));
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("affirm_yes"))) {
                            vdtxYesTv.setText(jsonObject.getJSONObject("data").getString("affirm_yes"));
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("affirm_no"))) {
                            vdtxNoTv.setText(jsonObject.getJSONObject("data").getString("affirm_no"));
                        }
                        // sxf_rate also controls visibility: a non-empty value shows vdtxTipLy
                        // with that text, and an empty one hides the whole tip row.
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("sxf_rate"))) {
                            vdtxTipLy.setVisibility(View.VISIBLE);
                            vdtxNoteTv.setText(jsonObject.getJSONObject("data").getString("sxf_rate"));
                        } else {
                            vdtxTipLy.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-zero errcode shows the server's msg and changes no view.
                        AppUtil.showToastExit(MyVdTxActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
