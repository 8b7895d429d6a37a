/*
 * Serves as the launch screen. It restores the saved server environment into the application,
 * shows a welcome page in a WebView and fetches version data in the background. The countdown view
 * starts only after the page has finished loading. When its progress reaches 1, or when it is
 * tapped, the countdown stops, MainActivity opens and this screen finishes. Version fields from
 * the response are saved to shared preferences.
 */
package com.elrerel.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrerel.app.R;
import com.elrerel.app.base.BaseActivity;
import com.elrerel.app.base.MyApplication;
import com.elrerel.app.utils.SharedPreferenceUtil;
import com.elrerel.app.utils.http.Httphelper;
import com.elrerel.app.utils.http.Url;
import com.elrerel.app.view.CountDownProgressView;

import org.json.JSONException;
import org.json.JSONObject;

//欢迎页面
public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.wel_web)
    WebView welWeb;
    @BindView(R.id.wel_progress)
    CountDownProgressView welProgress;

    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this instance is not the root of its task, it finishes at once and skips all of the
        // setup below.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        welWeb.clearCache(true);

        myApplication = (MyApplication) getApplication();
        // Must run before getVersion, which builds its URL from getURL; when no "environment"
        // value is stored, the release server constant is used.
        myApplication.setURL((String) SharedPreferenceUtil.receiveData(this, "environment", Url.SERVICE_RELEASE));

        welWeb.getSettings().setJavaScriptEnabled(true);
        welWeb.getSettings().setBuiltInZoomControls(true);
        welWeb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        welWeb.getSettings().setSupportZoom(false);  // 设置是否可以缩放
        welWeb.setWebViewClient(new MyWebview());
        welWeb.loadUrl(Url.Welcome);

        // The version request runs in parallel with the page load and the countdown, and nothing
        // here waits for it.
        getVersion();
        welProgress.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Progress of exactly 1 ends the countdown: it is stopped, MainActivity is started
                // and this screen finishes.
                if (progress == 1) {
                    welProgress.stop();
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        welProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                welProgress.stop();
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    class MyWebview extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true without loading anything blocks any navigation away from the welcome
            // page.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The countdown begins only once the page has finished, so a slow page delays the move
            // to MainActivity.
            welProgress.start();
        }
    }

    public void getVersion() {
        Httphelper.OkHttpGet(this, myApplication.getURL() + Url.Version, new Httphelper.OnDataFinish() {
            @Override
            public void OnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "data", "gxsm" and "coerce" fields are saved under "version", "upmsg"
                    // and "coerce". If a field is missing, getString throws, and that field and
                    // the ones after it are not saved.
                    SharedPreferenceUtil.sendData(WelcomeActivity.this, "version", jsonObject.getString("data"));
                    SharedPreferenceUtil.sendData(WelcomeActivity.this, "upmsg", jsonObject.getString("gxsm"));
                    SharedPreferenceUtil.sendData(WelcomeActivity.this, "coerce", jsonObject.getString("coerce"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
