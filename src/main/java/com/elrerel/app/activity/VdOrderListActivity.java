/*
 * Lists orders page by page for the id passed as the "vdId" extra, and opens
 * VdOrderDetailsActivity for a tapped row. initView shows the loader, wires the adapter,
 * pull-to-refresh, load-more and item clicks, then fetches the first page. getData posts page and
 * sid, with the stored commparam and timestamp, to the list endpoint and appends the parsed rows
 * to listBeans. The refresh, load-more and reply handlers all share page and listBeans, which the
 * adapter reads directly.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.OrderListAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.OrderListBean;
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

public class VdOrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1-based page sent as "pagenow". Refresh resets it to 1, and load-more increments it before
     * requesting; an empty page or a failed request steps it back.
     */
    private int page = 1;
    private OrderListAdapter orderListAdapter;
    /**
     * Shared by reference with orderListAdapter; row positions in the ListView are indices into
     * this list.
     */
    private List<OrderListBean> listBeans = new ArrayList<>();
    private MyApplication myApplication;
    private Loader loader;
    /**
     * Looked up with findViewById rather than bound by ButterKnife. It is shown only when no row
     * has loaded.
     */
    private View order_nodata;

    @BindView(R.id.order_topbar)
    MyTopBar orderTopbar;
    @BindView(R.id.order_refresh)
    SmartRefreshLayout orderRefresh;
    @BindView(R.id.order_lv)
    ListView orderLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderlist);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // The loader is shown only once, here. Later refreshes do not show it again, though every
        // parsed reply calls dismiss.
        loader.show();
        order_nodata = findViewById(R.id.order_nodata);
        orderTopbar.getTitleTv().setText(getResources().getString(R.string.allordertitle));
        orderTopbar.getLeftBtnImage().setOnClickListener(this);
        orderListAdapter = new OrderListAdapter(this, listBeans, "0");
        orderLv.setAdapter(orderListAdapter);
        orderRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the rows and notifies the adapter before the request goes out, so
                // old rows vanish at once. finishRefresh runs right away, not when the reply comes
                // back.
                page = 1;
                listBeans.clear();
                orderListAdapter.notifyDataSetChanged();
                getData();
                refreshLayout.finishRefresh();
            }
        });
        orderRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is bumped before the request. For example, at page 2 a load-more asks for
                // 3, and if page 3 comes back empty, page returns to 2, so the next load-more asks
                // for 3 again.
                page++;
                getData();
                refreshLayout.finishLoadMore();
            }
        });
        orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(VdOrderListActivity.this, VdOrderDetailsActivity.class);
                // The tapped position i indexes listBeans directly, and the row's id becomes the
                // "orderid" extra that the details screen reads.
                intent.putExtra("orderid", listBeans.get(i).getId());
                // VdOrderDetailsActivity passes "vd" on to GoodsDetailsActivity as its goodsType.
                intent.putExtra("goodsType", "vd");
                startActivity(intent);
            }
        });
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(VdOrderListActivity.this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(VdOrderListActivity.this, "timestamp", ""))
                .add("pagenow", String.valueOf(page))
                .add("sid", getIntent().getStringExtra("vdId"))
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VdOrderList, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errcode") == 0) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Each array element is parsed on its own from its string form and
                        // appended, so a load-more adds rows after the ones already shown.
                        if (jsonArray.length() > 0) {
                            order_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                OrderListBean bean = GsonUtil.parseGson(jsonArray.getString(i), OrderListBean.class);
                                listBeans.add(bean);
                            }
                        } else {
                            // After an empty first page, page drops to 0, so a following load-more
                            // asks for page 1 again.
                            page--;
                            if (listBeans.size() > 0) {
                                order_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(VdOrderListActivity.this, getResources().getString(R.string.loadall));
                            } else
                                order_nodata.setVisibility(View.VISIBLE);
                        }

                        // The adapter is notified whether rows were added or not.
                        orderListAdapter.notifyDataSetChanged();
                    } else {
                        // On a server error, rows already loaded are kept and the page steps
                        // back. The no-data view appears only if nothing has loaded.
                        page--;
                        if (listBeans.size() == 0)
                            order_nodata.setVisibility(View.VISIBLE);
                        AppUtil.showToastExit(VdOrderListActivity.this, object.getString("msg"));
                    }
                    // Dismissed after either errcode branch. A JSONException skips this line and
                    // only prints the stack trace.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
