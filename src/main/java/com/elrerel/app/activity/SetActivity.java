/*
 * Settings screen. On creation it reads stored preferences to decide whether the environment row
 * and logout button are shown, which environment label to display and which push on/off image to
 * draw. The click handler writes changes back under the same preference keys, so onCreate on the
 * next visit reflects them. Logging out clears the stored login flag and request credentials,
 * empties the push alias and logs out of the messaging client before closing the screen. Switching
 * environment only stores the chosen base URL.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;

import com.elrerel.app.R;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.util.Set;

/**
 * 设置
 */

public class SetActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.set_topbar)
    MyTopBar setTopbar;
    @BindView(R.id.jpush_onoff_img)
    ImageView jpushOnoffImg;
    @BindView(R.id.set_out_btn)
    Button setOutBtn;

    @BindView(R.id.set_environment_tv)
     TextView setEnvironmentTv;
    @BindView(R.id.set_environment_ly)
    LinearLayout setEnvironmentLy;
    @BindView(R.id.set_aboutus_ly)
    LinearLayout setAboutusLy;
    /**
     * Mirrors the "JPushOnOff" preference: 1 means on and any other value means off. It starts at
     * 1, the same default used when the preference is absent.
     */
    private int ONOFF = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);

        // Here only the back image, the environment row and the about row are given this listener.
        setTopbar.getLeftBtnImage().setOnClickListener(this);
        setEnvironmentLy.setOnClickListener(this);
        setAboutusLy.setOnClickListener(this);
        // The environment row stays hidden unless "environment_status" has been stored as true.
        // The default of false keeps it hidden on a fresh install.
        if ((boolean)SharedPreferenceUtil.receiveData(this, "environment_status", false)){
            setEnvironmentLy.setVisibility(View.VISIBLE);
        }else{
            setEnvironmentLy.setVisibility(View.GONE);
        }



        // The label is derived from the stored base URL, and anything other than the release URL
        // reads as the test environment. With nothing stored, the release URL default applies, so
        // the formal-environment label is shown.
        if (((String)SharedPreferenceUtil.receiveData(this, "environment", Url.SERVICE_RELEASE )).equals(Url.SERVICE_RELEASE)){
            setEnvironmentTv.setText("正式环境");
        }else {
            setEnvironmentTv.setText("测试环境");
        }


        // The cast assumes the stored value is an int. The default of 1 makes push appear on when
        // the preference was never set.
        ONOFF =(int) SharedPreferenceUtil.receiveData(this,"JPushOnOff",1);
        if (ONOFF == 1) {
            jpushOnoffImg.setBackgroundResource(R.drawable.on);
        }else{
            jpushOnoffImg.setBackgroundResource(R.drawable.off);
        }

        // The logout button is shown only while the "islogin" flag is true.
        if ((boolean)SharedPreferenceUtil.receiveData(this, "islogin", false)){
            setOutBtn.setVisibility(View.VISIBLE);
        }else {
            setOutBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_ibtn:
                this.finish();
                break;
            case R.id.jpush_onoff_img:

                // Flips between 1 and 0, persists the new value, swaps the image and stops or
                // resumes push, keeping the preference, image and push service in step. For
                // example, ONOFF 1 becomes 0, 0 is stored, the off image is shown and stopPush is
                // called.
                if (ONOFF == 1) {
                    ONOFF = 0;
                    SharedPreferenceUtil.sendData(this, "JPushOnOff", ONOFF);
                    jpushOnoffImg.setBackgroundResource(R.drawable.off);
                    JPushInterface.stopPush(this);

                }else{
                    ONOFF = 1;
                    SharedPreferenceUtil.sendData(this, "JPushOnOff", ONOFF);
                    jpushOnoffImg.setBackgroundResource(R.drawable.on);
                    JPushInterface.resumePush(this);

                }

                break;
            case R.id.set_out_btn:
                // Logout needs confirmation, and only the positive button clears any state.
                CustomDialog.Builder builder = new  CustomDialog.Builder(this);

                builder.setMessage(getString(R.string.enter_log_out));

                builder.setPositiveButton(getString(R.string.enter),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                                // After these three keys are cleared, later requests that read
                                // commparam and timestamp send empty strings, and the logout
                                // button stays hidden on the next visit.
                                SharedPreferenceUtil.sendData(SetActivity.this, "islogin", false);
                                SharedPreferenceUtil.sendData(SetActivity.this, "commparam", "");
                                SharedPreferenceUtil.sendData(SetActivity.this, "timestamp", "");

                                // Setting an empty alias unlinks this device from the user for
                                // push. The callback's result is ignored.
                                JPushInterface.setAlias(SetActivity.this, "", new TagAliasCallback() {
                                    @Override
                                    public void gotResult(int i, String s, Set<String> set) {

                                    }
                                });


                                JMessageClient.logout();

                                // Closes settings once logout is done; the dialog was already
                                // dismissed at the start of this handler.
                                finish();

                            }
                        });

                builder.setNegativeButton(getString(R.string.cancle),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.dismiss();
                            }
                        });

                builder.create().show();


                break;
            case R.id.set_environment_ly:
                // The toggle is keyed off the current label text rather than the stored value, so
                // the text must match exactly what onCreate sets. For example, a label reading the
                // formal environment stores the debug URL and switches the label to test.
                if (setEnvironmentTv.getText().toString().equals("正式环境")){
                    SharedPreferenceUtil.sendData(SetActivity.this, "environment", Url.SERVICE_DEBUG );
                    setEnvironmentTv.setText("测试环境");
                }else {
                    SharedPreferenceUtil.sendData(SetActivity.this, "environment", Url.SERVICE_RELEASE );
                    setEnvironmentTv.setText("正式环境");
                }

                break;
            case R.id.set_aboutus_ly:
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
