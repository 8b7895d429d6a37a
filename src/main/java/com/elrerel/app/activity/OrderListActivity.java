/*
 * Shows the user's orders of one type in a paged list with pull-to-refresh and load-more, and
 * opens the details screen for a tapped row. onCreate binds the views and creates the loader, then
 * initView sets the title from the type passed in the intent, wires the listeners and loads page
 * 1. getData posts the stored commparam and timestamp with the page number and type, appends each
 * returned item to listBeans and toggles the empty view. The adapter shares listBeans, and page
 * and listBeans are shared by the refresh, load-more and response callbacks.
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

public class OrderListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.order_topbar)
    MyTopBar orderTopbar;
    @BindView(R.id.order_lv)
    ListView orderLv;
    @BindView(R.id.order_refresh)
    SmartRefreshLayout orderRefresh;

    private MyApplication myApplication;
    private Loader loader;
    /**
     * One-based number of the page last requested; load-more raises it before fetching, and a
     * response with no items or an error lowers it again.
     */
    private int page = 1;
    /**
     * The same list object is handed to the adapter, so items are added and cleared in place and
     * notifyDataSetChanged is enough; replacing this reference would detach the adapter from the
     * data.
     */
    private List<OrderListBean> listBeans = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    /**
     * Empty-state view, looked up directly rather than bound, and shown only when no orders are
     * held.
     */
    private View order_nodata;
    private String type = "0";//0 全部订单,1 待发货,2 待收货,4 售后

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

    private void initView(){
        // The loader opened here is dismissed in the getData callback once a response has been
        // parsed.
        loader.show();
        order_nodata = findViewById(R.id.order_nodata);

        // The intent value replaces the default "0"; a value outside the four cases leaves the
        // title unchanged but is still passed to the adapter and sent in the request.
        type = getIntent().getStringExtra("orderlisttype");
        switch (type) {
            case "0":
                orderTopbar.getTitleTv().setText(getResources().getString(R.string.allordertitle));
                break;
            case "1":
                orderTopbar.getTitleTv().setText(getResources().getString(R.string.sendthegoods));
                break;
            case "2":
                orderTopbar.getTitleTv().setText(getResources().getString(R.string.receive));
                break;
            case "4":
                orderTopbar.getTitleTv().setText(getResources().getString(R.string.aftersaleservice));
                break;
        }

        orderTopbar.getLeftBtnImage().setOnClickListener(this);
        orderListAdapter = new OrderListAdapter(this,listBeans,type);
        orderLv.setAdapter(orderListAdapter);
        orderRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the shared list before fetching, so refreshed
                // results replace the old ones instead of following them; the adapter is notified
                // at once, so the list shows empty while the request is pending.
                page = 1;
                listBeans.clear();
                orderListAdapter.notifyDataSetChanged();
                getData();
                // finishRefresh runs right after the request is sent, not from the response
                // callback, so the indicator closes while the data is still on its way.
                refreshLayout.finishRefresh();
            }
        });
        orderRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 2 has loaded, page becomes 3 and that page is requested;
                // if it comes back empty, the callback sets page back to 2.
                page++;
                getData();
                refreshLayout.finishLoadMore();
            }
        });
        orderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderListActivity.this,OrderDetailsActivity.class);
                // The position indexes straight into listBeans, which lines up with the adapter's
                // rows because both share the list.
                intent.putExtra("orderid",listBeans.get(position).getId());
                startActivity(intent);
            }
        });

        getData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar's back image is the only view registered with this listener, so its id
            // is the only one handled.
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    private void getData(){
        // The session values come from shared preferences with an empty string as the default.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this,"commparam",""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this,"timestamp",""))
                .add("pagenow",String.valueOf(page))
                .add("type",type)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL()+ Url.OrderList, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing errcode or data key throws JSONException, and control goes to the
                    // catch below.
                    int errcode = object.getInt("errcode");
                    if (errcode == 0) {
                        //订单列表
                        JSONArray  jsonArray1 = object.getJSONArray("data");
                        if (jsonArray1.length() > 0) {
                            order_nodata.setVisibility(View.GONE);
                            for (int i = 0;i<jsonArray1.length();i++) {
                                // Each array element is read back as a JSON string, parsed into an
                                // OrderListBean by Gson and appended after the items of earlier
                                // pages.
                                OrderListBean orderListBean = GsonUtil.parseGson(jsonArray1.getString(i),OrderListBean.class);
                                listBeans.add(orderListBean);
                            }
                        } else {
                            // An empty array means the requested page is past the end, so the
                            // counter goes back to the last page that had data; the empty view
                            // appears only when nothing at all is held.
                            page--;
                            //数据已经全部加载
                            if (listBeans.size()>0) {
                                order_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(OrderListActivity.this,getResources().getString(R.string.loadall));
                            } else {
                                order_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        // Runs in both the filled and the empty case, so the list redraws after
                        // items are appended.
                        orderListAdapter.notifyDataSetChanged();
                    } else {
                        if (listBeans.size()==0) {
                            order_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(OrderListActivity.this,object.getString("msg"));
                        // A failed page: undo the increment made by onLoadMore, as for an empty one.
                        page--;

                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
