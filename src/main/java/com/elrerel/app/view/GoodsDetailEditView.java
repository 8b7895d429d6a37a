/*
 * Shows a product's spec picker as a dialog and lets the user either buy it now or add it to the
 * cart. The adapter reports which attribute values are chosen. Once one value per attribute is
 * picked, the SKU's price, stock and sale state are fetched, shown, and used to enable or disable
 * the submit button. A stepper keeps the quantity between 1 and 99, capped further by the
 * product's sale limit. A logged-in user's submit either opens the order screen with a one-item
 * cart built from the fetched SKU, or posts that SKU to the cart and passes the new cart count to
 * the listener.
 */
package com.elrerel.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.activity.CreatorOrderActivity;
import com.elrerel.app.activity.LoginActivity;
import com.elrerel.app.adapter.GoodsDetailStocksAdapter;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.CartListBean;
import com.elrerel.app.bean.GoodsDetailsBean;
import com.elrerel.app.bean.GoodsStockBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.circleImageView.GlideImgManager;
import com.elrerel.app.view.mydialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's selection delegate and as the click handler for the close, plus, minus and
 * submit buttons.
 */
public class GoodsDetailEditView extends AlertDialog implements GoodsDetailStocksAdapter.StockEditDelegate, View.OnClickListener {

    private ImageView img;
    private TextView stockTV;
    private TextView price;
    private TextView nameTV;
    private ImageButton closeIB;
    private ImageButton addIB;
    private ImageButton minusIB;
    private TextView numTV;
    private Button submitBtn;
    /**
     * Picks the buy-now path over add-to-cart, both for the button label and in submit. onCreate
     * reads it, so set it before the dialog is shown.
     */
    private boolean isNowBuy;
    private Context context;
    /**
     * Quantity to buy; starts at 1, and onClick keeps it within 1 to 99.
     */
    private int numBuy = 1;
    private GoodsDetailsBean productBean;
    /**
     * SKU from the last successful stock query. It is null until one arrives and is reset to null
     * when the server answers with a non-zero errcode; submit reads its stock, price, id and sid.
     */
    private GoodsStockBean bean;
    private MyApplication myApplication;
    private ExpandableListView listView;

    public GoodsDetailEditView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets productBean, context and myApplication, which onCreate and both
     * requests read; the other two constructors leave them null.
     */
    public GoodsDetailEditView(Context context, int theme, GoodsDetailsBean productBean, MyApplication myApplication) {
        super(context, theme);
        this.productBean = productBean;
        this.context = context;
        this.myApplication=myApplication;
    }

    public void setIsNowBuy(boolean isNowBuy) {
        this.isNowBuy = isNowBuy;
    }

    public GoodsDetailEditViewLister getGoodsDetailEditViewLister() {
        return goodsDetailEditViewLister;
    }

    public void setGoodsDetailEditViewLister(GoodsDetailEditViewLister goodsDetailEditViewLister) {
        this.goodsDetailEditViewLister = goodsDetailEditViewLister;
    }

    private GoodsDetailEditViewLister goodsDetailEditViewLister;

    /**
     * Callback for a successful add-to-cart, receiving the cart_num field of the server's data
     * object.
     */
    public interface GoodsDetailEditViewLister {
        void addCartDone(int number);
    }

    public GoodsDetailEditView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goodsdetail_edit);
        listView = (ExpandableListView) findViewById(R.id.listView);
        GoodsDetailStocksAdapter adapter = new GoodsDetailStocksAdapter(getContext(),  productBean, this);
        // Returning true consumes group clicks, so the attribute groups expanded below can never
        // be collapsed.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        listView.setAdapter(adapter);
        // Expands every group so all values of every attribute are visible at once.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        img = findViewById(R.id.goodsimg);
        stockTV = findViewById(R.id.stockTV);
        price = findViewById(R.id.priceTV);
        nameTV=findViewById(R.id.nameTV);
        closeIB = findViewById(R.id.closeIB);
        addIB = findViewById(R.id.addIB);
        minusIB = findViewById(R.id.minusIB);
        numTV = findViewById(R.id.goodNumTV);
        submitBtn = findViewById(R.id.submitBtn);
        TextView buylimit = findViewById(R.id.buylimit);
        nameTV.setText(productBean.getGoods_name());
        price.setText("¥"+productBean.getSc_price());
        // Uses the product's first image; with no images, an empty URL, so only the watermark
        // placeholder shows.
        if (productBean.getImg()!=null&&productBean.getImg().size()>0){
            GlideImgManager.glideLoader(context, productBean.getImg().get(0).getImg(), R.drawable.watermark, img);
        }else {
            GlideImgManager.glideLoader(context, "", R.drawable.watermark, img);
        }
        if (isNowBuy) {
            submitBtn.setText(context.getString(R.string.buynowgd));
        } else {
            submitBtn.setText(context.getString(R.string.addbuycart));
        }

        closeIB.setOnClickListener(this);
        addIB.setOnClickListener(this);
        minusIB.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        // Submit starts disabled; only refreshInfo enables it, once a SKU with stock or an open
        // sale arrives.
        submitBtn.setClickable(false);
    }

    /**
     * Called by the adapter on each selection change. It acts only when the count of selected ids
     * equals the count of attributes, i.e. one value per attribute. With two attributes and
     * {"12":true,"7":false,"30":true}, the ids are "12" and "30", joined as "12,30" in the map's
     * key order.
     */
    @Override
    public void changeStock(Map<String, Boolean> selectedIDMap) {
        List<String> ids = getKeyList(selectedIDMap);
        if (ids.size() == productBean.getAttr_name_val().size()) {
            String idstr = "";
            for (int i = 0; i < ids.size(); i++) {
                if (i == 0) idstr = ids.get(0);
                else idstr += "," + ids.get(i);
            }
            refreshInfo(idstr);
        }
    }

    /**
     * Keeps the keys whose value is true; the map's other keys are dropped.
     */
    private static List<String> getKeyList(Map<String, Boolean> selectedIDMap) {
        List<String> list = new ArrayList<>();
        for (String keys : selectedIDMap.keySet()) {
            if (selectedIDMap.get(keys)) list.add(keys);

        }
        return list;
    }

    /**
     * Posts the product id and comma-joined value ids to the GoodsStock endpoint; the callback
     * updates price, stock and the submit button from the reply.
     */
    private void refreshInfo(String val_ids) {
        FormBody formBody = new FormBody.Builder()
                .add("goods_id", productBean.getId())
                .add("value_ids", val_ids)
                .build();

        Httphelper.OkHttpPost(context, myApplication.getURL() + Url.GoodsStock, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("errcode") == 0) {
                        bean = GsonUtil.parseGson(object.getString("data"), GoodsStockBean.class);
                        if (bean != null) {
                            // An empty SKU price is shown as ¥0.00.
                            if (!StringUtils.isEmpty(bean.getSc_price()))
                                price.setText("¥" + bean.getSc_price());
                            else
                                price.setText("¥0.00");


                            // Positive stock enables submit with its normal label and background;
                            // zero or less shows stock 0, a no-stock label and the grey
                            // background. An empty stock field leaves the button as it was.
                            if (!StringUtils.isEmpty(bean.getStock())) {
                                if (Integer.parseInt(bean.getStock()) > 0) {
                                    stockTV.setText(context.getResources().getString(R.string.stock) + bean.getStock());
                                    submitBtn.setClickable(true);
                                    if (isNowBuy)
                                        submitBtn.setText(context.getString(R.string.buynowgd));
                                    else
                                        submitBtn.setText(context.getString(R.string.addbuycart));

                                    submitBtn.setBackgroundResource(R.drawable.btn_bg);
                                } else {
                                    stockTV.setText(context.getResources().getString(R.string.stock) + "0");
                                    submitBtn.setClickable(false);
                                    submitBtn.setText(context.getString(R.string.nostock));
                                    submitBtn.setBackgroundResource(R.drawable.btn_bgg);
                                }
                            }
                            // Runs after the stock check, so its outcome wins. "0" enables submit,
                            // "1" marks the sale as not open yet and "2" as ended, both disabled.
                            // Any other value keeps the state set by the stock check.
                            if (!StringUtils.isEmpty(bean.getSale_time())) {
                                switch (bean.getSale_time()) {
                                    case "0":
                                        submitBtn.setClickable(true);
                                        if (isNowBuy)
                                            submitBtn.setText(context.getString(R.string.buynowgd));
                                        else
                                            submitBtn.setText(context.getString(R.string.addbuycart));
                                        submitBtn.setBackgroundResource(R.drawable.btn_bg);
                                        break;
                                    case "1":
                                        submitBtn.setClickable(false);
                                        submitBtn.setText(context.getString(R.string.sale_notopen));
                                        submitBtn.setBackgroundResource(R.drawable.btn_bgg);
                                        break;
                                    case "2":
                                        submitBtn.setClickable(false);
                                        submitBtn.setText(context.getString(R.string.sale_end));
                                        submitBtn.setBackgroundResource(R.drawable.btn_bgg);
                                        break;
                                }
                            }
                        }
                    } else {
                        // On a server error, bean is cleared and submit disabled before the
                        // server's msg is shown.
                        bean = null;
                        stockTV.setText(context.getResources().getString(R.string.stock) + "0");
                        submitBtn.setClickable(false);
                        submitBtn.setText(context.getString(R.string.nostock));
                        submitBtn.setBackgroundResource(R.drawable.btn_bgg);
                        AppUtil.showToastExit(context, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeIB:
                dismiss();
                break;
            case R.id.addIB:
                // 99 is the hard upper bound. A positive sale_limit_num caps the count further:
                // with limit 3 and numBuy 3, pressing plus shows the limit toast instead of
                // reaching 4. An empty or non-positive limit leaves only the 99 cap.
                if (numBuy < 99) {
                    if (!StringUtils.isEmpty(productBean.getSale_limit_num())) {
                        if (Integer.parseInt(productBean.getSale_limit_num()) > 0) {
                            if (Integer.parseInt(productBean.getSale_limit_num()) <= numBuy) {
                                AppUtil.showToastExit(context, String.format(context.getResources().getString(R.string.sale_limit_note), productBean.getSale_limit_num()));
                            } else {
                                numBuy += 1;
                                numTV.setText("" + numBuy);
                            }
                        } else {
                            numBuy += 1;
                            numTV.setText("" + numBuy);
                        }
                    } else {
                        numBuy += 1;
                        numTV.setText("" + numBuy);
                    }
                }
                break;
            case R.id.minusIB:
                // The count never drops below 1.
                if (numBuy > 1) {
                    numBuy -= 1;
                    numTV.setText("" + numBuy);
                }
                break;
            case R.id.submitBtn:
                //立即购买
                boolean isLogin = (boolean) SharedPreferenceUtil.receiveData(context, "islogin", false);
                if (isLogin) {
                    // A product with an empty sid ends the click without any message.
                    if (StringUtils.isEmpty(productBean.getSid())) return;
                    if (isNowBuy) {
                        // Buying more than the SKU's stock is refused with a toast, e.g. stock "2"
                        // and numBuy 3.
                        if (numBuy > Integer.parseInt(bean.getStock())) {
                            AppUtil.showToastExit(context, context.getResources().getString(R.string.buy_note));
                        } else {
                            Intent intent = new Intent(context, CreatorOrderActivity.class);
                            CartListBean mCartListBean = new CartListBean();
                            // Amount is quantity times the SKU price, e.g. 3 × 12.5 = 37.5, then
                            // formatted by formatNumber. An empty SKU price counts as 0, as refreshInfo shows it.
                            mCartListBean.setAmount(StringUtils.formatNumber(numBuy * (StringUtils.isEmpty(bean.getSc_price()) ? 0 : Double.parseDouble(bean.getSc_price()))));
                            List<CartListBean.LstBean> lstBeans = new ArrayList<>();
                            CartListBean.LstBean lstBean = new CartListBean.LstBean();
                            lstBean.setGoods_id(productBean.getId());
                            // Takes the product's first image; with none, an empty URL, as in onCreate.
                            lstBean.setGoods_img(productBean.getImg() != null && productBean.getImg().size() > 0 ? productBean.getImg().get(0).getImg() : "");
                            lstBean.setGoods_name(productBean.getGoods_name());
                            lstBean.setCount("" + numBuy);
                            lstBean.setPromotion_price(bean.getSc_price());
                            lstBean.setSid(bean.getSid());
                            lstBean.setGuige(bean.getAttr_values_name());
                            lstBean.setSku_id(bean.getId());
                            lstBeans.add(lstBean);
                            mCartListBean.setLst(lstBeans);
                            intent.putExtra("CartListBean", mCartListBean);
                            // The order screen gets goodsType "vd" when up_below is "3", and an
                            // empty string otherwise.
                            intent.putExtra("goodsType", "3".equals(productBean.getUp_below()) ? "vd" : "");
                            context.startActivity(intent);
                            // Closes the picker only after the order screen has been started.
                            dismiss();
                        }
                    } else {
                        //加入购物车
                        FormBody formBody = null;
                        // Both bodies carry commparam and timestamp from shared preferences plus
                        // the SKU id and quantity. They differ only in sid: the SKU's sid when
                        // up_below is "3", otherwise "0".
                        if ("3".equals(productBean.getUp_below())) {
                            formBody = new FormBody.Builder()
                                    .add("commparam", (String) SharedPreferenceUtil.receiveData(context, "commparam", ""))
                                    .add("timestamp", (String) SharedPreferenceUtil.receiveData(context, "timestamp", ""))
                                    .add("sku_id", bean.getId())
                                    .add("goods_num", String.valueOf(numBuy))
                                    .add("sid", bean.getSid())
                                    .build();
                        } else {
                            formBody = new FormBody.Builder()
                                    .add("commparam", (String) SharedPreferenceUtil.receiveData(context, "commparam", ""))
                                    .add("timestamp", (String) SharedPreferenceUtil.receiveData(context, "timestamp", ""))
                                    .add("sku_id", bean.getId())
                                    .add("goods_num", String.valueOf(numBuy))
                                    .add("sid", "0")
                                    .build();
                        }
                        // On errcode 0, the dialog closes and the listener, if set, gets
                        // data.cart_num. Any other errcode shows the msg and keeps the dialog open
                        // for another try.
                        Httphelper.OkHttpPost(context, myApplication.getURL() + Url.AddCart, formBody, new Httphelper.OnDataFinish() {
                            @Override
                            public void OnSuccess(String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if (object.getInt("errcode") == 0) {
                                        dismiss();
                                        if (goodsDetailEditViewLister != null) {
                                            goodsDetailEditViewLister.addCartDone(result == null ? 0 : object.getJSONObject("data").getInt("cart_num"));
                                        }
                                    } else {
                                        AppUtil.showToastExit(context, object.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // When logged out, a confirm dialog is shown; its positive button opens
                    // LoginActivity, and the negative one only closes it.
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.loginnote));
                    builder.setPositiveButton(context.getString(R.string.enter), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(context.getString(R.string.cancle), new android.content.DialogInterface.OnClickListener() {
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
}
