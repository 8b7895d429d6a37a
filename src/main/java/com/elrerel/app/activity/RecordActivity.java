/*
 * Shows a paged list of records of the kind named by the "recordtype" intent extra, fetched by
 * form POST. initView wires RecordAdapter to the shared list and hooks pull-to-refresh and
 * load-more. Both listeners adjust PAGE and call getData. getData posts the stored commparam and
 * timestamp with the type and page number, then appends the parsed rows to list and notifies the
 * adapter. PAGE and list are the state shared by the two listeners and the response callback,
 * which also toggles the no-data view.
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
import com.elrerel.app.adapter.RecordAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.RecordBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 记录列表，按 recordtype 区分
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.record_topbar)
    MyTopBar recordTopbar;
    @BindView(R.id.record_lv)
    ListView recordLv;
    @BindView(R.id.record_refresh)
    SmartRefreshLayout recordRefresh;
    //无数据提示
    private View record_nodata;
    /**
     * 1-based page number sent as page_now. Refresh resets it to 1, load-more increments it, and
     * an empty page steps it back by one.
     */
    private int PAGE = 1;
    /**
     * Backing list handed to RecordAdapter. Rows are appended here and the adapter is notified
     * afterwards.
     */
    private List<RecordBean.DataBean> list = new ArrayList<>();
    private RecordAdapter recordAdapter;
    private Loader loader;
    private MyApplication myApplication;
    /**
     * Value of the recordtype extra, sent unchanged as the type form field.
     */
    private String Type;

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
        // The loader is shown only here, so it covers the first request. Each response still
        // dismisses it.
        loader.show();
        record_nodata = findViewById(R.id.record_nodata);
        recordTopbar.getLeftBtnImage().setOnClickListener(RecordActivity.this);
        Type = getIntent().getStringExtra("recordtype");
        recordAdapter = new RecordAdapter(this, list);
        recordLv.setAdapter(recordAdapter);
        recordRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and empties the list before the request, so the
                // response replaces the rows instead of adding to them.
                PAGE = 1;
                list.clear();
                recordAdapter.notifyDataSetChanged();
                getData();
                refreshLayout.finishRefresh();
            }
        });
        recordRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                PAGE++;
                getData();
                refreshLayout.finishLoadMore();
            }
        });
        getData();
    }

    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(RecordActivity.this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(RecordActivity.this, "timestamp", ""))
                .add("type", Type)
                .add("page_now", String.valueOf(PAGE))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.QRecord, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String s) {
                RecordBean recordBean = GsonUtil.parseGson(s, RecordBean.class);
                if (recordBean != null) {
                    // errcode is compared as a string, so only the exact text "0" counts as
                    // success. Any other value shows the server's msg instead.
                    if (recordBean.getErrcode().equals("0")) {
                        if (recordBean.getData().size() > 0) {
                            record_nodata.setVisibility(View.GONE);
                            list.addAll(recordBean.getData());
                        } else {
                            // An empty page means nothing further, so PAGE is stepped back. For
                            // example, with 2 pages loaded, load-more asks for page 3, gets
                            // nothing, and PAGE returns to 2, so the next pull asks for 3 again.
                            PAGE--;
                            // If earlier pages exist, the list stays visible with an all-loaded
                            // toast. Otherwise the no-data view is shown.
                            if (list.size() > 0) {
                                record_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(RecordActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                record_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        AppUtil.showToastExit(RecordActivity.this, recordBean.getMsg());
                    }
                    recordAdapter.notifyDataSetChanged();
                } else if (list.size() > 0) {
                    record_nodata.setVisibility(View.GONE);
                } else {
                    record_nodata.setVisibility(View.VISIBLE);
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
