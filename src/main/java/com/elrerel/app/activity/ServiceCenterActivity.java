/*
 * Lets the user bind a phone number from a service center screen. On creation it requests a number
 * from the server and shows it in scNumTv. Pressing the button checks that a phone was typed and
 * that the number arrived, asks for confirmation in a dialog, and only on confirm posts the phone.
 * Both requests send the commparam and timestamp values read from shared preferences, and show the
 * loading dialog until the response is parsed. A successful bind toasts the server message and
 * closes the screen.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sc_topbar)
    MyTopBar scTopbar;
    @BindView(R.id.sc_account_edt)
    EditText scAccountEdt;
    @BindView(R.id.sc_num_tv)
    TextView scNumTv;
    @BindView(R.id.sc_btn)
    Button scBtn;
    @BindView(R.id.sc_to_ly)
    LinearLayout scToLy;
    private MyApplication myApplication;
    private Loader loader;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_servicecenter );
        ButterKnife.bind( this );
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader( this, R.style.loader );
        }
        initView();
    }
    private void initView() {
        scTopbar.getLeftBtnImage().setOnClickListener( this );
        getVqNum();
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.sc_btn:
                // The checks run in order: an empty phone first, then an empty number text. The
                // number text stays empty until getVqNum gets errcode 0.
                if(scAccountEdt.getText().toString().equals( "" )) {
                    AppUtil.showToastExit( ServiceCenterActivity.this,getResources().getString( R.string.enterPhoneNumber) );
                }else if(scNumTv.getText().toString().equals( "" ))
                {
                    AppUtil.showToastExit( ServiceCenterActivity.this,getResources().getString( R.string.service_vq_num_hint ) );
                }else{
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    // The confirmation message is the hint string followed by the entered phone
                    // and a question mark.
                    builder.setMessage(getString(R.string.servicecenter_hint)+scAccountEdt.getText().toString()+" ?");
                    builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the bind request is sent; the cancel
                            // button only closes the dialog.
                            bindPhone();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.topbar_left_ibtn:
                // The top bar's left button closes the screen.
                finish();
                break;
        }

    }
    private void getVqNum()
    {
        loader.show();
        // commparam and timestamp come from shared preferences, and fall back to an empty string
        // if either was never stored.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add( "timestamp",(String) SharedPreferenceUtil.receiveData( ServiceCenterActivity.this, "timestamp", "" ))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.SC_VQ_Num, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try{
                    JSONObject jsonObject=new JSONObject( response );
                    if(jsonObject.getInt( "errcode" )==0)
                    {
                        // The data field holds the text shown as the number, and only errcode 0
                        // fills it.
                        scNumTv.setText( jsonObject.getString( "data" ) );
                    }else{
                        AppUtil.showToastExit(ServiceCenterActivity.this, jsonObject.getString( "msg" ));
                    }
                    // Runs after either errcode branch.
                    loader.dismiss();
                }catch (JSONException e)
                {e.printStackTrace();}
            }
        });
    }
    private void bindPhone()
    {
        loader.show();
        // Sends the same common fields as getVqNum plus the typed phone, read when the request is
        // built.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add( "timestamp",(String) SharedPreferenceUtil.receiveData( ServiceCenterActivity.this, "timestamp", "" ))
                .add( "phone",scAccountEdt.getText().toString() )
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.SC_BD, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try{
                    JSONObject jsonObject=new JSONObject( response );
                    // On success the server's msg is toasted and the screen closes. On failure the
                    // same msg is shown and the screen stays open for another try.
                    if(jsonObject.getInt( "errcode" )==0)
                    {
                        AppUtil.showToastExit(ServiceCenterActivity.this, jsonObject.getString( "msg" ));
                        finish();
                    }else{
                        AppUtil.showToastExit(ServiceCenterActivity.this, jsonObject.getString( "msg" ));
                    }
                    loader.dismiss();
                }catch (JSONException e)
                {e.printStackTrace();}
            }
        });
    }
}
