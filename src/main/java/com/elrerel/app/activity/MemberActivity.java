/*
 * Shows a paged list of member rows with a member count, filled by form POST requests. onCreate
 * binds the views, attaches the adapter to the shared list and requests the first page. The
 * refresh listener clears the list and resets the page to 1, and the load-more listener advances
 * the page; both then call getData. getData posts the stored commparam and timestamp with the page
 * number. Its callback appends the parsed rows, sets the count, toggles the no-data view and
 * dismisses the loader.
 */
package com.elrerel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.MemberAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.MemberBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.member_topbar)
    MyTopBar memberTopbar;
    @BindView(R.id.member_num_tv)
    TextView memberNumTv;
    @BindView(R.id.member_lv)
    ListView memberLv;
    @BindView(R.id.member_refresh)
    SmartRefreshLayout memberRefresh;

    /**
     * Looked up with findViewById, not bound, and shown only when no rows are loaded.
     */
    private View member_nodata;
    //适配器
    private MemberAdapter memberAdapter;

    private Loader loader;

    /**
     * 1-based page index sent as "page_now". Refresh resets it to 1, load more increments it, and
     * an empty page after rows are loaded, or a failed request, steps it back.
     */
    private int page = 1;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<MemberBean.InfoBean> list = new ArrayList<>();

    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        myApplication = (MyApplication) this.getApplication();
        // Creates the loader once, so later calls reuse the same dialog.
        if (loader == null) {
            loader = new Loader(MemberActivity.this, R.style.loader);
        }
        // Shown before the first request; the success callback dismisses it.
        loader.show();
        member_nodata = findViewById(R.id.member_nodata);
        memberTopbar.getLeftBtnImage().setOnClickListener(this);
        // The adapter is given the list while it is still empty; rows appear as the callback fills
        // it.
        memberAdapter = new MemberAdapter(MemberActivity.this, list);
        memberLv.setAdapter(memberAdapter);
        getData();
        memberRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before getData so the request asks for the next page, e.g. page 2
                // becomes 3.
                page++;
                getData();
                refreshlayout.finishLoadMore();
            }
        });
        memberRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clears and notifies before the request, so old rows leave the screen at once and
                // page 1 starts a fresh list.
                list.clear();
                memberAdapter.notifyDataSetChanged();
                getData();
                refreshlayout.finishRefresh();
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
                .add("page_now", String.valueOf(page))
                .build();

        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.Member, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // An errcode of 0 marks success; any other value takes the error branch below.
                    if (json.getInt("errcode") == 0) {
                        member_nodata.setVisibility(View.GONE);
                        MemberBean bean = GsonUtil.parseGson(json.getString("data"), MemberBean.class);
                        // A data field that parses to nothing shows the no-data view and returns
                        // early, leaving the count and rows unchanged.
                        if (bean == null) {
                            member_nodata.setVisibility(View.VISIBLE);
                            loader.dismiss();
                            return;
                        }
                        // An empty count string is shown as "0".
                        if (!StringUtils.isEmpty(bean.getNum())) {
                            memberNumTv.setText(bean.getNum());
                        } else {
                            memberNumTv.setText("0");
                        }
                        // New rows are appended after earlier pages. An empty page with rows
                        // already loaded means the end was reached: page 3 coming back empty steps
                        // back to 2, so the next load more asks for page 3 again.
                        if (bean.getInfo().size() > 0) {
                            list.addAll(bean.getInfo());
                        } else {
                            if (list.size() > 0) {
                                member_nodata.setVisibility(View.GONE);
                                page--;
                                AppUtil.showToastExit(MemberActivity.this, getResources().getString(R.string.loadall));
                            } else {
                                member_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        memberAdapter.notifyDataSetChanged();
                    } else {
                        // On an error the no-data view appears only when nothing is loaded, so a
                        // failed load more keeps the existing rows on screen. The page steps back,
                        // so the next load more asks for the failed page again.
                        page--;
                        if (list.size() == 0) {
                            member_nodata.setVisibility(View.VISIBLE);
                        }
                        // The server's own msg text is shown as the toast.
                        AppUtil.showToastExit(MemberActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
