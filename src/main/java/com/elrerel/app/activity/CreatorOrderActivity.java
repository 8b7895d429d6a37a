/*
 * Shows a checkout screen for the CartListBean passed in the launching intent: its items fill the
 * list, its amount is shown formatted, and the first address the server's address list returns
 * becomes the receiver. A ReceiverBean sent back from ReceiverAddressActivity through
 * onActivityResult can replace that receiver. On commit, the receiver's id, the cart bean and an
 * order type picked from the "cart", "goodsType" and "vdId" extras go to PaymentActivity, and this
 * screen closes. The address request, the result callback and the commit check all read or write
 * the receiverBean field.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.adapter.CreatororderAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.CartListBean;
import com.elrerel.app.bean.ReceiverBean;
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

public class CreatorOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.co_rename_tv)
    TextView coRenameTv;
    @BindView(R.id.co_readdress_tv)
    TextView coReaddressTv;
    @BindView(R.id.co_lv)
    ListView coLv;
    @BindView(R.id.co_amount_tv)
    TextView coAmountTv;
    @BindView(R.id.create_commit_btn)
    Button createCommitBtn;
    @BindView(R.id.co_topbar)
    MyTopBar coTopbar;
    @BindView(R.id.co_address_ly)
    LinearLayout coAddressLy;
    private CreatororderAdapter creatororderAdapter;
    private Loader loader;
    private MyApplication myApplication;
    private CartListBean cartListBean;
    /**
     * Copy of the cart items given to the adapter; filled once in initView.
     */
    private List<CartListBean.LstBean> list = new ArrayList<>();
    /**
     * Parsed from the cart's amount string and used only for display here.
     */
    private double amount = 0;
    /**
     * Chosen receiver address; null means none is chosen, which blocks the commit and makes
     * onActivityResult reload the address list.
     */
    private ReceiverBean receiverBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creatororder);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        // One loader per screen, shown while each network request is pending.
        if (loader == null) loader = new Loader(this, R.style.loader);
        // initView reads the bound views, so it must run after ButterKnife.bind and
        // setContentView.
        initView();
    }

    private void initView() {
        coTopbar.getLeftBtnImage().setOnClickListener(this);
        coAddressLy.setOnClickListener(this);
        // The launcher must supply a CartListBean extra; without it the getLst call below throws a
        // NullPointerException.
        cartListBean = (CartListBean) getIntent().getSerializableExtra("CartListBean");
        list.addAll(cartListBean.getLst());
        creatororderAdapter = new CreatororderAdapter(CreatorOrderActivity.this, list);
        coLv.setAdapter(creatororderAdapter);
        // The amount string must be numeric or parseDouble throws NumberFormatException; for
        // example "12.50" becomes 12.5 before StringUtils formats it.
        amount = Double.parseDouble(cartListBean.getAmount());
        coAmountTv.setText(StringUtils.formatNumber(amount));
        // Loads the saved addresses so that one can be preselected as the receiver.
        getListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.co_address_ly:
                Intent intent1 = new Intent(CreatorOrderActivity.this, ReceiverAddressActivity.class);
                intent1.putExtra("co", "co");
                // The result comes back through onActivityResult, which reads a ReceiverBean
                // extra.
                startActivityForResult(intent1, Url.CREATOR_RECEIVER);
                break;
            case R.id.create_commit_btn:
                // Payment needs an address id, so with no receiver the commit only shows a toast.
                if (receiverBean == null){
                    AppUtil.showToastExit(CreatorOrderActivity.this, getResources().getString(R.string.co_addaddress));
                }else {
                    Intent intent2 = new Intent(CreatorOrderActivity.this, PaymentActivity.class);
                    intent2.putExtra("address_id",receiverBean.getId());
                    intent2.putExtra("CartListBean",cartListBean);

                    // The order type follows four cases: "cart" present with a non-empty goodsType
                    // gives the VDCart type and forwards vdId; "cart" present without goodsType
                    // gives the Cart type; no "cart" with goodsType gives the VD type; neither
                    // gives the Mer type. The "cart" test only checks for null, so an empty string
                    // still counts as present.
                    if (getIntent().getStringExtra("cart") != null) {
                        if (!StringUtils.isEmpty(getIntent().getStringExtra("goodsType"))) {
                            intent2.putExtra("order_type", Url.VDCart_order_type);
                            intent2.putExtra("vdId", getIntent().getStringExtra("vdId"));
                        } else {
                            intent2.putExtra("order_type", Url.Cart_order_type);
                        }
                    } else {
                        if (StringUtils.isEmpty(getIntent().getStringExtra("goodsType"))) {
                            intent2.putExtra("order_type", Url.Mer_order_type);
                        } else {
                            intent2.putExtra("order_type", Url.VD_order_type);
                        }
                    }

                    startActivity(intent2);
                    // Closing here means going back from the payment screen skips this checkout.
                    finish();
                }
                break;
        }
    }

    /**
     * 获取地址列表
     */
    private void getListData() {
        loader.show();
        // The request sends only the stored commparam and timestamp, each an empty string if
        // nothing is stored.
        FormBody body = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.AddressList, body, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // errcode 0 is success, 5 asks the user to log in, and any other code shows
                    // the server's msg and closes the screen once confirmed.
                    if (obj.getInt("errcode") == 0) {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            // Only the first address in data is used as the default receiver.
                            receiverBean = GsonUtil.parseGson(jsonArray.getString(0), ReceiverBean.class);
                            // Name and phone are split by three tabs; the address line joins
                            // province, city, district and street with no separator.
                            coRenameTv.setText(receiverBean.getUser()+"\t\t\t"+receiverBean.getPhone());
                            coReaddressTv.setText(receiverBean.getProvince()+receiverBean.getCity()+receiverBean.getDistrict()+receiverBean.getAddress());
                        } else {
                            // Clears any earlier choice so that the commit stays blocked until an
                            // address is chosen.
                            receiverBean = null;
                            coRenameTv.setText("");
                            coReaddressTv.setText("");
                            CustomDialog.Builder builder = new CustomDialog.Builder(CreatorOrderActivity.this);
                            builder.setMessage(getResources().getString(R.string.co_addaddress));
                            builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(CreatorOrderActivity.this, ReceiverAddressActivity.class);
                                    intent.putExtra("co", "co");
                                    // Same request as tapping the address row, so onActivityResult
                                    // handles the outcome the same way.
                                    startActivityForResult(intent, Url.CREATOR_RECEIVER);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Declining to add an address leaves the checkout, since no
                                    // order can be placed without one.
                                    finish();
                                }
                            });
                            builder.create().show();
                        }
                    } else if (obj.getInt("errcode") == 5) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(CreatorOrderActivity.this);
                        builder.setMessage(getResources().getString(R.string.loginnote));
                        builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(CreatorOrderActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the dialog closes; the screen stays open, still without a
                                // receiver.
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(CreatorOrderActivity.this);
                        builder.setMessage(obj.getString("msg"));
                        builder.setPositiveButton(getResources().getString(R.string.enter), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.create().show();
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code, not the request code, is compared with Url.CREATOR_RECEIVER, so the
        // address screen must finish with that value as its result code and include a ReceiverBean
        // extra.
        if (resultCode == Url.CREATOR_RECEIVER) {
            receiverBean = (ReceiverBean) data.getSerializableExtra("ReceiverBean");
            coRenameTv.setText(receiverBean.getUser()+"\t\t\t"+receiverBean.getPhone());
            coReaddressTv.setText(receiverBean.getProvince()+receiverBean.getCity()+receiverBean.getDistrict()+receiverBean.getAddress());
        } else if (receiverBean == null) {
            getListData();
        }
    }
}
