/*
 * Shows a paged list of records for the sid passed as the vdId extra, with pull-to-refresh and
 * load-more. list is shared with VdTxRecordAdapter: getData appends each returned page to it and
 * the adapter is notified afterwards. PAGE is the page number sent with each request. initView
 * shows the loader, wires both listeners and requests page 1, and each OnSuccess call ends by
 * dismissing the loader. record_nodata is made visible only when the list holds no rows.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.VdTxRecordAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.VdTxRecordBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 供应商提现记录
 */

public class MyVdTxRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.record_topbar)
    MyTopBar recordTopbar;
    @BindView(R.id.record_lv)
    ListView recordLv;
    @BindView(R.id.record_refresh)
    SmartRefreshLayout recordRefresh;
    /**
     * Reads from list directly, so list must be changed in place and each change followed by
     * notifyDataSetChanged.
     */
    private VdTxRecordAdapter recordAdapter;
    /**
     * Empty-state view, found by id in initView rather than bound through ButterKnife.
     */
    private View record_nodata;
    /**
     * 1-based page number sent as page_now. It holds the last page that returned rows, or the page
     * being requested while a call is in flight.
     */
    private int PAGE = 1;

    private MyApplication myApplication;
    private List<VdTxRecordBean.DataBean> list = new ArrayList<>();
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();

        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }

        initView();
    }

    private void initView() {
        loader.show();
        record_nodata = findViewById(R.id.record_nodata);

        recordTopbar.getTitleTv().setText("提现记录");
        recordTopbar.getLeftBtnImage().setOnClickListener(this);

        recordAdapter = new VdTxRecordAdapter(this, list);
        recordLv.setAdapter(recordAdapter);

        recordRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1 and clears the rows, and tells the adapter
                // at once.
                PAGE = 1;
                list.clear();
                recordAdapter.notifyDataSetChanged();
                getData();
                // Called right after the request is posted, without waiting for OnSuccess.
                refreshLayout.finishRefresh();
            }
        });

        recordRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request. It is stepped back if that page
                // turns out to be empty or the request fails.
                PAGE++;
                getData();
                refreshLayout.finishLoadMore();

            }
        });

        getData();

    }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("sid", getIntent().getStringExtra("vdId"))
                .add("page_now", String.valueOf(PAGE))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VdTxQRecord, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                // The whole reply is parsed into VdTxRecordBean; a null result is handled in the
                // last branch below.
                VdTxRecordBean recordBean = GsonUtil.parseGson(data, VdTxRecordBean.class);
                if (recordBean != null) {
                    if (recordBean.getErrcode() == 0) {
                        if (recordBean.getData().size() > 0) {
                            record_nodata.setVisibility(View.GONE);
                            list.addAll(recordBean.getData());
                        } else {
                            PAGE--;
                            // Example: with page 1 loaded, load-more asks for page 2. An empty
                            // reply sets PAGE back to 1 and, since rows exist, shows the loadall
                            // toast instead of the empty view.
                            if (list.size() > 0) {
                                record_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(MyVdTxRecordActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                record_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On a server error the page is stepped back and msg is shown; the list
                        // and the empty view are left as they were.
                        PAGE--;
                        AppUtil.showToastExit(MyVdTxRecordActivity.this, recordBean.getMsg());
                    }
                    // Runs for every parsed reply, errors included, so a refresh that cleared the
                    // list still redraws.
                    recordAdapter.notifyDataSetChanged();
                } else {
                    // For an unparseable reply, the visibility of record_nodata follows whether
                    // any rows are already loaded.
                    PAGE--;
                    if (list.size() > 0) {
                        record_nodata.setVisibility(View.GONE);
                    } else {
                        record_nodata.setVisibility(View.VISIBLE);
                    }
                }
                loader.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

}
