/*
 * Shows the record whose id comes in the "vdId" extra: its name as the title, its phone, address
 * and logo from VdDetails, and a paged list of its goods from VdGoodsList, both requested with the
 * id as "mid". Pull-to-refresh clears the list and asks again for page 1, while load-more asks for
 * the next page and appends the results. listBaens is the same list object the adapter displays,
 * so each request callback changes it and then notifies the adapter. Tapping a row opens
 * GoodsDetailsActivity with that item's id.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.GoodsListAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.GoodsListBean;
import com.elrerel.app.bean.VdDetailsBean;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyListView;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VdDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vdd_topbar)
    MyTopBar vddTopbar;
    @BindView(R.id.vdd_logo_img)
    ImageView vddLogoImg;
    @BindView(R.id.vdd_refersh)
    SmartRefreshLayout vddRefersh;
    @BindView(R.id.vdd_lv)
    MyListView vddLv;
    @BindView(R.id.vdd_phone_tv)
    TextView vddPhoneTv;
    @BindView(R.id.vdd_top_ly)
    LinearLayout vddTopLy;
    @BindView(R.id.vdd_address_tv)
    TextView vddAddressTv;

    private MyApplication myApplication;
    private Loader loader;
    /**
     * The empty-list placeholder, looked up by id in initView. It is shown only when a reply
     * leaves listBaens empty.
     */
    private View noData;
    /**
     * Sent as page_now. It starts at 1, refresh resets it to 1, and load-more adds 1 before each
     * request; a load-more answered with a nonzero errcode takes that 1 back.
     */
    private int page = 1;
    private VdDetailsBean bean;
    /**
     * The adapter receives this same instance, so adding to it or clearing it changes what the
     * list shows once notifyDataSetChanged runs.
     */
    private List<GoodsListBean> listBaens = new ArrayList<>();
    private GoodsListAdapter goodsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vddetails);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // Shown once, but getVdInfo and getVdGoods each dismiss it, so the first reply to arrive
        // closes it.
        loader.show();
        noData = findViewById(R.id.vdd_nodata);
        vddTopbar.getLeftBtnImage().setOnClickListener(this);
        goodsListAdapter = new GoodsListAdapter(this, listBaens);
        vddLv.setAdapter(goodsListAdapter);
        vddLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(VdDetailsActivity.this, GoodsDetailsActivity.class);
                // position indexes listBaens directly, which works because the adapter displays
                // that same list.
                in.putExtra("goods_id", listBaens.get(position).getId());
                startActivity(in);
            }
        });
        vddRefersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                getVdGoods();
                // Called right after the request is sent, so the footer closes before the page has
                // arrived.
                refreshlayout.finishLoadMore();
            }
        });
        vddRefersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clears the list before the request so that page 1 is not appended below old
                // rows, and notifies the adapter so the removed rows are not drawn in the
                // meantime.
                listBaens.clear();
                goodsListAdapter.notifyDataSetChanged();
                getVdGoods();
                refreshlayout.finishRefresh();
            }
        });
        // Both requests start together, and their replies can arrive in either order.
        getVdInfo();
        getVdGoods();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    private void getVdInfo() {
        FormBody form = new FormBody.Builder()
                .add("mid", getIntent().getStringExtra("vdId"))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VdDetails, form, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // On success the whole data object becomes the bean; fields that are empty
                    // leave the title and the top block as the layout set them.
                    if (jo.getInt("errcode") == 0) {
                        bean = GsonUtil.parseGson(jo.getString("data"), VdDetailsBean.class);
                        if (bean!=null){
                            if (!StringUtils.isEmpty(bean.getM_name())){
                                vddTopbar.getTitleTv().setText(bean.getM_name());
                            }
                            // A phone number decides whether the top block appears. The address is
                            // getSheng, getShi and getXian joined with no separator.
                            if (!StringUtils.isEmpty(bean.getPhone())){
                                vddTopLy.setVisibility(View.VISIBLE);
                                vddPhoneTv.setText(bean.getPhone());
                                vddAddressTv.setText(bean.getSheng()+bean.getShi()+bean.getXian());
                            }
                            GlideImgManager.glideLoader(VdDetailsActivity.this,bean.getIco(),R.drawable.logo_gray,vddLogoImg);
                        }
                    } else {
                        AppUtil.showToastExit(VdDetailsActivity.this, jo.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void getVdGoods() {
        FormBody form = new FormBody.Builder()
                .add("mid", getIntent().getStringExtra("vdId"))
                .add("page_now", String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.VdGoodsList, form, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.getInt("errcode") == 0) {
                        JSONArray ja = jo.getJSONArray("data");
                        // A non-empty page hides the placeholder and appends its items in the
                        // order the server sent them.
                        if (ja.length() > 0) {
                            noData.setVisibility(View.GONE);
                            for (int i = 0; i < ja.length(); i++) {
                                GoodsListBean bean = GsonUtil.parseGson(ja.getString(i), GoodsListBean.class);
                                listBaens.add(bean);
                            }
                        } else {
                            // An empty page after earlier rows means nothing more is left. For
                            // example, with 20 rows loaded and page 3 empty, a "loadall" toast
                            // shows and page stays 3, so the next load-more asks for page 4.
                            if (listBaens.size() > 0) {
                                noData.setVisibility(View.GONE);
                                AppUtil.showToastExit(VdDetailsActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                noData.setVisibility(View.VISIBLE);
                            }
                        }
                        goodsListAdapter.notifyDataSetChanged();
                    } else {
                        // An error keeps rows that are already shown and brings up the placeholder
                        // only when nothing has been loaded.
                        if (listBaens.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                        // The failed page is asked for again by the next load-more.
                        if (page > 1) page--;
                        AppUtil.showToastExit(VdDetailsActivity.this, jo.getString("msg"));
                    }

                    // The loader is dismissed here in both errcode branches; a JSONException jumps
                    // past it to the catch block.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
