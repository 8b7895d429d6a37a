/*
 * Builds the shop home screen: a banner, a category grid, a deals grid, a hot-sale grid and a
 * quality grid, all filled from one GET request, with more quality items appended page by page
 * through POST. onCreateView inflates and binds the layout, then initView attaches adapters to the
 * five shared lists, sizes the banner, clears the lists and calls getData. Pull-to-refresh repeats
 * that reset, clear and load; pull-up raises page and calls getMore, which only appends to the
 * quality list. Each request callback returns early once the view is unbound, because unbinding
 * nulls the bound fields. initView also compares a stored version number with the app's own and
 * may offer an update dialog.
 */
package com.elrerel.app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrerel.app.R;
import com.elrerel.app.activity.AboutUsActivity;
import com.elrerel.app.activity.GoodsDetailsActivity;
import com.elrerel.app.activity.HomeMoreActivity;
import com.elrerel.app.activity.MsgActivity;
import com.elrerel.app.activity.SearchActivity;
import com.elrerel.app.adapter.HomeClassifyAdapter;
import com.elrerel.app.adapter.HomeFavorableAdapter;
import com.elrerel.app.adapter.HomeHotsaleAdapter;
import com.elrerel.app.adapter.HomeQualityAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.HomeBean;
import com.elrerel.app.utils.RuleUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.MyGridView;
import com.elrerel.app.view.banner.GlideImageLoader;
import com.elrerel.app.view.mydialog.CustomDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own header buttons; onClick dispatches on the clicked
 * view's id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener{
    @BindView(R.id.home_scan_btn)
    Button homeScanBtn;
    @BindView(R.id.home_msg_btn)
    Button homeMsgBtn;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.home_classify)
    MyGridView homeClassify;
    @BindView(R.id.home_favorable)
    MyGridView homeFavorable;
    @BindView(R.id.home_hotmore_btn)
    Button homeHotmoreBtn;
    @BindView(R.id.home_qualitymore_btn)
    Button homeQualitymoreBtn;
    @BindView(R.id.home_hot_gv)
    MyGridView homeHotGv;
    @BindView(R.id.home_quality_gv)
    MyGridView homeQualityGv;
    @BindView(R.id.home_search_ly)
    LinearLayout homeSearchLy;
    @BindView(R.id.home_test_img)
    ImageView homeTestImg;
    private View view;
    Unbinder unbinder;
    private MyApplication myApplication;
    /**
     * Created once per fragment instance: the null check in onCreateView keeps the same loader
     * when the view is destroyed and re-created.
     */
    private Loader loader;
    /**
     * Image URLs taken from home_banner1 in response order, so banner position i matches
     * getHome_banner1().get(i) in the click listener.
     */
    private List<String> bannerList = new ArrayList<>();
    private HomeClassifyAdapter homeClassifyAdapter;
    /**
     * These four lists are only changed in place with clear, addAll and add, and never reassigned;
     * each one is handed to its adapter in initView.
     */
    private List<HomeBean.HomeBanner2Bean> classifyList = new ArrayList<>();
    /**
     * Holds the last home response; the banner click listener reads its entries by position when a
     * slide is tapped.
     */
    private HomeBean homeBean;
    private HomeFavorableAdapter homeFavorableAdapter;
    private List<HomeBean.HomeBanner6Bean> favorableList = new ArrayList<>();
    private HomeHotsaleAdapter homeHotsaleAdapter;
    private List<HomeBean.HomeBanner4Bean> hotsaleList = new ArrayList<>();
    private HomeQualityAdapter homeQualityAdapter;
    private List<HomeBean.HomeBanner5Bean> qualityList = new ArrayList<>();
    /**
     * Page number for load-more. getData covers page 1, so the first load-more asks for page 2. A
     * refresh or a re-created view resets it to 1, and an empty page rolls it back by one so the
     * next pull asks for the same page again.
     */
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The cast requires the application class to be MyApplication; its getURL() supplies the
        // base address for both requests.
        myApplication = (MyApplication) getActivity().getApplication();
        // Must run before initView, which uses every bound field; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        if (loader==null){
            loader = new Loader(getActivity(), R.style.loader);
        }
        initView();
        return view;
    }

    protected void initView() {
        homeScanBtn.setOnClickListener(this);
        homeSearchLy.setOnClickListener(this);
        homeMsgBtn.setOnClickListener(this);
        homeQualitymoreBtn.setOnClickListener(this);
        homeHotmoreBtn.setOnClickListener(this);
        homeTestImg.setOnClickListener(this);
        homeClassifyAdapter = new HomeClassifyAdapter(getActivity(),classifyList);
        homeClassify.setAdapter(homeClassifyAdapter);
        homeFavorableAdapter = new HomeFavorableAdapter(getActivity(),favorableList);
        homeFavorable.setAdapter(homeFavorableAdapter);
        homeHotsaleAdapter = new HomeHotsaleAdapter(getActivity(),hotsaleList);
        homeHotGv.setAdapter(homeHotsaleAdapter);
        homeQualityAdapter = new HomeQualityAdapter(getActivity(),qualityList);
        homeQualityGv.setAdapter(homeQualityAdapter);
        //初始化横幅控件，设置横幅长宽比例16:9
        WindowManager wm = (WindowManager)
                getActivity().getSystemService(Context.WINDOW_SERVICE);
        // The multiplication comes before the division so less is lost to integer rounding: for
        // width 1080, 1080*9 = 9720 and 9720/16 = 607, whereas 1080/16*9 would give 67*9 = 603.
        int width = wm.getDefaultDisplay().getWidth();
        int height = width*9/16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        homeBanner.setLayoutParams(layoutParams);
        //获取数据（视图重建时先清空旧数据，同下拉刷新）
        page = 1;
        // The lists are fields of the fragment and outlive its view, so without clearing them a
        // re-created view would append a second copy of every item in getData.
        clearData();
        getData();
        //版块点击事件
        homeClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes classifyList directly, which relies on the adapter showing
                // the list in its own order.
                RuleUtils.splitString(getActivity(), classifyList.get(position).getSite_url(),
                        classifyList.get(position).getBanner_name(), classifyList.get(position).getAct_id(),
                        classifyList.get(position).getClicktype());
            }
        });
        //福利专区点击事件
        homeFavorable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the title depends on position: item 0 gets the todaywillrob string, and
                // every other item gets povertyreductionzone; the last argument is always "0".
                RuleUtils.splitString(getActivity(), favorableList.get(position).getSite_url(),
                        position == 0 ? getResources().getString(R.string.todaywillrob) :
                                getResources().getString(R.string.povertyreductionzone),
                        favorableList.get(position).getAct_id(),"0");
            }
        });
        //下拉刷新上拉加载
        homeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                clearData();
                getData();
                // Called straight after the request starts, so the pull indicator closes at once
                // while the loader shown by getData covers the wait.
                refreshLayout.finishRefresh();
            }
        });
        homeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before getMore so the request carries the new page; only the
                // empty-array answer in getMore undoes it.
                page += 1;
                getMore();
                refreshLayout.finishLoadMore();
            }
        });
        //热卖爆款点击事件
        homeHotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // GoodsDetailsActivity receives the item's id under the "goods_id" key; the
                // quality grid below does the same.
                intent.putExtra("goods_id", hotsaleList.get(position).getId());
                startActivity(intent);
            }
        });
        //品质推荐点击事件
        homeQualityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("goods_id", qualityList.get(position).getId());
                startActivity(intent);
            }
        });
        //检查版本更新
        try {
            // The stored version defaults to "1.0". Both strings are parsed as doubles, so a
            // stored "2.1" against an app version "2.0" gives 2.1 > 2.0 and shows the dialog; a
            // parse failure or any other exception falls into the empty catch and no dialog
            // appears.
            double netVersion = Double.parseDouble((String) SharedPreferenceUtil.receiveData(getActivity(), "version", "1.0"));
            double localVersion = Double.parseDouble(StringUtils.getAppVersion(getActivity()));
            if (netVersion > localVersion){
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                // The message comes from the stored "upmsg" value, with the update_note string as
                // fallback.
                builder.setMessage((String) SharedPreferenceUtil.receiveData(getActivity(), "upmsg",
                        getResources().getString(R.string.update_note)));
                builder.setPositiveButton(getString(R.string.up),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                                // The "home_up" extra is the only difference from opening
                                // AboutUsActivity normally.
                                intent.putExtra("home_up", "home_up");
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound field to null; calling it a second time makes the binding throw
        // IllegalStateException.
        unbinder.unbind();
        // An answer that comes after this is dropped, so it can no longer dismiss the loader.
        loader.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound fields are null once the view is unbound, hence the guard here, in onStop and in
        // the request callbacks.
        if (homeBanner!=null) {
            // Auto-play resumes here and is paused in onStop, so the banner does not keep turning
            // while the screen is hidden.
            homeBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeBanner!=null) {
            homeBanner.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_scan_btn:
                // The scan button only shows a toast with the text "scan".
                AppUtil.showToastExit(getActivity(), "scan");
                break;
            case R.id.home_msg_btn:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.home_search_ly:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_qualitymore_btn://品质推荐跟多
                Intent intent = new Intent(getActivity(), HomeMoreActivity.class);
                // Both "more" buttons open HomeMoreActivity and differ only in the homemoretype
                // value, "pztj" here and "rxbk" below.
                intent.putExtra("homemoretype","pztj");
                startActivity(intent);
                break;
            case R.id.home_hotmore_btn://热销爆款跟多
                Intent intent1 = new Intent(getActivity(), HomeMoreActivity.class);
                intent1.putExtra("homemoretype","rxbk");
                startActivity(intent1);
                break;
        }
    }


    //请求数据
    private void getData() {
        // Shown before the request and dismissed in both errcode branches of OnSuccess, or in
        // onDestroyView when the view goes first.
        loader.show();
        // The address is the application's base URL followed by Url.Home.
        Httphelper.OkHttpGet(getActivity(), myApplication.getURL() + Url.Home, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                // A null banner means the view was unbound before the answer came, so nothing is
                // added to the lists or shown.
                if (homeBanner == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int errcode = jsonObject.getInt("errcode");
                    if (errcode == 0) {
                        // Only the "data" member is mapped to HomeBean; errcode and msg are read
                        // from the raw JSON.
                        homeBean = GsonUtil.parseGson(jsonObject.getString("data"), HomeBean.class);
                        //顶栏广告
                        for (int i = 0; i < homeBean.getHome_banner1().size(); i++) {
                            bannerList.add(homeBean.getHome_banner1().get(i).getSite_img());
                        }
                        //设置banner样式
                        homeBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                        //设置图片加载器
                        homeBanner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        homeBanner.setImages(bannerList);
                        //设置自动轮播
                        homeBanner.isAutoPlay(true);
                        //设置轮播时间
                        homeBanner.setDelayTime(2500);
                        //设置点击事件
                        homeBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                RuleUtils.splitString(getActivity(), homeBean.getHome_banner1().get(position).getSite_url(),
                                        homeBean.getHome_banner1().get(position).getBanner_name(),
                                        homeBean.getHome_banner1().get(position).getAct_id(),
                                        homeBean.getHome_banner1().get(position).getClicktype());
                            }
                        });
                        //设置轮播
                        homeBanner.start();
                        //栏目
                        classifyList.addAll(homeBean.getHome_banner2());
                        // Column count follows list size: fewer than 6 gives one row with that
                        // many columns (4 items, 4 columns); 6 to 10 gives two rows with half the
                        // count rounded up (7 items, 4 columns; 8 items, 4 columns); 11 or more
                        // leaves the count unchanged.
                        if (classifyList.size()<6){
                            //子集小于6个，只显示一排
                            homeClassify.setNumColumns(classifyList.size());
                        } else if (classifyList.size()<11){
                            //子集个数在6-10个之间，显示两排
                            if (classifyList.size()%2==0){
                                homeClassify.setNumColumns(classifyList.size()/2);
                            } else {
                                homeClassify.setNumColumns((classifyList.size()+1)/2);
                            }
                        }
                        homeClassifyAdapter.notifyDataSetChanged();
                        //福利专区
                        favorableList.addAll(homeBean.getHome_banner6());
                        homeFavorableAdapter.notifyDataSetChanged();
                        //热卖爆款
                        hotsaleList.addAll(homeBean.getHome_banner4());
                        homeHotsaleAdapter.notifyDataSetChanged();
                        //品质推荐
                        qualityList.addAll(homeBean.getHome_banner5());
                        homeQualityAdapter.notifyDataSetChanged();
                        // Dismissed only after all four grids have been notified.
                        loader.dismiss();
                    } else {
                        // The server's "msg" text is shown as it is.
                        AppUtil.showToastExit(getActivity(), jsonObject.getString("msg"));
                        loader.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empties all five lists without notifying the adapters; the grids redraw when getData's
     * answer calls notifyDataSetChanged. homeBean is left as it is until the next successful
     * answer replaces it.
     */
    private void clearData() {
        bannerList.clear();
        classifyList.clear();
        favorableList.clear();
        hotsaleList.clear();
        qualityList.clear();
    }

    private void getMore() {
        // The server receives the page number as the "pagenow" form field.
        FormBody formBody = new FormBody.Builder()
                .add("pagenow",String.valueOf(page))
                .build();
        Httphelper.OkHttpPost(getActivity(), myApplication.getURL() + Url.HomeLoad, formBody,
                new Httphelper.OnDataFinish() {
                    @Override
                    public void OnSuccess(String result) {
                        // This callback only touches the quality grid, so its bound field serves
                        // as the check that the view still exists.
                        if (homeQualityGv == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int errcode = jsonObject.getInt("errcode");
                            if (errcode == 0){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray.length()>0){
                                    for (int i=0;i<jsonArray.length();i++){
                                        // Each array element is turned back into a JSON string and
                                        // mapped on its own, then added after the items already
                                        // shown.
                                        HomeBean.HomeBanner5Bean homeBanner5Bean = GsonUtil.parseGson(jsonArray.getString(i), HomeBean.HomeBanner5Bean.class);
                                        qualityList.add(homeBanner5Bean);
                                    }
                                    homeQualityAdapter.notifyDataSetChanged();
                                }else {
                                    page -= 1;
                                    // The loadall string is shown when an empty page comes back.
                                    AppUtil.showToastExit(getActivity(),getResources().getString(R.string.loadall));
                                }
                            }else {
                                // An error answer shows the server's "msg" but leaves page at its
                                // raised value.
                                AppUtil.showToastExit(getActivity(),jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
