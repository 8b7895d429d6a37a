/*
 * Shows a paged grid of goods for one of two home-screen lists, chosen by the "homemoretype"
 * intent extra. "rxbk" loads from the HomeHotMore endpoint and "pztj" from HomeLoad, and each sets
 * its own title. getHotMore and getQualityMore post the shared page number and append the parsed
 * items to list, the adapter's backing list. Refresh clears the list and reloads page 1, load-more
 * asks for the next page, and an empty page undoes that increment. Tapping an item opens
 * GoodsDetailsActivity with the item's id.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.HomeMoreAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.GoodsListBean;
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

public class HomeMoreActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.hm_refresh)
    SmartRefreshLayout hmRefresh;
    @BindView(R.id.hm_topbar)
    MyTopBar hmTopbar;
    @BindView(R.id.hm_gv)
    GridView hmGv;


    private View hm_nodata;
    private HomeMoreAdapter homeMoreAdapter;
    private Loader loader;
    private MyApplication myApplication;
    /**
     * One-based page sent as pagenow. Refresh resets it, load-more raises it, and an empty result
     * lowers it again, so a later load-more asks for the same page.
     */
    private int page = 1;
    /**
     * This default is overwritten in initView by the intent extra, which may be null when the
     * extra is absent.
     */
    private String type = "rxbk";
    private List<GoodsListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homemore);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        loader.show();
        type = getIntent().getStringExtra("homemoretype");
        hm_nodata = findViewById(R.id.hm_nodata);
        homeMoreAdapter = new HomeMoreAdapter(this, list);
        hmGv.setAdapter(homeMoreAdapter);
        hmTopbar.getLeftBtnImage().setOnClickListener(this);
        // Only "rxbk" and "pztj" set a title and start a load. Any other value does neither, and a
        // null type makes this String switch throw NullPointerException.
        switch (type) {
            case "rxbk":
                hmTopbar.getTitleTv().setText(getResources().getString(R.string.homehot));
                getHotMore();
                break;
            case "pztj":
                hmTopbar.getTitleTv().setText(getResources().getString(R.string.homequality));
                getQualityMore();
                break;
        }
        hmGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeMoreActivity.this, GoodsDetailsActivity.class);
                // The position indexes list, the same list the adapter shows.
                intent.putExtra("goods_id", list.get(position).getId());
                startActivity(intent);
            }
        });
        hmRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset and cleared before the request so page 1's results replace the old items
                // instead of adding to them.
                page = 1;
                list.clear();
                homeMoreAdapter.notifyDataSetChanged();
                switch (type) {
                    case "rxbk":
                        getHotMore();
                        break;
                    case "pztj":
                        getQualityMore();
                        break;
                }
                refreshlayout.finishRefresh();
            }
        });
        hmRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the call so the next page is requested; the empty-result branch
                // lowers it again.
                page++;
                switch (type) {
                    case "rxbk":
                        getHotMore();
                        break;
                    case "pztj":
                        getQualityMore();
                        break;
                }
                // Runs as soon as the fetch method returns, not from the response callback.
                refreshlayout.finishLoadMore();
            }
        });
    }

    /**
     * Posts the current page to the hot-list endpoint. The parameter is pagenow, not the page_now
     * key used by the category list.
     */
    private void getHotMore() {
        FormBody body = new FormBody.Builder()
                .add("pagenow", String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.HomeHotMore, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int errcode = jsonObj.getInt("errcode");
                    if (errcode == 0) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            hm_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsListBean goodsListBean = GsonUtil.parseGson(jsonArray.getString(i), GoodsListBean.class);
                                list.add(goodsListBean);
                            }
                            // Notified only when items were added; in the other branches the list
                            // is unchanged.
                            homeMoreAdapter.notifyDataSetChanged();
                        } else {
                            if (list.size() > 0) {
                                hm_nodata.setVisibility(View.GONE);
                                // Undoes the load-more increment when the end is reached: at page
                                // 4 with an empty answer, page goes back to 3, so the next
                                // load-more requests 4 again.
                                page--;
                                AppUtil.showToastExit(HomeMoreActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                hm_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // On a non-zero errcode the empty-state view appears only when nothing is
                        // listed yet, and msg is toasted either way.
                        if (list.size() == 0) {
                            hm_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(HomeMoreActivity.this, jsonObj.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Same request and handling as getHotMore, sent to the HomeLoad endpoint, with the same page
     * rollback on an empty result.
     */
    private void getQualityMore() {
        FormBody body = new FormBody.Builder()
                .add("pagenow", String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.HomeLoad, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int errcode = jsonObj.getInt("errcode");
                    if (errcode == 0) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            hm_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsListBean goodsListBean = GsonUtil.parseGson(jsonArray.getString(i), GoodsListBean.class);
                                list.add(goodsListBean);
                            }
                            homeMoreAdapter.notifyDataSetChanged();
                        } else {
                            if (list.size() > 0) {
                                hm_nodata.setVisibility(View.GONE);
                                page--;
                                AppUtil.showToastExit(HomeMoreActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                hm_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (list.size() == 0) {
                            hm_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(HomeMoreActivity.this, jsonObj.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    loader.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left top-bar button is registered, and it closes the screen.
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }
}
