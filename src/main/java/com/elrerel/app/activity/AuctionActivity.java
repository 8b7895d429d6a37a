/*
 * Auction list with two tabs, type "1" and "2", loaded a page at a time into one shared list that
 * backs the adapter. A tab switch or a pull-to-refresh resets to page 1, empties the list and
 * requests again, and a load-more requests the next page. Each page-1 request raises firstPageNo,
 * and each response carries the value current when its request was made. A response whose value is
 * outdated is dropped, so rows from a previous tab or refresh never mix into the fresh list. A
 * no-data view is shown only when the list ends up empty.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.AuctionAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.AuctionBean;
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

public class AuctionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.auction_topbar)
    MyTopBar auctionTopbar;
    @BindView(R.id.auction_tab_mall)
    RadioButton auctionTabMall;
    @BindView(R.id.auction_tab_wd)
    RadioButton auctionTabWd;
    @BindView(R.id.auction_tab)
    RadioGroup auctionTab;
    @BindView(R.id.auction_lv)
    ListView auctionLv;
    @BindView(R.id.auction_refresh)
    SmartRefreshLayout auctionRefresh;
    /**
     * Not bound by ButterKnife; looked up by id in initView and toggled by each response.
     */
    View auction_nodata;

    private List<AuctionBean> list = new ArrayList<>();
    private AuctionAdapter auctionAdapter;
    private MyApplication myApplication;
    private Loader loader;
    /**
     * Page sent as page_now; 1 after any reset, raised by one per load-more.
     */
    private int pageNow = 1;
    /**
     * Counts the first-page requests (each follows a cleared list). An answer to an older one
     * belongs to rows a refresh or tab switch has since dropped, so it is not appended.
     */
    private int firstPageNo;
    /**
     * Sent as the type form field and switched by the tabs.
     */
    private String type = "1";//（1商城 2我的）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null){
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }


    private void initView() {
        loader.show();
        auction_nodata = findViewById(R.id.auction_nodata);
        auctionTopbar.getLeftBtnImage().setOnClickListener(this);
        auctionTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setTabChecked(checkedId);
            }
        });
        // Runs before the adapter exists, which is why setTabChecked guards the notify. If the tab
        // was not already checked, setChecked there fires the group listener and re-enters
        // setTabChecked, so two page-1 requests go out (numbers 1 and 2) and only the reply to 2
        // is kept.
        setTabChecked(R.id.auction_tab_mall);

        auctionAdapter = new AuctionAdapter(this, list);
        auctionLv.setAdapter(auctionAdapter);

        auctionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        auctionRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNow++;
                getData();
                // Finishes the spinner right away rather than when the reply arrives.
                auctionRefresh.finishLoadMore();
            }
        });
        auctionRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes getData raise firstPageNo, so replies still pending
                // from before the refresh are ignored.
                pageNow = 1;
                list.clear();
                auctionAdapter.notifyDataSetChanged();
                getData();
                auctionRefresh.finishRefresh();
            }
        });
    }

    public void setTabChecked(int checkedId){
        switch (checkedId) {
            case R.id.auction_tab_mall:
                type = "1";
                break;
            case R.id.auction_tab_wd:
                type = "2";
                break;
        }
        pageNow = 1;
        ((RadioButton)auctionTab.findViewById(checkedId)).setChecked(true);
        list.clear();
        if (auctionAdapter != null) auctionAdapter.notifyDataSetChanged(); // null on the first call from initView
        loader.show();
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    private void getData() {
        // Only page-1 requests raise the counter, so a load-more reply is kept unless a reset
        // started after it. Example: pages 1 and 2 both carry 1, a refresh then sends page 1 with
        // 2, and the late page-2 reply tagged 1 is dropped.
        if (pageNow == 1) firstPageNo++;
        final int no = firstPageNo;
        FormBody body = new FormBody
                .Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("page_now", String.valueOf(pageNow))
                .add("type", type)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL()+ Url.AuctionList, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                // An outdated reply returns without dismissing the loader; the newer request's
                // reply dismisses it.
                if (no != firstPageNo) return;
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("errcode") == 0){
                        JSONArray array = object.getJSONArray("data");
                        // An empty page with rows already shown means everything is loaded, so a
                        // toast appears; an empty page with no rows shows the no-data view.
                        if (array.length() > 0){
                            auction_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                AuctionBean bean = GsonUtil.parseGson(array.getString(i), AuctionBean.class);
                                list.add(bean);
                            }
                        }else if (list.size() > 0){
                            auction_nodata.setVisibility(View.GONE);
                            AppUtil.showToastExit(AuctionActivity.this, getResources().getString(R.string.loadall));
                        } else {
                            auction_nodata.setVisibility(View.VISIBLE);
                        }
                        auctionAdapter.notifyDataSetChanged();
                    }else {
                        // An error code keeps any rows already shown and shows the no-data view
                        // only when nothing has loaded.
                        if (list.size() == 0){
                            auction_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(AuctionActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

}
