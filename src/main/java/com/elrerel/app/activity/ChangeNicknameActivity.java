/*
 * Lets the user edit their nickname. initView fills the field from the stored UserBean, and a tap
 * on the top-bar right button validates the text before changenNick posts it to Url.ChangeNickname
 * with the saved commparam and timestamp. On errcode 0 the screen closes after showing the
 * server's message; any other code leaves it open.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：修改昵称
 */

public class ChangeNicknameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cn_topbar)
    MyTopBar cnTopbar;
    @BindView(R.id.cn_nickname_edt)
    EditText cnNicknameEdt;
    private MyApplication myApplication;
    private Loader loader;//加载框
    /**
     * Read once in initView and used only to prefill the nickname field.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenickname);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        cnTopbar.getLeftBtnImage().setOnClickListener(this);
        cnTopbar.getRightBtnText().setOnClickListener(this);
        userBean = SharedPreferenceUtil.getUserBean(this);
        // The field is filled only when a nickname is stored, with the cursor placed at its end,
        // e.g. position 4 for a four-character name.
        if (!StringUtils.isEmpty(userBean.getNickname())) {
            cnNicknameEdt.setText(userBean.getNickname());
            cnNicknameEdt.setSelection(userBean.getNickname().length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_btn:
                // Two checks run in order: empty text shows changenickname_note, and text for
                // which StringUtils.specificSymbol returns true shows changenickname_note1; only
                // text passing both is sent.
                if (StringUtils.isEmpty(cnNicknameEdt.getText().toString())) {
                    AppUtil.showToastExit(this, getResources().getString(R.string.changenickname_note));
                } else {
                    if (StringUtils.specificSymbol(cnNicknameEdt.getText().toString())) {
                        AppUtil.showToastExit(this, getResources().getString(R.string.changenickname_note1));
                    } else {
                        changenNick();
                    }

                }
                break;
        }
    }

    private void changenNick() {
        loader.show();
        // The nickname goes out under "nick_name" exactly as typed, without trimming.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("nick_name",cnNicknameEdt.getText().toString())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.ChangeNickname, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errcode = json.getInt("errcode");
                    if (errcode == 0) {
                        AppUtil.showToastExit(ChangeNicknameActivity.this, json.getString("msg"));
                        finish();
                    }else {
                        AppUtil.showToastExit(ChangeNicknameActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after the try block, so the loader closes on success, on a server
                // error and on a JSONException alike.
                loader.dismiss();
            }
        });
    }
}
