/*
 * Search entry screen for "vd" keywords that keeps a recent-search history in shared preferences
 * under "Vdhistory". A keyword can be entered with the keyboard's search action or the search
 * icon. It is appended to the history list, saved as JSON, and passed with searchtype "vd" to
 * SearchDeailsActivity. The history is loaded from preferences when the screen is created and
 * reloaded on restart. Tapping a history row copies its value back into the edit box.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrerel.app.R;
import com.elrerel.app.adapter.SearchhistoryAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.view.Loader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchVdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.search_back_img)
    ImageView searchBackImg;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.search_lv)
    ListView searchLv;
    @BindView(R.id.search_clear_btn)
    Button searchClearBtn;
    private MyApplication myApplication;
    private Loader loader;
    private Gson gson;
    /**
     * History entries, oldest first, in the order they are stored. The row tap handler maps
     * positions from the end of this list.
     */
    private List<SearchActivity.HistoryBean> list = new ArrayList<>();
    private SearchhistoryAdapter searchhistoryAdapter;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_search );
        ButterKnife.bind( this );
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader( this, R.style.loader );
        }
        initView();
    }

    private void initView() {
        gson = new Gson();
        searchBackImg.setOnClickListener( this );
        searchImg.setOnClickListener( this );
        searchhistoryAdapter = new SearchhistoryAdapter( SearchVdActivity.this, list );
        searchLv.setAdapter( searchhistoryAdapter );
        searchEdit.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // An empty box only shows the hint toast; any other text runs the search.
                        if (searchEdit.getText().toString().equals( "" )) {
                            AppUtil.showToastExit( SearchVdActivity.this, getResources().getString( R.string.search_hint ) );
                        }
                        else {
                            setSearch();
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the editor action to its default handling as well.
                return false;
            }
        });
        searchLv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                // Positions count from the newest entry. With 3 entries, position 0 reads index 2,
                // the entry added last.
                searchEdit.setText( list.get( list.size()-position-1 ).getValue() );
                searchEdit.setSelection( searchEdit.getText().toString().length() );
            }
        } );
        getSearch();
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.search_back_img:
                KeyboardUtils.hideSoftInput( SearchVdActivity.this );
                finish();
                break;
            case R.id.search_img:
                if (searchEdit.getText().toString().equals( "" )) {
                    AppUtil.showToastExit( SearchVdActivity.this, getResources().getString( R.string.search_hint ) );
                }
                else {
                    setSearch();
                }
                break;
            case R.id.search_clear_btn:
                if (list.size() > 0) {
                    // getSearch treats an empty stored string as no history, so the list is still
                    // empty after the next reload.
                    SharedPreferenceUtil.sendData( SearchVdActivity.this, "Vdhistory", "" );
                    list.clear();
                    searchhistoryAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    private void setSearch() {
        SearchActivity.HistoryBean historyBean = new SearchActivity.HistoryBean();
        historyBean.setValue( searchEdit.getText().toString() );
        // Drops the oldest entry, at index 0, only when the list already holds more than 10. With
        // 11 entries, one is removed and one is added, so the size stays at 11.
        if (list.size() > 10) {
            list.remove( 0 );
        }
        list.add( historyBean );
        // Each search rewrites the stored value with the whole serialized list.
        SharedPreferenceUtil.sendData( SearchVdActivity.this, "Vdhistory", gson.toJson( list ) );
        Intent intent = new Intent( SearchVdActivity.this, SearchDeailsActivity.class );
        intent.putExtra( "searchtype", "vd" );
        // The raw text, including any surrounding spaces, becomes the keyword the results screen
        // sends to the server.
        intent.putExtra( "searchkey", searchEdit.getText().toString() );
        startActivity( intent );
        KeyboardUtils.hideSoftInput( SearchVdActivity.this );
    }

    private void getSearch() {
        // The stored value is a JSON array of HistoryBean; the empty default means nothing has
        // been saved yet.
        String historydata = (String) SharedPreferenceUtil.receiveData( SearchVdActivity.this, "Vdhistory", "" );
        if (!StringUtils.isEmpty( historydata )) {
            Type typeofT = new TypeToken< List<SearchActivity.HistoryBean> >() {}.getType();
            List<SearchActivity.HistoryBean> historyBeans = gson.fromJson( historydata, typeofT );
            // Appends to the current list, so callers that reload must clear it first.
            list.addAll( historyBeans );
            searchhistoryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing first stops getSearch from duplicating the entries already in memory.
        list.clear();
        getSearch();
    }
}
