/*
 * Shows a balance fetched from the server and offers two ways to move it out: pick a fixed amount
 * from a server-supplied list (fqToVQ), or type an amount to withdraw (tx). Each request sends the
 * stored "commparam" and "timestamp" values as form fields and shows the shared loader, which its
 * callback dismisses. After a successful write, getData runs again so the displayed balance is
 * refreshed, and onRestart refreshes it too. The withdraw path reads the saved user first and
 * sends the user to login, bank-card binding or the amount dialog.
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
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;
import com.elrerel.app.view.mydialog.TxDialog;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FqActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.fq_topbar)
    MyTopBar fqTopbar;
    @BindView(R.id.fq_num_tv)
    TextView fqNumTv;
    @BindView(R.id.fq_turnout_btn)
    Button fqTurnoutBtn;
    @BindView(R.id.fq_note)
    TextView fqNote;
    @BindView(R.id.fq_note_ly)
    LinearLayout fqNoteLy;
    /**
     * Supplies the base URL that every request prefixes to a Url constant.
     */
    private MyApplication myApplication;
    /**
     * A single progress dialog shared by all four requests; each request shows it and its own
     * callback dismisses it.
     */
    private Loader loader;
    /**
     * Reloaded from shared preferences on every withdraw click instead of being read once in
     * onCreate.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fq);
        // Must follow setContentView so the annotated views exist; it fills the five @BindView
        // fields through FqActivity_ViewBinding.
        ButterKnife.bind(this);
        myApplication= (MyApplication) getApplication();
        // The loader has to exist before initView, because getData shows it at once.
        if (loader==null){
            loader=new Loader(this,R.style.loader);
        }
        initView();
    }

    private void initView(){
        // Only the top bar's two buttons are given this listener here; the other cases in onClick
        // fire only for views whose click listener is this activity.
        fqTopbar.getLeftBtnImage().setOnClickListener(this);
        fqTopbar.getRightBtnText().setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn:
                Intent intent=new Intent(this,RecordActivity.class);
                intent.putExtra("recordtype","3");
                startActivity(intent);
                break;
            case R.id.fq_turnout_btn:
                // The amount list is fetched first; the choice dialog opens only after the
                // response arrives, with this string as its title.
                showChoose("\u8bf7\u9009\u62e9\u5151\u6362\u91d1\u989d");
                break;
            case R.id.fq_tx_btn:
                // A null result means no user is saved, which leads to the login screen in the
                // else branch.
                userBean = SharedPreferenceUtil.getUserBean(this);
                if (userBean != null) {

                    if (userBean.getIs_yhk().equals("0")) {//未绑定银行卡
                        CustomDialog.Builder addbankcardDialog = new CustomDialog.Builder(this);
                        addbankcardDialog.setMessage(getString(R.string.addbankcard_note));
                        addbankcardDialog.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Intent intent = new Intent(FqActivity.this, AddBankCardActivity.class);
                                startActivity(intent);
                                // Closing this screen after starting the card form means going
                                // back from the form skips this screen.
                                finish();
                            }
                        });
                        addbankcardDialog.setNegativeButton(getString(R.string.cancle),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        addbankcardDialog.create().show();

                    } else {


                        TxDialog.Builder builder=new TxDialog.Builder(this);
                        builder.setPositiveButton(getString(R.string.tx), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The dialog is dismissed only after input passes both checks. An
                                // empty entry (or a lone ".", which is no number) or one that
                                // parses to zero leaves it open with a toast.
                                if (StringUtils.isEmpty(builder.getNum()) || builder.getNum().equals(".")){
                                    AppUtil.showToastExit(FqActivity.this,getResources().getString(R.string.fqtx_hit));
                                }else {
                                    // The raw string, not the parsed double, is what tx sends, so
                                    // "012.50" passes this check and reaches the server exactly as
                                    // typed.
                                    if (Double.parseDouble(builder.getNum())==0){
                                        AppUtil.showToastExit(FqActivity.this,getResources().getString(R.string.fqtx_note));
                                    }else {
                                        // The request is asynchronous, so the dialog closes right
                                        // away while the loader stays up until the response.
                                        tx(builder.getNum());
                                        dialogInterface.dismiss();
                                    }
                                }

                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancle),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                } else {
                    startActivity(new Intent(FqActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 获取分圈数据
     */
    private void getData(){
        loader.show();
        // Missing preference values are sent as empty strings, because "" is the default passed to
        // receiveData.
        FormBody formBody=new FormBody.Builder()
                .add("commparam", (String)SharedPreferenceUtil.receiveData(this,"commparam",""))
                .add("timestamp",(String)SharedPreferenceUtil.receiveData(this,"timestamp",""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.FQData, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String callbackData) {
                try {
                    JSONObject jsonObject=new JSONObject(callbackData);
                    if (jsonObject.getInt("errcode")==0){
                        // An empty "fl_quan" shows "0.00" and leaves the tip row however it was
                        // before, shown or hidden.
                        if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("fl_quan"))){
                            fqNumTv.setText(jsonObject.getJSONObject("data").getString("fl_quan"));
                            // The tip row appears only when "tip" is non-empty; otherwise it is
                            // hidden.
                            if (!StringUtils.isEmpty(jsonObject.getJSONObject("data").getString("tip"))){
                                fqNoteLy.setVisibility(View.VISIBLE);
                                fqNote.setText(jsonObject.getJSONObject("data").getString("tip"));
                            }else {
                                fqNoteLy.setVisibility(View.GONE);
                            }

                        }else {
                            fqNumTv.setText("0.00");
                        }
                    }else {
                        // A nonzero errcode shows the server's "msg" and keeps the previously
                        // displayed number.
                        AppUtil.showToastExit(FqActivity.this,jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 提现
     */
    private void tx(String num) {
        loader.show();
        // The amount is posted as the string typed in the dialog, for example "50" or "12.5".
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("amount", num)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.FqTx, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String callbackData) {
                try {
                    JSONObject object = new JSONObject(callbackData);
                    // Both branches toast the server message, but only success refreshes the
                    // balance.
                    if (object.getInt("errcode") == 0) {
                        AppUtil.showToastExit(FqActivity.this, object.getString("msg"));
                        // getData shows the loader and starts its request, then the dismiss below
                        // closes the loader before the refreshed balance arrives.
                        getData();
                    } else {
                        AppUtil.showToastExit(FqActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 分圈兑换选择
     */
    private void showChoose(final String title){
        loader.show();
        Httphelper.OkHttpGet(this, myApplication.getURL() + Url.FqList, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String callbackData) {
                try {
                    JSONObject jsonObject=new JSONObject(callbackData);
                    if (jsonObject.getInt("errcode")==0){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // An empty list opens no dialog; the loader is simply dismissed.
                        if (jsonArray.length()>0){
                            // The entries are copied into a final array so the click listener can
                            // index them. The tapped entry is passed unchanged as the amount, so
                            // tapping item 1 sends data[1].
                            final String []money=new String[jsonArray.length()];
                            for (int i=0;i<jsonArray.length();i++){
                                money[i]=jsonArray.getString(i);
                            }
                            AlertDialog.Builder builder=new AlertDialog.Builder(FqActivity.this,R.style.Dialog);
                            builder.setTitle(title);
                            builder.setItems(money, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    fqToVQ(money[i]);
                                }
                            });
                            builder.show();
                        }
                    }else {
                        AppUtil.showToastExit(FqActivity.this,jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    AppUtil.showToastExit(FqActivity.this,e.toString());
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Posts the amount chosen in showChoose to FQToVQ with the same fields as tx, then refreshes
     * the balance on success.
     */
    private void fqToVQ(String num){
        loader.show();
        FormBody formBody=new FormBody.Builder()
                .add("commparam", (String)SharedPreferenceUtil.receiveData(this,"commparam",""))
                .add("timestamp",(String)SharedPreferenceUtil.receiveData(this,"timestamp",""))
                .add("amount",num)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.FQToVQ, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String callbackData) {
                try {
                    JSONObject jsonObject=new JSONObject(callbackData);
                    if (jsonObject.getInt("errcode")==0){
                        AppUtil.showToastExit(FqActivity.this,jsonObject.getString("msg"));
                        getData();
                    }else {
                        AppUtil.showToastExit(FqActivity.this,jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the balance whenever the activity comes back to the foreground, for example
        // after RecordActivity or AddBankCardActivity closes.
        getData();
    }
}
