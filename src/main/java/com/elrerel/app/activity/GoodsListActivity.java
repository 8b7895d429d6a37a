/*
 * Shows one category of goods as a paged grid and opens a detail screen for the tapped item. The
 * category name and id come from the launching intent. getData posts the id and the current page
 * and appends each returned item to listBaens, the list the grid adapter was built with.
 * Pull-to-refresh empties that list and starts again at page 1, while load-more moves to the next
 * page. Each answer's errcode and the list's current size decide whether the empty-state view
 * shows and which toast appears.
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
import com.elrerel.app.adapter.GoodsGridAdapter;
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

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.goodsl_topbar)
    MyTopBar goodslTopbar;
    @BindView(R.id.goodsl_refersh)
    SmartRefreshLayout goodslRefersh;
    @BindView(R.id.goodsl_gv)
    GridView goodslGv;
    private View goodsl_nodata;
    private GoodsGridAdapter goodsListAdapter;
    /**
     * Given to GoodsGridAdapter in initView; the code only clears it and appends to it, then calls
     * notifyDataSetChanged, so the grid and the click handler read the same items.
     */
    private List<GoodsListBean> listBaens = new ArrayList<>();
    private String classify, classifyid;
    private Loader loader;
    private MyApplication myApplication;
    /**
     * Page number sent as page_now, starting at 1. Load-more raises it and refresh sets it back to
     * 1; an empty answer leaves it as it is.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // Shown before the first request. Each answer dismisses it, also one that does not parse.
        loader.show();
        goodsl_nodata = findViewById(R.id.goodsl_nodata);
        classify = getIntent().getStringExtra("classify");
        classifyid = getIntent().getStringExtra("classifyid");
        goodslTopbar.getTitleTv().setText(classify);
        goodslTopbar.getLeftBtnImage().setOnClickListener(this);
        goodslTopbar.getRightBtnImage().setOnClickListener(this);
        goodsListAdapter = new GoodsGridAdapter(this, listBaens);
        goodslGv.setAdapter(goodsListAdapter);
        goodslGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailsActivity.class);
                // The grid position indexes listBaens directly, because that list backs the
                // adapter.
                intent.putExtra("goods_id", listBaens.get(position).getId());
                startActivity(intent);
            }
        });
        goodslRefersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request, so the call sends the next page; after page 2 it asks
                // for page 3.
                page++;
                getData();
                // Runs as soon as getData returns, not from the response callback.
                refreshlayout.finishLoadMore();
            }
        });
        goodslRefersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptied before page 1 is fetched so the fresh results are not added after the
                // old ones.
                listBaens.clear();
                goodsListAdapter.notifyDataSetChanged();
                page = 1;
                getData();
                refreshlayout.finishRefresh();
            }
        });
        getData();
    }

    @Override
    public void onClick(View v) {
        // The right top-bar button also reports here, but no case matches it, so its click does
        // nothing.
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }


    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("cat_id", classifyid)
                .add("page_now", String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.GoodsList, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int errcode = jsonObj.getInt("errcode");
                    if (errcode == 0) {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // A non-empty page is appended to the items already shown; the adapter is
                        // notified once after the branch.
                        if (jsonArray.length() > 0) {
                            goodsl_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsListBean goodsListBean = GsonUtil.parseGson(jsonArray.getString(i), GoodsListBean.class);
                                listBaens.add(goodsListBean);
                            }
                        } else {
                            // An empty page with items already listed means the end was reached:
                            // if page 3 returns [] after 20 items, the 20 stay and the "load all"
                            // toast shows. If page 1 returns [], the empty-state view shows
                            // instead.
                            if (listBaens.size() > 0) {
                                goodsl_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(GoodsListActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                goodsl_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        goodsListAdapter.notifyDataSetChanged();
                    } else {
                        // On a non-zero errcode the empty-state view appears only when nothing is
                        // listed, and the server's msg is toasted either way.
                        if (listBaens.size() == 0) {
                            goodsl_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(GoodsListActivity.this, jsonObj.getString("msg"));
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
