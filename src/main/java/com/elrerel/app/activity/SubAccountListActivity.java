/*
 * Sub-account list screen. On creation it binds views and creates the loading dialog, then
 * initView wires the list adapter to a shared list and calls getData. getData posts the stored
 * credentials and the user's phone to the sub-account endpoint. On success the parsed items are
 * appended to that list and the adapter is notified. An empty result, a non-zero error code or an
 * unparseable body shows the no-data view instead.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.adapter.SubAccountListAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.SubAccountListBean;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 子帐号列表
 */

public class SubAccountListActivity extends BaseActivity implements View.OnClickListener{


    private View nodata;
    @BindView(R.id.subl_topbar)
    MyTopBar sublTopbar;
    @BindView(R.id.subl_lv)
    ListView sunlLv;
    private UserBean userBean;
    /**
     * Backing list owned by this activity and shared by reference with the adapter. Changes to it
     * appear on screen only after notifyDataSetChanged.
     */
    private List<SubAccountListBean.DataBean> list = new ArrayList<> ();
    private SubAccountListAdapter subAccountListAdapter;
    private MyApplication myApplication;
    private Loader loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subaccountlist);
        ButterKnife.bind(this);

        myApplication = (MyApplication) getApplication();

        // The loader must be created before initView, because getData calls show on it straight
        // away.
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        initView();

    }

    private void initView() {
        nodata =findViewById(R.id.subl_nodata);

        // userBean supplies the phone number sent in getData, so it is read before the request is
        // built.
        userBean = SharedPreferenceUtil.getUserBean(this);

        sublTopbar.getLeftBtnImage().setOnClickListener(this);

        // The adapter receives the same list instance that OnSuccess later appends to.
        subAccountListAdapter = new SubAccountListAdapter(this, list);
        sunlLv.setAdapter(subAccountListAdapter);

        getData();



    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.topbar_left_ibtn:
                this.finish();
                break;
            default:
                break;

        }
    }



    /**
     * 获取数据
     */
    private void getData(){
        loader.show();

        // commparam and timestamp default to empty strings when never stored, for example after
        // logout clears them.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String)SharedPreferenceUtil.receiveData(SubAccountListActivity.this, "commparam", ""))
                .add("timestamp", (String)SharedPreferenceUtil.receiveData(SubAccountListActivity.this, "timestamp", ""))
                .add("phone", userBean.getPhone())
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL()  + Url.SubAccountList,formBody,new Httphelper.OnDataFinish() {


            @Override
            public void OnSuccess(String result) {

                // A null result from parseGson is handled below in the same way as no data.
                SubAccountListBean bean = GsonUtil.parseGson(result, SubAccountListBean.class);
                if (bean != null){
                    if (bean.getErrcode() == 0){

                        if (bean.getData().size() > 0) {

                            nodata.setVisibility(View.GONE);

                            // Appends to whatever the list already holds; this screen calls
                            // getData only once, from initView.
                            list.addAll(bean.getData());
                            subAccountListAdapter.notifyDataSetChanged();

                        } else {

                            nodata.setVisibility(View.VISIBLE);
                        }


                    }else {
                        nodata.setVisibility(View.VISIBLE);
                        // An error code also shows the server's message as a toast.
                        AppUtil.showToastExit(SubAccountListActivity.this,bean.getMsg());

                    }
                }else {
                    nodata.setVisibility(View.VISIBLE);

                }

                // Reached after each of the three outcomes above, so the loader closes whether
                // data, no data or an error came back.
                loader.dismiss();
            }
        });

    }

}
