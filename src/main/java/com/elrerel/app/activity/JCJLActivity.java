/*
 * Shows a list of records fetched from the server in a ListView, or a no-data view when there are
 * none. onCreate binds the views and builds the loading dialog. initView then wires the back
 * button and the adapter and calls toJL. toJL posts the stored session values and adds the parsed
 * results to the same list the adapter reads. Because the adapter holds that list instance,
 * results are added to it in place and the adapter is told to refresh.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.adapter.JCJLAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.JCJLBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCJLActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.jcjl_topbar)
    MyTopBar jcjlTopbar;
    @BindView(R.id.jcjl_lv)
    ListView jcjlLv;

    private Loader loader;
    private MyApplication myApplication;
    private View jcjl_nodata;
    private JCJLAdapter jcjlAdapter;
    /**
     * This exact list object is handed to the adapter in initView and is only appended to here, so
     * replacing it would disconnect the adapter from new results.
     */
    private List<JCJLBean> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcjl);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            // The loader must exist before initView runs, because toJL shows it right away.
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        jcjl_nodata=findViewById(R.id.jcjl_nodata);
        jcjlTopbar.getLeftBtnImage().setOnClickListener(this);
        jcjlAdapter=new JCJLAdapter(this,list);
        jcjlLv.setAdapter(jcjlAdapter);
        // The list is not cleared before loading, so each call would append to what is already
        // there; only initView calls it.
        toJL();
    }

    private void toJL() {
        loader.show();
        // Both values come from preferences that LoginActivity writes at login. commparam holds
        // the version, user id and cert string, and timestamp holds the login token. Before any
        // login both default to empty strings.
        FormBody formBody = new FormBody.Builder()
                .add("commparam",(String)SharedPreferenceUtil.receiveData(this,"commparam",""))
                .add("timestamp",(String)SharedPreferenceUtil.receiveData(this,"timestamp",""))
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.YXQJL, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        JSONArray dataarray = jsonObject.getJSONArray("data");
                        // An errcode of 0 with an empty array shows the no-data view and leaves
                        // the list unchanged, the same display as a server error.
                        if(dataarray.length()>0){
                            jcjl_nodata.setVisibility(View.GONE);
                            // Each element is parsed on its own into a bean. For a 3-element
                            // array, 3 beans are appended after any existing ones, and the adapter
                            // is refreshed once after the loop.
                            for(int i=0;i<dataarray.length();i++){
                                JCJLBean jcjlBean = GsonUtil.parseGson(dataarray.getString(i), JCJLBean.class);
                                list.add(jcjlBean);
                            }
                            jcjlAdapter.notifyDataSetChanged();
                        }else{
                            jcjl_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a non-zero errcode the server's msg text is shown as a toast and the
                        // no-data view is displayed.
                        jcjl_nodata.setVisibility(View.VISIBLE);
                        String msg = jsonObject.getString("msg");
                        AppUtil.showToastExit(JCJLActivity.this, msg);
                    }
                    // The loader is dismissed on both the success and the server-error path, and
                    // again in the catch block if the reply is not valid JSON.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Only the top bar's left button is registered with this listener in initView, so this case is
     * the one click that reaches it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }
}
