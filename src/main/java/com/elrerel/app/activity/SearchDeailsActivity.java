/*
 * Shows paged search results in a grid for one keyword, either goods or "vd" entries, chosen by
 * the "searchtype" extra. initView picks the matching adapter and loader and fetches the first
 * page. The refresh and load-more listeners reset or advance the shared page counter, then call
 * the same loader again. getData and getVd post the page and key to the server, append each parsed
 * item to the list the adapter holds, and toggle an empty-state view. Tapping a grid item opens a
 * details screen for the item at that position in the current list.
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
import com.elrerel.app.adapter.VdGridAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.GoodsListBean;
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

public class SearchDeailsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.goodsl_topbar)
    MyTopBar goodslTopbar;
    @BindView(R.id.goodsl_refersh)
    SmartRefreshLayout goodslRefersh;
    @BindView(R.id.goodsl_gv)
    GridView goodslGv;
    private MyApplication myApplication;
    private Loader loader;
    private View goodsl_nodata;
    /**
     * Goods results from every page loaded so far. The goods adapter reads this same list, so
     * changes appear after notifyDataSetChanged.
     */
    private List<GoodsListBean> listBaens = new ArrayList<>();
    private List<VdListBean> vdListBeans = new ArrayList<>();
    private GoodsGridAdapter goodsListAdapter;
    private VdGridAdapter vdGridAdapter;
    /**
     * Sent to the server as page_now. It starts at 1, load-more increments it, and pull-to-refresh
     * sets it back to 1.
     */
    private int page=1;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_goodslist );
        ButterKnife.bind( this );
        myApplication = (MyApplication) getApplication();
        // The loading dialog is created once, shown in initView, and dismissed in the response
        // handlers.
        if (loader == null) {
            loader = new Loader( this, R.style.loader );
        }
        initView();
    }
    private void initView() {
        loader.show();
        goodsl_nodata = findViewById( R.id.goodsl_nodata);
        // The top bar title shows the keyword passed in by the search screen.
        goodslTopbar.getTitleTv().setText( getIntent().getStringExtra( "searchkey" ) );
        goodslTopbar.getLeftBtnImage().setOnClickListener( this );
        goodslTopbar.getRightBtnImage().setOnClickListener( this );
        goodslGv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // The grid position indexes directly into the list for the current type, because
                // each adapter is built on that list.
                if(getIntent().getStringExtra( "searchtype" ).equals( "goods" ))
                {
                    Intent intent =new Intent( SearchDeailsActivity.this,GoodsDetailsActivity.class );
                    intent.putExtra( "goods_id",listBaens.get( position ).getId() );
                    startActivity( intent );
                }else if(getIntent().getStringExtra( "searchtype" ).equals( "vd" ))
                {
                    Intent intent =new Intent( SearchDeailsActivity.this,VdDetailsActivity.class );
                    intent.putExtra( "vdId",vdListBeans.get( position ).getMid() );
                    startActivity( intent );
                }
            }
        } );
        goodslRefersh.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshlayout ) {
                // The page advances before the request, so the next call asks for the following
                // page; its results are appended rather than replacing the list.
                page++;
                if(getIntent().getStringExtra( "searchtype" ).equals( "goods" ))
                {
                    getData();
                }else if(getIntent().getStringExtra( "searchtype" ).equals( "vd" ))
                {
                    getVd();
                }
                refreshlayout.finishLoadMore();//结束加载更多
            }
        } );
        goodslRefersh.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout ) {
                // Goes back to the first page and empties the list first, because both loaders
                // only append.
                page = 1;
                if(getIntent().getStringExtra( "searchtype" ).equals( "goods" ))
                {
                    listBaens.clear();
                    getData();
                }else if(getIntent().getStringExtra( "searchtype" ).equals( "vd" ))
                {
                    vdListBeans.clear();
                    getVd();
                }
                refreshlayout.finishRefresh();
            }
        } );
        // Only the adapter for the requested type is created, so the other adapter field stays
        // null; the matching loader then fetches page 1.
        if(getIntent().getStringExtra( "searchtype" ).equals( "goods" ))
        {
            goodsListAdapter=new GoodsGridAdapter( SearchDeailsActivity.this,listBaens );
            goodslGv.setAdapter( goodsListAdapter );
            getData();
            return;
        }else if(getIntent().getStringExtra( "searchtype" ).equals( "vd" ))
        {
            vdGridAdapter=new VdGridAdapter( SearchDeailsActivity.this,vdListBeans );
            goodslGv.setAdapter( vdGridAdapter );
            getVd();
        }

    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            // Only the left top-bar button is handled, and it closes the screen.
            case R.id.topbar_left_ibtn:
                finish();
                break;
        }
    }

    private void getData()
    {
        // The request body holds the page number, the keyword, and a fixed type of "1" for the
        // goods search endpoint.
        FormBody body=new FormBody.Builder()
                .add( "page_now",String.valueOf( page ) )
                .add( "key",getIntent().getStringExtra( "searchkey" ) )
                .add( "type","1" )
                .build();
        Httphelper.OkHttpPost( SearchDeailsActivity.this, myApplication.getURL() + Url.Search, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess( String msg ) {
                try{
                    JSONObject jsonObject=new JSONObject( msg );
                    // errcode 0 means success. Any other value shows the server's msg text.
                    if(jsonObject.getInt( "errcode" )==0)
                    {
                        JSONArray jsonArray=jsonObject.getJSONArray( "data" );
                        // A non-empty page hides the empty view and appends each element, parsed
                        // from its JSON string into a bean.
                        if(jsonArray.length()>0)
                        {
                            goodsl_nodata.setVisibility( View.GONE );
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                GoodsListBean goodsListBean = GsonUtil.parseGson(jsonArray.getString(i), GoodsListBean.class);
                                listBaens.add( goodsListBean );
                            }

                        }else{
                            // An empty page after earlier results means everything has been
                            // loaded, so a toast says so. An empty first page shows the empty view
                            // instead.
                            if(listBaens.size()>0)
                            {
                                goodsl_nodata.setVisibility( View.GONE );
                                AppUtil.showToastExit( SearchDeailsActivity.this,getResources().getString(R.string.loadall));
                            }else{
                                goodsl_nodata.setVisibility( View.VISIBLE );
                            }
                        }
                        goodsListAdapter.notifyDataSetChanged();
                    }else{
                        // On an error code, the empty view appears only if nothing was loaded
                        // before, so earlier pages stay visible.
                        if(listBaens.size()==0)
                        {
                            goodsl_nodata.setVisibility( View.VISIBLE );
                        }
                        AppUtil.showToastExit( SearchDeailsActivity.this,jsonObject.getString( "msg" ) );
                    }
                    // Runs after either errcode branch, once the list and the empty view have been
                    // updated.
                    loader.dismiss();
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getVd()
            {
        // Uses the same paging as getData but sends no type field, and posts to the vd list
        // endpoint on the application's base URL.
        FormBody body=new FormBody.Builder()
                .add( "page_now",String.valueOf( page ) )
                .add( "key",getIntent().getStringExtra( "searchkey" ) )
                .build();
        Httphelper.OkHttpPost( SearchDeailsActivity.this, myApplication.getURL() + Url.VdList, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess( String msg ) {
                try{
                    JSONObject jsonObject=new JSONObject( msg );
                    if(jsonObject.getInt( "errcode" )==0)
                    {
                        JSONArray jsonArray=jsonObject.getJSONArray( "data" );
                        // Same handling as the goods response, applied to vdListBeans and the vd
                        // adapter.
                        if(jsonArray.length()>0)
                        {
                            goodsl_nodata.setVisibility( View.GONE );
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                VdListBean vdListBean = GsonUtil.parseGson(jsonArray.getString(i), VdListBean.class);
                                vdListBeans.add( vdListBean );
                            }

                        }else{
                            if(vdListBeans.size()>0)
                            {
                                goodsl_nodata.setVisibility( View.GONE );
                                AppUtil.showToastExit( SearchDeailsActivity.this,getResources().getString(R.string.loadall));
                            }else{
                                goodsl_nodata.setVisibility( View.VISIBLE );
                            }
                        }
                        vdGridAdapter.notifyDataSetChanged();
                    }else{
                        if(vdListBeans.size()==0)
                        {
                            goodsl_nodata.setVisibility( View.VISIBLE );
                        }
                        AppUtil.showToastExit( SearchDeailsActivity.this,jsonObject.getString( "msg" ) );
                    }
                    loader.dismiss();
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
