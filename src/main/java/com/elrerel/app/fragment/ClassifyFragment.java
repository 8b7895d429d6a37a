/*
 * Shows a two-level category screen: a left list of first-level categories fetched by GET, and a
 * right list of second-level entries fetched by POST for one first-level id. The first reply
 * selects item 0 in the shared id-to-boolean map, loads its image into the header view and
 * requests its children. Later clicks update the map and the image, then fill the right list from
 * dataMap if that id was fetched before, or from the network if not. Both replies append to lists
 * the adapters already hold, so the adapters are built before the first request. Each callback
 * returns early once the bound views have been cleared.
 */
package com.elrerel.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrerel.app.R;
import com.elrerel.app.adapter.ClassifyoneAdapter;
import com.elrerel.app.adapter.ClassifytwoAdapet;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.ClassifyoneBean;
import com.elrerel.app.bean.ClassifytwoBean;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.circleImageView.GlideImgManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类页面
 */

public class ClassifyFragment extends Fragment {

    @BindView(R.id.classifyone_lv)
    ListView classifyoneLv;
    @BindView(R.id.classifytwo_lv)
    ListView classifytwoLv;
    @BindView(R.id.classify_topbar)
    MyTopBar classifyTopbar;
    @BindView(R.id.classify_img)
    ImageView classifyImg;
    private View view;
    private List<ClassifyoneBean> classifyoneBeanList = new ArrayList<>();
    private ClassifyoneAdapter classifyoneAdapter;
    /**
     * Selection state keyed by first-level id and read by the first-level adapter; the clicked or
     * first id is set true and every other loaded id false.
     */
    private Map<String, Boolean> map = new HashMap<>();
    private List<ClassifytwoBean> classifytwoBeanList = new ArrayList<>();
    private ClassifytwoAdapet classifytwoAdapet;
    Unbinder unbinder;
    private MyApplication myApplication;
    private Loader loader;
    /**
     * Cache of second-level lists keyed by the parent id sent as pid; only a reply with errcode 0
     * fills it, so a failed request is tried again on the next click of that id.
     */
    private Map<String, List<ClassifytwoBean>> dataMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_classify, container, false);
        myApplication = (MyApplication) getActivity().getApplication();
        // Binding must happen before initView, which reads the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (loader == null) {
            loader = new Loader(getActivity(), R.style.loader);
        }
        //轮播图设置布局大小
        classifyImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once; setting new layout params
                // below causes another layout pass that would otherwise call this again.
                classifyImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredWidth = classifyImg.getWidth();
                // Height is a third of the width; for example, 1080 px wide gives 360 px tall,
                // with integer division dropping any remainder.
                int measuredHeight = measuredWidth / 3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(measuredWidth, measuredHeight);
                classifyImg.setLayoutParams(layoutParams);
            }
        });


        // The adapters wrap the same list and map instances that the fragment mutates later, so a
        // refresh only needs notifyDataSetChanged or a fresh setAdapter.
        classifyoneAdapter = new ClassifyoneAdapter(getActivity(), classifyoneBeanList, map);
        classifyoneLv.setAdapter(classifyoneAdapter);
        classifytwoAdapet = new ClassifytwoAdapet(getActivity(), classifytwoBeanList);
        classifytwoLv.setAdapter(classifytwoAdapet);
        //先获取一级分类，取第一个列表的数据,获取轮播图
        getClassifyone();
        classifyoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //轮播图设置
                GlideImgManager.glideLoader(getActivity(), classifyoneBeanList.get(position).getImg(), R.drawable.watermark, classifyImg);
                //改变点击的状态
                for (int i = 0; i < classifyoneBeanList.size(); i++) {
                    // Every id is reset to false before the clicked one is set true, so exactly
                    // one row reads as selected.
                    map.put(classifyoneBeanList.get(i).getId(), false);
                }
                map.put(classifyoneBeanList.get(position).getId(), true);
                classifyoneAdapter.notifyDataSetChanged();
                //展示二级分类
                //先移除数据，再缓存获取，如果没有缓存，就访问网络
                classifytwoBeanList.removeAll(classifytwoBeanList);
                // A cache hit copies the stored list into the displayed one; on a miss the right
                // list stays empty until getClassifytwo's reply appends to it.
                if (dataMap.get(classifyoneBeanList.get(position).getId()) != null) {
                    classifytwoBeanList.addAll(dataMap.get(classifyoneBeanList.get(position).getId()));
                    classifytwoAdapet.notifyDataSetChanged();
                } else {
                    getClassifytwo(classifyoneBeanList.get(position).getId());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, and the reply callbacks test that to detect a view that
        // is gone.
        unbinder.unbind();
        // Clearing the cache and the lists makes a recreated view fetch both levels again, once.
        dataMap.clear();
        classifyoneBeanList.clear();
        map.clear();
        classifytwoBeanList.clear();
        // An answer that comes after this is dropped, so it can no longer dismiss the loader.
        loader.dismiss();
    }

    private void getClassifyone() {
        // The loader is dismissed only when a reply parses as JSON; a JSONException leaves it
        // showing until onDestroyView.
        loader.show();
        Httphelper.OkHttpGet(getActivity(), myApplication.getURL() + Url.Classifyone, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                // If classifyoneLv is null, onDestroyView has already run, so a late reply touches
                // neither the lists nor the views.
                if (classifyoneLv == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ClassifyoneBean classifyoneBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            classifyoneBean = GsonUtil.parseGson(jsonArray.getString(i), ClassifyoneBean.class);
                            classifyoneBeanList.add(classifyoneBean);
                            // Item 0 becomes the default selection: it is marked true, its
                            // children are requested and its image is shown, the same steps a
                            // click on it performs.
                            if (i == 0) {
                                map.put(classifyoneBean.getId(), true);
                                getClassifytwo(classifyoneBean.getId());
                                //轮播图设置
                                GlideImgManager.glideLoader(getActivity(), classifyoneBean.getImg(), R.drawable.watermark, classifyImg);
                            } else {
                                map.put(classifyoneBean.getId(), false);
                            }
                        }
                        // Setting the adapter again, instead of notifying, makes the ListView
                        // rebuild its rows from the now filled list.
                        classifyoneLv.setAdapter(classifyoneAdapter);
                    } else {
                        // A nonzero errcode leaves the lists untouched and passes the server's msg
                        // to AppUtil.showToastExit.
                        AppUtil.showToastExit(getActivity(), jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pid is sent as the form field and also used as the dataMap key, so the cache entry matches
     * the id the click handler looks up.
     */
    private void getClassifytwo(final String pid) {
        loader.show();
        FormBody formBody = new FormBody.Builder().add("pid", pid).build();
        Httphelper.OkHttpPost(getActivity(), myApplication.getURL() + Url.Classifytwo, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                if (classifytwoLv == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("errcode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ClassifytwoBean classifytwoBean;
                        List<ClassifytwoBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            classifytwoBean = GsonUtil.parseGson(jsonArray.getString(i), ClassifytwoBean.class);
                            // Each item goes into both the displayed list and a separate list for
                            // the cache, so emptying the displayed list on a later click does not
                            // empty the cached copy.
                            classifytwoBeanList.add(classifytwoBean);
                            list.add(classifytwoBean);
                        }
                        dataMap.put(pid, list);
                        classifytwoAdapet.notifyDataSetChanged();
                    } else {
                        AppUtil.showToastExit(getActivity(), jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
