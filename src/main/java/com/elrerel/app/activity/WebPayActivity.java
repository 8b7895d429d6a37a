/*
 * Opens a third-party payment page whose address arrives in the launching Intent, inside a WebView
 * with JavaScript and zoom enabled. MyWebview keeps every navigation inside this WebView. It also
 * answers requests to one listed host with an empty response, and shows and hides the loader as
 * pages start and finish. The back key steps back through the WebView's history before it closes
 * the activity.
 */
package com.elrerel.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.StringUtils;
import com.elrerel.app.view.Loader;

//第三方充值网页页面
public class WebPayActivity extends BaseActivity {
    @BindView(R.id.pay_web)
    WebView payWeb;

    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pay);
        ButterKnife.bind(this);
        if (loader == null) {
            loader = new Loader(this, R.style.loader);
        }
        initView();
    }

    private void initView() {
        payWeb.getSettings().setJavaScriptEnabled(true);
        payWeb.getSettings().setBuiltInZoomControls(true);
        payWeb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        payWeb.getSettings().setSupportZoom(true);
        payWeb.setWebViewClient(new MyWebview());
        payWeb.setWebChromeClient(new MyWebChromeClient());
        String token = getIntent().getStringExtra("token");
        // The page address arrives HTML-escaped in the "token" extra, and "&amp;" is turned back
        // into "&" before loading. Without the extra, token is null and this line throws.
        String urlss = token.replaceAll("&amp;", "&");
        payWeb.loadUrl(urlss);
    }

    class MyWebview extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any request whose URL contains this host fragment gets an empty response with no
            // MIME type, encoding or data, so nothing is fetched for it; returning null lets every
            // other request load normally.
            if (url.contains("adpro.cn")) {
                return new WebResourceResponse(null, null, null);
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the converted URL here and returning true keeps link clicks inside this
            // WebView instead of handing them to another app.
            view.loadUrl(StringUtils.toUTF8(url));
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the loader, and onPageFinished below dismisses it.
            loader.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loader.dismiss();
        }
    }


    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history; on the first page it falls
        // through and the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && payWeb.canGoBack()) {
            payWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
