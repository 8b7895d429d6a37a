/*
 * Shows a paged grid of items fetched from the server, with pull-to-refresh and load-more, and
 * opens a detail, search or message screen on taps. onCreateView binds the views, creates the
 * loader once and calls initView, which wires the listeners and asks for page 1. Every fetch goes
 * through getVdLList, whose callback appends parsed items to the list behind the adapter and
 * decides whether the empty-state view shows. page and listBaens are the state that the listeners
 * and the callback share. onDestroyView unbinds the views, and the callback then returns early
 * because the grid field is null.
 */
package com.elrerel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.activity.MsgActivity;
import com.elrerel.app.activity.SearchVdActivity;
import com.elrerel.app.activity.VdDetailsActivity;
import com.elrerel.app.adapter.VdGridAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.bean.VdListBean;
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

public class VdFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.vd_search_ly)
    LinearLayout vdSearchLy;
    @BindView(R.id.vd_msg_btn)
    Button vdMsgBtn;
    @BindView(R.id.vd_gv)
    GridView vdGv;
    @BindView(R.id.vd_refersh)
    SmartRefreshLayout vdRefersh;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; binding again on a
     * new view replaces it.
     */
    Unbinder unbinder;
    /**
     * Sent as page_now. It starts at 1, goes up by one on each load-more and goes back to 1 on
     * refresh or when the view is made again.
     */
    private int page = 1;
    /**
     * Backs the grid and is the index source for item clicks. The server callback, refresh and a
     * re-created view change it.
     */
    private List<VdListBean> listBaens = new ArrayList<>();
    private VdGridAdapter vdGridAdapter;
    private View view;
    private MyApplication myApplication;
    /**
     * Made only when null, so one dialog serves every view this fragment instance creates.
     */
    private Loader loader;
    /**
     * Found with findViewById in initView rather than bound, so unbind does not clear it.
     */
    private View noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vd, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Cast to the app's own Application class to read the base URL that getVdLList uses.
        myApplication = (MyApplication) getActivity().getApplication();
        if (loader == null) {
            loader = new Loader(getActivity(), R.style.loader);
        }
        initView();
        return view;
    }

    private void initView() {
        // The loader is dismissed at the end of OnSuccess, also when the reply can't be read, or in
        // onDestroyView when the view goes first.
        loader.show();
        noData=view.findViewById(R.id.vd_nodata);
        // The adapter wraps the same list object that the callback fills, so list changes reach
        // the grid once notifyDataSetChanged runs.
        vdGridAdapter = new VdGridAdapter(getActivity(), listBaens);
        vdGv.setAdapter(vdGridAdapter);
        vdGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VdDetailsActivity.class);
                // position indexes listBaens directly, and the item's getMid value goes to the
                // detail screen under the key vdId.
                intent.putExtra("vdId",listBaens.get(position).getMid());
                startActivity(intent);
            }
        });

        vdRefersh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request, so with page 1 shown the next call sends
                // page_now 2. The spinner finishes at once, not when the reply comes.
                page++;
                getVdLList();
                refreshLayout.finishLoadMore();
            }
        });
        vdRefersh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying first empties the grid right away, so page 1's items
                // replace the old ones rather than join them.
                listBaens.clear();
                vdGridAdapter.notifyDataSetChanged();
                page = 1;
                getVdLList();
                refreshLayout.finishRefresh();
            }
        });
        vdSearchLy.setOnClickListener(this);
        vdMsgBtn.setOnClickListener(this);
        // A re-created view starts again from page 1, as a refresh does.
        listBaens.clear();
        page = 1;
        getVdLList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls vdGv and the other bound fields, and that is what the callback's null check
        // looks for.
        unbinder.unbind();
        // An answer that comes after this is dropped, so it can no longer dismiss the loader.
        loader.dismiss();
    }

    private void getVdLList() {
        // The only form field is page_now; the URL joins the application's base address with the
        // list path.
        FormBody body = new FormBody.Builder()
                .add("page_now", String.valueOf(page))
                .build();
        String url = myApplication.getURL() + Url.VdList;

        Httphelper.OkHttpPost(getActivity(), url, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String s) {
                // A null grid means onDestroyView has run, so the reply is ignored rather than
                // touching released views.
                if (vdGv == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(s);
                    int errcode = object.getInt("errcode");
                    if (errcode == 0) {
                        JSONArray array = object.getJSONArray("data");
                        // Items are only ever appended, which is why refresh clears the list
                        // before asking.
                        if (array.length() > 0) {
                            noData.setVisibility(View.GONE);
                            for (int i = 0; i < array.length(); i++) {
                                VdListBean bean = GsonUtil.parseGson(array.getString(i), VdListBean.class);
                                listBaens.add(bean);
                            }
                        } else {
                            // An empty page after earlier items means the end was reached, so a
                            // "loaded all" toast shows; with no items at all the empty-state view
                            // shows instead.
                            if (listBaens.size() > 0) {
                                noData.setVisibility(View.GONE);
                                AppUtil.showToastExit(getActivity(), getResources().getString(R.string.loadall));
                            }else {
                                noData.setVisibility(View.VISIBLE);
                            }
                        }

                        vdGridAdapter.notifyDataSetChanged();
                    } else {
                        // On a nonzero errcode the server's msg is shown, and the empty-state view
                        // appears only when nothing has been loaded so far.
                        if (listBaens.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(getActivity(), object.getString("msg"));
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
        // Dispatches on the id of the clicked view, for the two views registered in initView.
        switch (v.getId()) {
            case R.id.vd_search_ly:
                startActivity(new Intent(getActivity(), SearchVdActivity.class));//视豆搜索
                break;
            case R.id.vd_msg_btn:
                startActivity(new Intent(getActivity(), MsgActivity.class));//消息页面
                break;
        }
    }
}
