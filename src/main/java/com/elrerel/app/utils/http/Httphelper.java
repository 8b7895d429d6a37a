/*
 * Sends GET, form POST and multipart POST requests through one shared OkHttp client and delivers
 * the body text on the main thread. Each public method builds a Request and passes it to send,
 * which enqueues it; OkHttp runs the callback on a background thread, where the body is read, and
 * only the success case is posted to the main looper. Callers therefore get either one OnSuccess
 * call or none, with no error signal.
 */
package com.elrerel.app.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（异步）。成功（2xx）时在主线程把原始返回内容交给 OnSuccess；
 * 网络出错或非 2xx 时不回调，只打日志。
 */
public class Httphelper {

    /**
     * Shared so all requests reuse one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnDataFinish {
        void OnSuccess(String result);
    }

    public static void OkHttpGet(Context context, String url, OnDataFinish onDataFinish) {
        send(new Request.Builder().url(url).build(), onDataFinish);
    }

    public static void OkHttpPost(Context context, String url, FormBody body, OnDataFinish onDataFinish) {
        send(post(url, body), onDataFinish);
    }

    /**
     * 上传文件（multipart）。
     */
    public static void OkHttpPostImg(Context context, String url, MultipartBody body, OnDataFinish onDataFinish) {
        send(post(url, body), onDataFinish);
    }

    private static Request post(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    private static void send(final Request request, final OnDataFinish onDataFinish) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Timeouts, lost connections and similar failures end here with only a log line;
                // onDataFinish is never called.
                Log.e("Httphelper", request.url() + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers codes 200 to 299, so for example a 404 or 500 is only
                // logged.
                if (!response.isSuccessful()) {
                    Log.e("Httphelper", request.url() + " " + response.code());
                    // The body is not read on this path, so closing the response releases its
                    // connection.
                    response.close();
                    return;
                }
                // string() reads the whole body and closes it, so it must run here on the
                // background thread before anything is posted.
                final String result = response.body().string();
                // Posting to the main looper lets OnSuccess update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onDataFinish.OnSuccess(result);
                    }
                });
            }
        });
    }
}
