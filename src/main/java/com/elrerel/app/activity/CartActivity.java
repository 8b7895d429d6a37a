/*
 * Shows the cart for the store given by the "vdId" extra, sending it as "sid", or "0" when
 * StringUtils.isEmpty reports the extra empty. getData loads the cart once from initView, keeps
 * the parsed CartListBean in bean and appends its items to list, which feeds creatororderAdapter,
 * so each change to list is followed by notifyDataSetChanged. The top-bar right button asks for
 * confirmation before ClearCart empties the cart on the server and locally. The pay button passes
 * bean to CreatorOrderActivity, while the buy-more button goes to MainActivity or back to the
 * caller depending on vdId. Every request carries the commparam and timestamp saved in
 * SharedPreferences.
 */
package com.elrerel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：购物车
 */

public class CartActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cart_topbar)
    MyTopBar cartTopbar;
    @BindView(R.id.cart_lv)
    ListView cartLv;
    @BindView(R.id.cart_selectall)
    CheckBox cartSelectall;
    @BindView(R.id.cart_nowpay_btn)
    Button cartNowpayBtn;
    @BindView(R.id.cart_buymore_btn)
    Button cartBuymoreBtn;
    @BindView(R.id.cart_amount_tv)
    TextView cartAmountTv;
    @BindView(R.id.cart_amount_ly)
    LinearLayout cartAmountLy;
    @BindView(R.id.cart_ry)
    RelativeLayout cartRy;
    /**
     * Last successfully parsed cart; it stays null until getData succeeds, which keeps the pay
     * action inert before then.
     */
    private CartListBean bean;
    private MyApplication myApplication;
    private Loader loader;//加载框
    /**
     * Empty-cart view; every branch sets it and cartRy to opposite visibilities, so only one of
     * them shows.
     */
    private View noitemview;
    /**
     * getData and ClearCart change this list in place and then call notifyDataSetChanged on the
     * adapter built from it.
     */
    private List<CartListBean.LstBean> list = new ArrayList<>();
    private CreatororderAdapter creatororderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        // noitemview holds its own button with id cart_buymore_btn; searching from noitemview
        // picks that one, and its clicks reach the same case as the bound cartBuymoreBtn.
        noitemview = findViewById(R.id.noitemview);
        cartTopbar.getLeftBtnImage().setOnClickListener(this);
        cartTopbar.getRightBtnText().setOnClickListener(this);
        noitemview.findViewById(R.id.cart_buymore_btn).setOnClickListener(this);
        creatororderAdapter = new CreatororderAdapter(this, list);
        cartLv.setAdapter(creatororderAdapter);
        // The cart is loaded once here; getData appends, so calling it again without clearing list
        // would show every item twice.
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.cart_buymore_btn:
                // With no "vdId" the buy-more action stores "cart" under the "cart" key and opens
                // MainActivity before closing; with a vdId it only closes, returning to the screen
                // below.
                if (StringUtils.isEmpty(getIntent().getStringExtra("vdId"))) {
                    Intent intent = new Intent(this, MainActivity.class);
                    SharedPreferenceUtil.sendData(this,"cart","cart");
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.topbar_right_btn:
                // An empty cart shows no dialog; the cart is cleared only after the user confirms.
                if (list.size() > 0) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.cartclearnote));
                    builder.setPositiveButton(getResources().getString(R.string.enter),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ClearCart();
                                }
                            });

                    builder.setNegativeButton(getResources().getString(R.string.cancle),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
                break;
            case R.id.cart_nowpay_btn:
                // bean is null until a load succeeds, so a tap before then does nothing.
                if (bean != null) {
                    Intent intent = new Intent(this, CreatorOrderActivity.class);
                    intent.putExtra("CartListBean", bean);
                    // "cart" marks the order as coming from the cart; the store extras are added
                    // only when a vdId is present, and this screen closes once the order screen is
                    // started.
                    intent.putExtra("cart", "cart");
                    if (!StringUtils.isEmpty(getIntent().getStringExtra("vdId"))) {
                        intent.putExtra("goodsType",  "vd");
                        intent.putExtra("vdId", getIntent().getStringExtra("vdId"));
                    }
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    //购物车信息
    private void getData() {
        loader.show();
        // ClearCart sends these same three fields, so both requests target the same store.
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("sid",  StringUtils.isEmpty(getIntent().getStringExtra("vdId"))? "0":getIntent().getStringExtra("vdId"))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.CartList, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errcode = json.getInt("errcode");
                    if (errcode == 0) {
                        bean = GsonUtil.parseGson(json.getString("data"), CartListBean.class);
                        // Items are appended to, not swapped into, the list the adapter shows.
                        list.addAll(bean.getLst());
                        if (list.size() > 0) {
                            noitemview.setVisibility(View.GONE);
                            cartRy.setVisibility(View.VISIBLE);
                            // An amount of exactly "0" hides the amount row; any other string,
                            // such as "12.50", is shown as given.
                            if (bean.getAmount().equals("0")) {
                                cartAmountLy.setVisibility(View.GONE);
                            } else {
                                cartAmountLy.setVisibility(View.VISIBLE);
                                cartAmountTv.setText(bean.getAmount());
                            }
                        } else {
                            noitemview.setVisibility(View.VISIBLE);
                            cartRy.setVisibility(View.GONE);
                        }
                        creatororderAdapter.notifyDataSetChanged();
                    } else if (errcode == 40017) {
                        noitemview.setVisibility(View.VISIBLE);
                        cartRy.setVisibility(View.GONE);
                    } else {
                        noitemview.setVisibility(View.VISIBLE);
                        cartRy.setVisibility(View.GONE);
                        AppUtil.showToastExit(CartActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (Exception e) {
                    noitemview.setVisibility(View.VISIBLE);
                    cartRy.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        });
    }

    private void ClearCart() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("commparam", (String) SharedPreferenceUtil.receiveData(this, "commparam", ""))
                .add("timestamp", (String) SharedPreferenceUtil.receiveData(this, "timestamp", ""))
                .add("sid",  StringUtils.isEmpty(getIntent().getStringExtra("vdId"))? "0":getIntent().getStringExtra("vdId"))
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.CartClear, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int errcode = json.getInt("errcode");
                    if (errcode == 0) {
                        // On success the local list is cleared and the empty view shown without
                        // reloading from the server; on failure the list is left as it was.
                        list.clear();
                        creatororderAdapter.notifyDataSetChanged();
                        noitemview.setVisibility(View.VISIBLE);
                        cartRy.setVisibility(View.GONE);
                    } else {
                        AppUtil.showToastExit(CartActivity.this, json.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
