/*
 * Lets the user type a goods search and keeps a history of submitted terms in shared preferences
 * as JSON under "history". Submitting, by the keyboard's search action or the search icon, goes
 * through setSearch. setSearch appends the term, trims the history, saves it and opens
 * SearchDeailsActivity with the term. getSearch reloads the saved list into list, which the
 * history adapter shows. onRestart clears list and repeats that, so returning from the results
 * screen shows the latest history. Tapping a history row copies its term back into the edit box.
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

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.search_back_img)
    ImageView searchBackImg;
    @BindView(R.id.search_clear_btn)
    Button searchClearBtn;
    @BindView(R.id.search_lv)
    ListView searchLv;
    /**
     * In-memory history, oldest first. The same instance is shared with SearchhistoryAdapter and
     * serialized whole on each save.
     */
    private List<HistoryBean> list = new ArrayList<>();
    private SearchhistoryAdapter searchhistoryAdapter;
    private Gson gson;
    private Loader loader;
    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        gson = new Gson();
        searchBackImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        searchhistoryAdapter = new SearchhistoryAdapter(this, list);
        searchLv.setAdapter(searchhistoryAdapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit.getText().toString().equals("")) {
                        AppUtil.showToastExit(SearchActivity.this, getResources().getString(R.string.search_hint));
                    } else {
                        setSearch();
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs after the search starts.
                return false;
            }
        });
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map to list from the end. For example, with 5 entries, row 0 reads list[4],
                // the most recently added term. The cursor is then moved to the end of the text.
                searchEdit.setText(list.get(list.size() - position - 1).getValue());
                searchEdit.setSelection(searchEdit.getText().toString().length());
            }
        });
        getSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_img:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.search_clear_btn:
                if (list.size() > 0) {
                    // Stores an empty string, which getSearch treats as having no history.
                    SharedPreferenceUtil.sendData(this, "history", "");
                    list.clear();
                    searchhistoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.search_img:
                if (searchEdit.getText().toString().equals("")) {
                    AppUtil.showToastExit(SearchActivity.this, getResources().getString(R.string.search_hint));
                } else {
                    setSearch();
                }
                break;
        }
    }

    /**
     * 保存搜索历史
     */
    private void setSearch() {
        HistoryBean historyBean = new HistoryBean();
        historyBean.setValue(searchEdit.getText().toString());
        // The oldest entry is removed only when more than 10 exist before adding, so the history
        // settles at 11: at 11 entries, one is dropped and one is added. Repeated terms are not
        // filtered and are stored again.
        if (list.size() > 10) {
            list.remove(0);
        }
        list.add(historyBean);
        // The whole list is rewritten on every search.
        SharedPreferenceUtil.sendData(this, "history", gson.toJson(list));
        Intent intent = new Intent(SearchActivity.this, SearchDeailsActivity.class);
        intent.putExtra("searchtype", "goods");
        intent.putExtra("searchkey", searchEdit.getText().toString());
        startActivity(intent);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 获取搜索历史
     */
    private void getSearch() {
        String json = (String) SharedPreferenceUtil.receiveData(this, "history", "");
        // Empty or missing history skips parsing. Otherwise Gson rebuilds the HistoryBean objects
        // through a TypeToken, because the list's element type is not available at runtime.
        if (!StringUtils.isEmpty(json)) {
            Type type = new TypeToken<List<HistoryBean>>() {
            }.getType();
            List<HistoryBean> LIST = gson.fromJson(json, type);
            list.addAll(LIST);
            searchhistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing first keeps the reload from duplicating the entries already in list.
        list.clear();
        getSearch();
    }

    /**
     * Serializable holder for one search term. Gson writes it as an object with a single value
     * field.
     */
    public static class HistoryBean implements Serializable {
        String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
