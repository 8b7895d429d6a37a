/*
 * Shows one goods item fetched by goods_id and lets the user share it, buy it or open the cart.
 * onCreate binds the views, builds the loader and registers the WeChat API. It then calls
 * initView, which reads the stored user and the intent's goods_id and calls getData. getData posts
 * that id and, on errcode 0, stores the parsed bean and fills the banner, texts, merchant block,
 * HTML description and sale times. Most click handlers and the share path read this bean, and
 * goBuy and toWX return early while it is still null. The WebView client resizes images after each
 * page load, and the banner's autoplay follows onResume and onStop.
 */
package com.elrerel.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.readystatesoftware.viewbadger.BadgeView;
import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.DateUtils;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.base.MyTopBar;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.bean.GoodsDetailsBean;
import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.GsonUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.GoodsDetailEditView;
import com.elrerel.app.view.Loader;
import com.elrerel.app.view.ShareView;
import com.elrerel.app.view.banner.GlideImageLoader;
import com.elrerel.app.view.circleImageView.GlideImgManager;
import com.elrerel.app.view.mydialog.CustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the top bar, the specification row, the cart and the store
 * row. It is also the share sheet's listener, so onShareClick can forward the chosen target to
 * toWX.
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener, ShareView.OnShareListener {
    @BindView(R.id.gd_topbar)
    MyTopBar gdTopbar;
    @BindView(R.id.gd_banner)
    Banner gdBanner;
    @BindView(R.id.gd_discount_tv)
    TextView gdDiscountTv;
    @BindView(R.id.gd_price_tv)
    TextView gdPriceTv;
    @BindView(R.id.gd_name_tv)
    TextView gdNameTv;
    @BindView(R.id.gd_freight_tv)
    TextView gdFreightTv;
    @BindView(R.id.gd_specification_ly)
    LinearLayout gdSpecificationLy;
    @BindView(R.id.gd_merlogo_img)
    ImageView gdMerlogoImg;
    @BindView(R.id.gd_mername_tv)
    TextView gdMernameTv;
    @BindView(R.id.gd_mersales_tv)
    TextView gdMersalesTv;
    @BindView(R.id.gd_cart_ly)
    LinearLayout gdCartLy;
    @BindView(R.id.gd_addbuycart_btn)
    Button gdAddbuycartBtn;
    @BindView(R.id.gd_buynow_btn)
    Button gdBuynowBtn;
    @BindView(R.id.gd_bottom_ly)
    LinearLayout gdBottomLy;
    @BindView(R.id.gd_sale_ly)
    LinearLayout gdSaleLy;
    @BindView(R.id.gd_salestarttime_tv)
    TextView gdSalestarttimeTv;
    @BindView(R.id.gd_saleendtime_tv)
    TextView gdSaleendtimeTv;
    @BindView(R.id.gd_govd_ly)
    LinearLayout gdGovdLy;

    /**
     * Found by id in initView rather than bound by annotation; it shows the goods description
     * HTML.
     */
    private WebView gdWebView;
    private MyApplication myApplication;
    /**
     * Null until getData succeeds; the click handlers, goBuy and toWX all read it.
     */
    private GoodsDetailsBean bean;
    /**
     * Created by the first setBadge call and reused afterwards.
     */
    private BadgeView badge;
    private Loader loader;
    private String goods_id;
    /**
     * Banner image URLs; getData appends to it, so it holds one entry per image from the single
     * fetch made in initView.
     */
    private List<String> list = new ArrayList<>();
    private IWXAPI api;
    /**
     * Read from shared preferences in initView; it may be null, in which case toWX uses "0" for
     * the user part of the share link.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        ButterKnife.bind(this);
        myApplication = (MyApplication) getApplication();
        // Created once per activity, then shown by getData and dismissed in its callback.
        if (loader == null) {
            loader = new Loader(GoodsDetailsActivity.this, R.style.loader);
        }
        // Registered before initView so the API is ready by the time a share target is chosen.
        api = WXAPIFactory.createWXAPI(this, Url.WX_APPID, true);
        api.registerApp(Url.WX_APPID);
        // Runs after binding because it uses the bound views and starts the network fetch.
        initView();
    }

    private void initView() {
        userBean = SharedPreferenceUtil.getUserBean(GoodsDetailsActivity.this);
        gdTopbar.getLeftBtnImage().setOnClickListener(this);
        gdTopbar.getRightBtnImage().setOnClickListener(this);

        gdWebView = findViewById(R.id.gd_webView);
        gdWebView.getSettings().setJavaScriptEnabled(true);
        gdWebView.getSettings().setLoadsImagesAutomatically(true);
        gdWebView.setWebViewClient(new MyWebViewClient());

        gdSpecificationLy.setOnClickListener(this);
        gdCartLy.setOnClickListener(this);
        // Makes the banner square at full screen width; for example, a 1080-pixel-wide display
        // gives a 1080×1080 banner.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        gdBanner.setLayoutParams(params);
        // Must be read before getData, which posts it as the goods_id form field.
        goods_id = getIntent().getStringExtra("goods_id");

        gdGovdLy.setOnClickListener(this);

        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_ibtn:
                finish();
                break;
            case R.id.topbar_right_ibtn:
                new ShareView(GoodsDetailsActivity.this, this).show();
                break;
            // When the bean holds a sale start time above zero, this tap does nothing. An empty or
            // non-positive start time opens the buy dialog in buy-now mode. A non-numeric value
            // would throw NumberFormatException from parseLong.
            case R.id.gd_specification_ly:
                if (bean != null) {
                    if (!StringUtils.isEmpty(bean.getSale_start_time())) {
                        if (Long.parseLong(bean.getSale_start_time()) > 0) {
                        } else {
                            goBuy(true);
                        }
                    } else {
                        goBuy(true);
                    }
                }
                break;
            // Routes to goBuy in add-to-cart mode; the buy-now case below opens the same dialog
            // with isNow set to true.
            case R.id.gd_addbuycart_btn:
                goBuy(false);
                break;
            case R.id.gd_buynow_btn:
                goBuy(true);
                break;
            case R.id.gd_cart_ly:
                // Login is read from the "islogin" flag in shared preferences, defaulting to
                // false; a logged-out user gets a dialog that offers LoginActivity instead.
                if ((Boolean) SharedPreferenceUtil.receiveData(GoodsDetailsActivity.this, "islogin", false)) {
                    // Nothing happens if the bean is not loaded or has no sid. When up_below is
                    // "3", the cart opens with the sid as vdId; otherwise it opens without extras.
                    // In both cases this screen finishes.
                    if (!(bean == null || StringUtils.isEmpty(bean.getSid()))) {
                        if ("3".equals(bean.getUp_below())) {
                            Intent intent = new Intent(GoodsDetailsActivity.this, CartActivity.class);
                            intent.putExtra("vdId", bean.getSid());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(GoodsDetailsActivity.this, CartActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(GoodsDetailsActivity.this);
                    builder.setMessage(getString(R.string.loginnote));
                    builder.setPositiveButton(getString(R.string.enter), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(GoodsDetailsActivity.this, LoginActivity.class);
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
                break;
            // Opens VdDetailsActivity for the bean's sid and finishes this screen; an empty sid
            // makes the tap do nothing.
            case R.id.gd_govd_ly:
                if (!(StringUtils.isEmpty(bean.getSid()))) {
                    Intent intent = new Intent(GoodsDetailsActivity.this, VdDetailsActivity.class);
                    intent.putExtra("vdId", bean.getSid());
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Posts goods_id to the app's base URL plus Url.GoodsDetails while the loader is shown. The
     * loader is dismissed in both the errcode 0 branch and the error branch; a JSONException is
     * only printed.
     */
    private void getData() {
        loader.show();
        FormBody formBody = new FormBody.Builder()
                .add("goods_id", goods_id)
                .build();
        Httphelper.OkHttpPost(this, myApplication.getURL() + Url.GoodsDetails, formBody, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Any errcode other than 0 shows the response's msg through
                    // AppUtil.showToastExit and leaves the views unfilled.
                    if (object.getInt("errcode") == 0) {
                        bean = GsonUtil.parseGson(object.getString("data"), GoodsDetailsBean.class);

                        if (bean != null) {
                            // Collects each image entry's URL in order, so the banner shows the
                            // images in the order the server sent them.
                            for (int i = 0; i < bean.getImg().size(); i++) {
                                list.add(bean.getImg().get(i).getImg());
                            }

                            //设置样式，里面有很多种样式可以自己都看看效果
                            gdBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                            //设置图片加载器
                            gdBanner.setImageLoader(new GlideImageLoader());
                            //设置图片网址或地址的集合
                            gdBanner.setImages(list);
                            //设置是否为自动轮播
                            gdBanner.isAutoPlay(true);
                            //设置轮播间隔时间
                            gdBanner.setDelayTime(2500);
                            //banner设置方法全部调用完毕时最后调用
                            gdBanner.start();

                            if (!(StringUtils.isEmpty(bean.getGoods_name()))) {

                                gdTopbar.getTitleTv().setText(bean.getGoods_name());
                                gdNameTv.setText(bean.getGoods_name());
                            }
                            // The price is the raw sc_price string after a yen sign; for example,
                            // "99.00" becomes "¥99.00".
                            gdPriceTv.setText("¥" + bean.getSc_price());

                            // The discount line appears only when fpq_ky is non-empty and parses
                            // above zero. For example, "5" shows the price label followed by "5",
                            // while "0" or an empty value hides the line.
                            if (!(StringUtils.isEmpty(bean.getFpq_ky()))) {
                                if (Double.parseDouble(bean.getFpq_ky()) > 0) {
                                    gdDiscountTv.setVisibility(View.VISIBLE);
                                    gdDiscountTv.setText(getResources().getString(R.string.price) + bean.getFpq_ky());
                                } else {
                                    gdDiscountTv.setVisibility(View.GONE);
                                }
                            } else {
                                gdDiscountTv.setVisibility(View.GONE);
                            }

                            if (!(StringUtils.isEmpty(bean.getShipping_area()))) {
                                gdFreightTv.setText(bean.getShipping_area());
                            }

                            // Falls back to the app logo drawable for the merchant image.
                            GlideImgManager.glideLoader(GoodsDetailsActivity.this,
                                    bean.getM_ico(), R.drawable.logo, gdMerlogoImg);

                            if (!(StringUtils.isEmpty(bean.getM_name()))) {
                                gdMernameTv.setText(bean.getM_name());
                            }
                            if (!(StringUtils.isEmpty(bean.getSales()))) {
                                gdMersalesTv.setText("销量:" + bean.getSales());
                            }

                            // Loaded as UTF-8 HTML with no base URL; when loading finishes,
                            // MyWebViewClient runs imgReset.
                            gdWebView.loadDataWithBaseURL(null, bean.getDescription(), "text/html", "utf-8", null);


                            // The sale-time block shows only when sale_start_time parses to a
                            // value above zero. DateUtils formats the start and end times with the
                            // "MM-dd HH:mm:ss" pattern, and the end text is set only when
                            // sale_end_time is non-empty.
                            if (!(StringUtils.isEmpty(bean.getSale_start_time()))) {
                                if (Long.parseLong(bean.getSale_start_time()) > 0) {
                                    gdSaleLy.setVisibility(View.VISIBLE);
                                    gdSalestarttimeTv.setText("开售时间：" + DateUtils.timestampToString(
                                            bean.getSale_start_time(), "MM-dd HH:mm:ss"));
                                    if (!(StringUtils.isEmpty(bean.getSale_end_time()))) {
                                        if (Long.parseLong(bean.getSale_start_time()) > 0) {
                                            gdSaleendtimeTv.setText("结束时间：" + DateUtils.timestampToString(
                                                    bean.getSale_end_time(), "MM-dd HH:mm:ss"));
                                        }
                                    }
                                } else {
                                    gdSaleLy.setVisibility(View.GONE);
                                }
                            } else {
                                gdSaleLy.setVisibility(View.GONE);
                            }


                            // The store row is shown for up_below "3" and hidden for any other
                            // non-empty value; an empty value leaves its visibility as it was.
                            if (!(StringUtils.isEmpty(bean.getUp_below()))) {
                                if (bean.getUp_below().equals("3")) {
                                    gdGovdLy.setVisibility(View.VISIBLE);
                                } else {
                                    gdGovdLy.setVisibility(View.GONE);
                                }
                            }

                        }

                    } else {
                        AppUtil.showToastExit(GoodsDetailsActivity.this, object.getString("msg"));
                    }
                    loader.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    // 开始轮播
    public void onResume() {
        super.onResume();
        // Autoplay restarts each time the activity returns to the foreground and is stopped again
        // in onStop.
        if (gdBanner != null) {
            gdBanner.startAutoPlay();
        }
    }

    @Override
    // 结束轮播
    public void onStop() {
        super.onStop();
        // Pairs with onResume, so the banner only rotates while the activity is visible.
        if (gdBanner != null) {
            gdBanner.stopAutoPlay();
        }
    }

    @Override
    public void onShareClick(int i) {
        // Index 0 shares to the WeChat timeline and index 1 to a chat session; any other index is
        // ignored.
        switch (i) {
            case 0:
                toWX(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case 1:
                toWX(SendMessageToWX.Req.WXSceneSession);
                break;
        }
    }

    /**
     * Shares this goods page to WeChat. The link is ShareGoods + user id + "/" + goods id +
     * ".php", with "0" when no user is stored. For example, user 12 and goods 345 give ShareGoods
     * + "12/345.php". It does nothing until bean is loaded; with no image, the app logo is the thumb.
     */
    public void toWX(final int way) {
        if (bean == null) return;
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Url.ShareGoods + (userBean != null ? userBean.getId() : "0") + "/"
                + bean.getId() + ".php";
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = bean.getGoods_name();
        // For example, sc_price "99" and fpq_ky "10" give "价格：¥99，" followed by the price label
        // and "10". When fpq_ky is not positive, the text ends at the comma.
        msg.description = "价格：¥" + bean.getSc_price() + "，"
                + (!StringUtils.isEmpty(bean.getFpq_ky()) && Double.parseDouble(bean.getFpq_ky()) > 0 ?
                getResources().getString(R.string.price) + bean.getFpq_ky() : "");
        // Loads the first image URL, or the logo resource when the image list is empty; the cast
        // lets both branches use Glide's load(Object).
        Glide.with(this)
                .asBitmap()
                .load(bean.getImg().size() > 0 ? bean.getImg().get(0).getImg() : (Object) R.drawable.logo)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap thumb = null;

                        // A non-null bitmap is scaled to 50×50 for the thumb; otherwise the logo
                        // is decoded from resources.
                        if (resource != null) {
                            thumb = Bitmap.createScaledBitmap(resource, 50, 50, true);
                            msg.setThumbImage(thumb);
                            thumb.recycle();
                        } else {
                            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                            msg.setThumbImage(thumb);
                        }

                        // The request is sent only from this callback, so sharing waits until the
                        // image has loaded. The scene is the timeline or session constant passed
                        // in as way.
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "fx";
                        req.message = msg;
                        req.scene = way;
                        api.sendReq(req);
                    }
                });
    }

    /**
     * 自适应屏幕宽度
     */
    private void imgReset() {
        // Injects a script that caps every img element at the page width and sets its height to
        // auto, which keeps its aspect ratio.
        gdWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * Opens GoodsDetailEditView as a bottom-anchored dialog that back or an outside touch can
     * dismiss. isNow selects buy-now or add-to-cart mode, and each addCartDone count updates the
     * cart badge.
     */
    private void goBuy(boolean isNow) {
        if (bean == null) return;

        GoodsDetailEditView gd = new GoodsDetailEditView(this, R.style.FullDialogStyle,
                bean, myApplication);
        gd.setIsNowBuy(isNow);
        Window win = gd.getWindow();
        win.setGravity(Gravity.BOTTOM);
        gd.setCancelable(true);
        gd.setCanceledOnTouchOutside(true);
        gd.setGoodsDetailEditViewLister(new GoodsDetailEditView.GoodsDetailEditViewLister() {
            @Override
            public void addCartDone(int count) {
                setBadge(count);
            }
        });
        gd.show();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // html加载完成之后，调整图片宽度
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this WebView, and returning true tells the WebView the URL
            // has been handled here.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * The first call creates, fills and shows the badge on the cart layout, even for a count of 0.
     * Later calls hide it for 0 and otherwise update and show it; for example, 2 then 0 shows "2"
     * and then hides the badge.
     */
    private void setBadge(int count) {
        if (badge == null) {
            badge = new BadgeView(this, gdCartLy);
            badge.setText(String.valueOf(count));
            badge.setBadgeMargin(0, 5);
            badge.show();
        } else {
            if (count == 0) {
                badge.hide();
            } else {
                badge.setText(String.valueOf(count));
                badge.show();
            }
        }
    }

}
