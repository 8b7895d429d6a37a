/*
 * Shows the server's message list page by page, with pull-to-refresh and load-more. onCreateView
 * binds the views and creates the loader, then initView resets the list and page, gives the list
 * to MsgAdapter and requests the first page. getData posts the stored "commparam" and "timestamp"
 * values with the current page, and its callback appends the parsed MsgBean rows, switches the
 * empty view, refreshes the adapter and dismisses the loader. Refresh clears the list and restarts
 * at page 1, while load-more advances the page first and the callback steps it back when that page
 * is empty or the server reports an error.
 */
package com.elrerel.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.adapter.MsgAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.MsgBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgFragment extends Fragment {
    /**
     * Empty-state view, looked up by id in initView and made visible only when the list holds no
     * rows.
     */
    View msg_nodata;
    private View view;
    @BindView(R.id.msg_topbar)
    MyTopBar msgTopbar;
    @BindView(R.id.msf_lv)
    MyListView msfLv;
    @BindView(R.id.msg_refresh)
    SmartRefreshLayout msgRefresh;
    Unbinder unbinder;
    /**
     * Passed to MsgAdapter, then added to by the request callback and cleared on refresh, each
     * change followed by notifyDataSetChanged.
     */
    private List<MsgBean> list = new ArrayList<>();
    private MsgAdapter msgAdapter;
    /**
     * Created only while null, so a recreated view reuses the same loader instance.
     */
    private Loader loader;
    /**
     * 1-based page number sent as "pagenow". It is advanced before a load-more request and stepped
     * back when that page comes back empty or fails.
     */
    private int page = 1;
    private MyApplication myApplication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Supplies the base URL that getData prefixes to the message endpoint.
        myApplication = ((MyApplication) getActivity().getApplication());
        if (null == loader) {
            loader = new Loader(getActivity(), R.style.loader);
        }
        initView();
        return view;
    }

    private void initView() {
        // Shown before the first request and dismissed in the success callback, including when
        // parsing fails.
        loader.show();
        msg_nodata = view.findViewById(R.id.msg_nodata);
        // A recreated view loads from page 1 again, so the rows kept from before are not doubled.
        list.clear();
        page = 1;
        msgAdapter = new MsgAdapter(getActivity(), list);
        msfLv.setAdapter(msgAdapter);
        getData();
        msgRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request empties the list on screen while page
                // 1 loads.
                list.clear();
                msgAdapter.notifyDataSetChanged();
                page = 1;
                getData();
                // The refresh indicator ends as soon as the request is sent, before any reply
                // arrives; load-more does the same below.
                refreshlayout.finishRefresh();
            }
        });
        msgRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If page 3 comes back empty, the callback sets page back to 2, so the next
                // load-more asks for page 3 again.
                page++;
                getData();
                refreshlayout.finishLoadMore();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields when the view hierarchy is torn down.
        unbinder.unbind();
    }

    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(getActivity(), "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(getActivity(), "timestamp", ""))
                .add("pagenow", String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(getActivity(), myApplication.getURL() + Url.MessageDetail, requestBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only errcode 0 reads "data"; any other code shows the server's "msg" as a
                    // toast.
                    int errcode = jsonObject.getInt("errcode");
                    if (0 == errcode) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Rows from each page go to the end of the list, after the rows already
                        // loaded.
                        if (jsonArray.length() > 0) {
                            msg_nodata.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MsgBean messageBean = GsonUtil.parseGson(jsonArray.getString(i), MsgBean.class);
                                list.add(messageBean);
                            }
                        } else {
                            // On a refresh whose page 1 is empty, page drops to 0, and the next
                            // load-more requests page 1 again.
                            page--;
                            // With rows already shown, an empty page means everything has loaded,
                            // so the toast appears instead of the empty view.
                            if (list.size() > 0) {
                                msg_nodata.setVisibility(View.GONE);
                                AppUtil.showToastExit(getActivity(), getResources().getString(R.string.loadall));
                            } else {
                                msg_nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        // On a server error, rows already shown stay visible and the page steps
                        // back as on an empty page. The empty view appears only if nothing has loaded.
                        page--;
                        if (list.size() == 0) {
                            msg_nodata.setVisibility(View.VISIBLE);
                        }
                        AppUtil.showToastExit(getActivity(), jsonObject.getString("msg"));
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
