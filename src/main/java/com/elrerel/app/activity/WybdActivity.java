/*
 * Lets the user submit a phone number for binding, and shows a count loaded from the server when
 * the screen opens. getVqNum runs from initView and puts the response's data value into bdNumTv.
 * bindPhone posts the entered number after onClick has checked that it is not empty, and finishes
 * the activity when the server reports success. Both requests carry the stored commparam and
 * timestamp values and show the loader until their callback dismisses it.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

//手机号绑定
public class WybdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bd_topbar)
    MyTopBar bdTopbar;
    @BindView(R.id.bd_account_edt)
    EditText bdAccountEdt;
    @BindView(R.id.bd_num_tv)
    TextView bdNumTv;
    @BindView(R.id.bd_btn)
    Button bdBtn;

    private MyApplication myApplication;
    /**
     * Created once in onCreate and shared by both requests.
     */
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wybd);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        bdTopbar.getLeftBtnImage().setOnClickListener(this);
        // The count is requested as soon as the views are set up, before any user input.
        getVqNum();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;

            case R.id.bd_btn:  //手机号绑定
                // An empty field shows a prompt toast and returns before any request; no other
                // check is made on the number here.
                if (StringUtils.isEmpty(bdAccountEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.enterPhoneNumber));
                    return;
                }
                bindPhone();
                break;
        }
    }

    //获取微券数量
    private void getVqNum() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.SC_VQ_Num, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        // The data value is shown exactly as returned; a non-zero errcode shows
                        // the server's msg instead.
                        bdNumTv.setText(jsonObject.getString("data"));
                    } else {
                        AppUtil.showToastExit(WybdActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //手机号绑定
    private void bindPhone() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("phone", bdAccountEdt.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.BD, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        AppUtil.showToastExit(WybdActivity.this, jsonObject.getString("msg"));
                        // The server's message is shown in a toast before finish, so the user sees
                        // the result as the screen closes; on a non-zero errcode the screen stays
                        // open so the user can try again.
                        finish();
                    } else {
                        AppUtil.showToastExit(WybdActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
