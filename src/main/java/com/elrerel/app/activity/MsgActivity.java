/*
 * Shows a paged list of messages loaded by form POST requests. initView attaches the adapter to
 * the shared list and starts the first request. It also wires refresh, which clears the list and
 * resets the page to 1, and load more, which advances the page. getData posts commparam, timestamp
 * and pagenow, then parses each element of the data array into a MsgBean. The callback appends
 * those beans, toggles the no-data view and dismisses the loader.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.MsgAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.MsgBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.msg_topbar)
    MyTopBar msgTopbar;
    @BindView(R.id.msf_lv)
    MyListView msfLv;
    @BindView(R.id.msg_refresh)
    SmartRefreshLayout msgRefresh;

    private MsgAdapter msgAdapter;

    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private List<MsgBean> list = new ArrayList<>();
    private MyApplication myApplication;
    /**
     * 1-based page index. Refresh resets it to 1, load more increments it, and an empty or failed
     * response steps it back.
     */
    private int page = 1;

    /**
     * Found by id in initView; visible only while no messages are loaded.
     */
    View msg_nodata;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        myApplication = (MyApplication) this.getApplication();

        // Creates the loader once; initView shows it and the callback dismisses it.
        if (loader == null) {
            loader = new Loader(MsgActivity.this, R.style.loader);
        }
        initView();

    }

    private void initView() {
        loader.show();
        msgTopbar.getLeftBtnImage().setOnClickListener(this);
        msg_nodata = findViewById(R.id.msg_nodata);
        msgAdapter = new MsgAdapter(MsgActivity.this, list);
        msfLv.setAdapter(msgAdapter);
        getData();
        msgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request removes old rows at once; page is
                // reset so the request asks for page 1.
                list.clear();
                msgAdapter.notifyDataSetChanged();
                page = 1;
                getData();
                refreshlayout.finishRefresh();
            }
        });
        msgRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request, so getData posts the next page number.
                page++;
                getData();
                refreshlayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData() {
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("pagenow", String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.MessageDetail, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errcode") == 0) {
                        // data must be a JSON array; each element's text is handed to Gson as one
                        // MsgBean.
                        JSONArray array = object.getJSONArray("data");
                        if (array.length() > 0) {
                            msg_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                MsgBean bean = GsonUtil.parseGson(array.getString(i), MsgBean.class);
                                list.add(bean);
                            }
                        } else {
                            // Any empty page steps back. On a first load that returns nothing,
                            // page drops from 1 to 0, and the next load more asks for page 1
                            // again.
                            page--;
                            if (list.size() > 0) {
                                msg_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(MsgActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                msg_nodata.setVisibility(View.VISIBLE);
                            }
                        }

                        // Runs on both the rows and the empty case, so the list always redraws
                        // after a success.
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        // On an error the page steps back as on an empty page, and the no-data
                        // view appears only when nothing is loaded yet.
                        page--;
                        if (list.size() == 0) {
                            msg_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(MsgActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON also dismisses the loader.
                    loader.dismiss();
                }
            }
        });
    }
}
