/*
 * Lists the user's receiving addresses from the server and lets each row be set as default,
 * deleted after confirmation, or edited in AddAddressActivity. Row actions arrive through
 * callbakClick, the ListItemCallback handed to the adapter. Every successful set-default or delete
 * calls getListData again, which refills the shared list and notifies the adapter. When started
 * with a "co" extra the screen also works as a picker, and tapping a row returns that ReceiverBean
 * as the result. onDestroy nulls loader, and each response callback checks it so late responses do
 * nothing.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.adapter.ReceiverAddressAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.bean.ReceiverBean;
import com.elrerel.app.myinterface.ListItemCallback;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverAddressActivity extends BaseActivity implements View.OnClickListener, ListItemCallback {

    @BindView(R.id.ra_topbar)
    MyTopBar raTopbar;
    @BindView(R.id.rd_lv)
    ListView rdLv;
    @BindView(R.id.ra_add_btn)
    Button raAddBtn;
    /**
     * Shares the list instance with this activity, so list is cleared and refilled in place and
     * notifyDataSetChanged redraws it.
     */
    private ReceiverAddressAdapter addressAdapter;

    private MyApplication myApplication;
    private Loader loader;
    /**
     * Backing data for the adapter, rebuilt on every successful getListData.
     */
    private List<ReceiverBean> list = new ArrayList<>();

    /**
     * Empty-state view, shown when the server returns no addresses or an error message.
     */
    private View nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_receiveraddress);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // nodata is looked up with findViewById because it has no @BindView field.
        nodata = findViewById(R.id.nodata);
        raTopbar.getLeftBtnImage().setOnClickListener(this);
        // The adapter receives this activity twice: as the context and as the ListItemCallback for
        // row-button clicks.
        addressAdapter = new ReceiverAddressAdapter(this, list, this);
        rdLv.setAdapter(addressAdapter);

        // The fetch starts before the item listener is set, but the list stays empty until the
        // response arrives, so there are no rows to tap before then.
        getListData();

        rdLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without the "co" extra a row tap does nothing. With it, the chosen bean goes
                // back to the caller under "ReceiverBean" with result code Url.CREATOR_RECEIVER.
                if (getIntent().getStringExtra("co") != null) {
                    Intent intent = new Intent();
                    // list.get(i) matches the tapped row because the adapter displays this same
                    // list.
                    intent.putExtra("ReceiverBean", list.get(i));
                    setResult(Url.CREATOR_RECEIVER, intent);//保存发起者对象
                    finish();
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.ra_add_btn:
                // islogin defaults to false, so a missing preference counts as logged out and
                // shows the login prompt instead of opening AddAddressActivity.
                if ((Boolean) SharedPreferenceUtil.receiveData(this, "islogin", false)) {
                    startActivity(new Intent(this, AddAddressActivity.class));
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(ReceiverAddressActivity.this);
                    builder.setMessage(getString(R.string.loginnote));
                    builder.setPositiveButton(getString(R.string.enter),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ReceiverAddressActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(getString(R.string.cancle),
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();

                }
                break;
        }
    }

    @Override
    public void callbakClick(View view) {
        // The cast relies on the adapter tagging each row button with its ReceiverBean.
        final ReceiverBean bean = (ReceiverBean) view.getTag();
        // Set-default runs at once, delete asks for confirmation first, and edit passes the bean
        // on to AddAddressActivity.
        switch (view.getId()) {
            case R.id.default_set_ly:
                defaultAddress(bean.getId());
                break;
            case R.id.address_del_ly:
                CustomDialog.Builder builder = new CustomDialog.Builder(ReceiverAddressActivity.this);
                builder.setMessage(getString(R.string.addressnote));
                builder.setPositiveButton(getString(R.string.enter),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The final local fixes which bean is deleted: the one whose
                                // button opened this dialog.
                                deleteAddress(bean);
                            }
                        });
                builder.setNegativeButton(getString(R.string.cancle),
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.address_edit_ly:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("ReceiverBean", bean);
                startActivity(intent);
                break;

        }

    }

    /**
     * Posts commparam and timestamp to Url.AddressList and handles three outcomes: errcode 0
     * rebuilds the list, 5 offers to go to login, and any other shows msg along with the empty
     * view.
     */
    private void getListData() {
        loader.show();
        FormBody formBody = new FormBody
                .Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.AddressList, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                if (loader == null) return; // the screen is gone (onDestroy)
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("errcode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Clearing before parsing makes the list mirror the server exactly; an
                        // empty array leaves it empty, so the else branch below shows nodata.
                        list.clear();
                        if (jsonArray.length() > 0) {
                            nodata.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is taken back as a JSON string and parsed by
                                // Gson into a ReceiverBean.
                                ReceiverBean bean = GsonUtil.parseGson(jsonArray.getString(i), ReceiverBean.class);
                                list.add(bean);
                            }
                        } else {
                            if (list.size() > 0) {
                                nodata.setVisibility(View.GONE);
                            } else {
                                nodata.setVisibility(View.VISIBLE);
                            }
                        }
                        // Also runs for an empty result, so rows from an earlier load disappear.
                        addressAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("errcode") == 5) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(ReceiverAddressActivity.this);
                        builder.setMessage(ReceiverAddressActivity.this.getResources().getString(R.string.loginnote));
                        builder.setPositiveButton(ReceiverAddressActivity.this.getResources().getString(R.string.enter),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(ReceiverAddressActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton(ReceiverAddressActivity.this.getResources().getString(R.string.cancle),
                                new android.content.DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        AppUtil.showToastExit(ReceiverAddressActivity.this, jsonObject.getString("msg"));
                        nodata.setVisibility(View.VISIBLE);
                    }
                    // Runs after any parsed response, including the login-prompt case.
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends the row's id together with its default_address value. On errcode 0 the list is
     * reloaded from the server rather than having the row removed locally.
     */
    private void deleteAddress(ReceiverBean bean) {
        loader.show();
        FormBody formBody = new FormBody
                .Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("id", bean.getId())
                .add("default_address", bean.getDefault_address())
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.AddressDelete, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                if (loader == null) return; // the screen is gone (onDestroy)
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("errcode") == 0) {
                        // The deleted row disappears only once this reload's response replaces the
                        // list.
                        getListData();
                    } else {
                        AppUtil.showToastExit(ReceiverAddressActivity.this, jsonObject.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the server to mark the address with this id as default, then reloads so the rows show
     * the new default.
     */
    private void defaultAddress(String id) {
        loader.show();
        FormBody formBody = new FormBody
                .Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("id", id)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.AddressDefault, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String string) {
                if (loader == null) return; // the screen is gone (onDestroy)
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getInt("errcode") == 0) {
                        getListData();
                    } else {
                        AppUtil.showToastExit(ReceiverAddressActivity.this, jsonObject.getString("msg"));
                    }

                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The response callbacks check this null, so a response arriving after destruction returns
        // before it touches any view.
        loader = null;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the list on return, for example after adding or editing an address in
        // AddAddressActivity.
        getListData();
    }
}
