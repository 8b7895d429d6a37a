/*
 * Shows the account's current and older balance plus an optional tip, loaded by a form POST that
 * carries the stored commparam and timestamp values. getData runs from initView when the screen is
 * created and again from onRestart, so the figures reload whenever the screen comes back into
 * view. Recharge and exchange both go through showChoose, which fetches the allowed amounts and
 * lists them in a dialog. The dialog's title decides whether a pick opens PaymentActivity or posts
 * an exchange through toYueExchange, which reloads the balances on success.
 */
package com.elrerel.app.activity;

import android.app.AlertDialog;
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
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//微券账户
public class VqActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vq_topbar)
    MyTopBar vqTopbar;
    @BindView(R.id.vq_num_tv)
    TextView vqNumTv;
    @BindView(R.id.vq_turnout_btn)
    Button vqTurnoutBtn;
    @BindView(R.id.vq_cz_btn)
    Button vqCzBtn;
    @BindView(R.id.vq_old_tv)
    TextView vqOldTv;
    @BindView(R.id.vq_exchange_btn)
    Button vqExchangeBtn;
    @BindView(R.id.vq_tip_tv)
    TextView vqTipTv;
    @BindView(R.id.vq_tip_ly)
    LinearLayout vqTipLy;

    /**
     * Supplies the base server address through getURL; WelcomeActivity stores it at startup, and
     * each request here appends its endpoint path to it.
     */
    private MyApplication myApplication;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vq);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        // The progress dialog is created once; every request method shows it before sending, and
        // its callback dismisses it.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // Both top bar controls share onClick, which tells them apart by view id.
        vqTopbar.getLeftBtnImage().setOnClickListener(this);
        vqTopbar.getRightBtnText().setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn: //记录
                Intent intent = new Intent(this, RecordActivity.class);
                // RecordActivity reads the "recordtype" extra to choose which record list to open;
                // this screen passes "4".
                intent.putExtra("recordtype", "4");
                startActivity(intent);
                break;
            case R.id.vq_exchange_btn:  //兑换
                // The title passed here is the same string showChoose later compares against, so
                // both places must use the same string resources.
                showChoose(getResources().getString(R.string.vq_dh));
                break;
            case R.id.vq_cz_btn:  //充值
                showChoose(getResources().getString(R.string.vq_cz));
                break;
            case R.id.vq_turnout_btn:  //转出
                Intent intent1 = new Intent(this, TurnoutActivity.class);
                intent1.putExtra("turnouttype", "vq");
                startActivity(intent1);
                break;
        }
    }

    /**
     * 微券账户信息
     */
    private void getData() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VQData, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        // An empty value shows 0.00 instead of a blank; a missing key makes
                        // getString throw a JSONException, which is caught below.
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("wei_quan"))) {
                            vqNumTv.setText(jsonObject.getJSONObject("data").getString("wei_quan"));
                        } else {
                            vqNumTv.setText("0.00");
                        }
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("old_wei_quan"))) {
                            vqOldTv.setText(jsonObject.getJSONObject("data").getString("old_wei_quan"));
                        } else {
                            vqOldTv.setText("0.00");
                        }

                        // The tip row is shown only when the tips text is non-empty, and is hidden
                        // otherwise, so stale tips from an earlier load do not stay on screen.
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("tips"))) {
                            vqTipLy.setVisibility(View.VISIBLE);
                            vqTipTv.setText(jsonObject.getJSONObject("data").getString("tips"));
                        } else {
                            vqTipLy.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-zero errcode leaves the displayed figures unchanged and shows the
                        // server's msg text instead.
                        AppUtil.showToastExit(VqActivity.this, jsonObject.getString("msg"));
                    }
                    // Reached only when parsing did not throw; the catch block just prints the
                    // stack trace.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微券兑换
     */
    private void toYueExchange(String wq) {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("wq", wq)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.YueToVq, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        // A successful exchange changes the balances, so they are requested again
                        // before the server's message is shown.
                        getData();
                        AppUtil.showToastExit(VqActivity.this, jsonObject.getString("msg"));
                    } else {
                        AppUtil.showToastExit(VqActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //金额选择弹窗
    private void showChoose(final String title) {
        loader.show();
        // A plain GET with no form parameters returns the list of selectable amounts.
        Httphelper.OkHttpGet(this, myApplication.getURL() + Url.VqList, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty list shows no dialog at all; the loader is still dismissed
                        // below.
                        if (jsonArray.length() > 0) {
                            // Declared final so the click listener can read it later, indexing it
                            // by the position the user tapped.
                            final String[] money = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                money[i] = jsonArray.getString(i);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(VqActivity.this, R.style.Dialog);
                            builder.setTitle(title);
                            builder.setItems(money, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The title picks the action: if it equals the vq_cz string, a
                                    // tap opens PaymentActivity; if it equals vq_dh, the chosen
                                    // amount is posted through toYueExchange.
                                    if (title.equals(getResources().getString(R.string.vq_cz))) {    //充值
                                        Intent intent = new Intent(VqActivity.this, PaymentActivity.class);
                                        // PaymentActivity receives the fixed order type constant
                                        // and the chosen amount string as "pay_money".
                                        intent.putExtra("order_type", Url.VQCz_order_type);
                                        intent.putExtra("pay_money", money[which]);
                                        startActivity(intent);
                                    } else if (title.equals(getResources().getString(R.string.vq_dh))) { //兑换
                                        toYueExchange(money[which]);
                                    }
                                }
                            });
                            builder.show();

                        }
                    } else {
                        AppUtil.showToastExit(VqActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtil.showToastExit(VqActivity.this, e.toString());
                    loader.dismiss();
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the balances each time the activity returns from the background, for example
        // after a payment or transfer screen closes.
        getData();
    }
}
