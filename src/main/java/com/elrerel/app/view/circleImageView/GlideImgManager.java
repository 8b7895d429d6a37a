/*
 * Loads a URL into an ImageView through Glide, either as it is or cropped to a circle or rounded
 * corners. Both public overloads build a RequestOptions and pass it to one private load step. That
 * step skips finishing or destroyed Activities and uses the same drawable as the placeholder,
 * error and fallback image.
 */
package com.elrerel.app.view.circleImageView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载图片：加载中、失败或地址为空时都显示erroImg
 */
public class GlideImgManager {

    public static void glideLoader(Context context, String url, int erroImg, ImageView iv) {
        load(context, url, new RequestOptions(), erroImg, iv);
    }

    /**
     * tag 0：圆形（头像）；tag 1：圆角（订单图）
     */
    public static void glideLoader(Context context, String url, int erroImg, ImageView iv, int tag) {
        RequestOptions options = new RequestOptions();
        // Any tag other than 0 or 1 leaves the options unchanged, so the image loads uncropped, as
        // with the four-argument overload.
        if (tag == 0) {
            // RequestOptions methods return the options to use, so the result is assigned back
            // before it is passed on.
            options = options.circleCrop();
        } else if (tag == 1) {
            // RoundedCorners takes its radius in pixels, so 10 is ten physical pixels at any
            // screen density.
            options = options.transform(new RoundedCorners(10));
        }
        load(context, url, options, erroImg, iv);
    }

    // 异步回调里页面可能已关闭，Glide对已销毁的Activity会抛异常
    // 占位图以 Drawable 传入：按资源 id 传时 Glide 会去找 appcompat 的类
    private static void load(Context context, String url, RequestOptions options, int erroImg, ImageView iv) {
        if (context == null) return;
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
        Drawable img = ContextCompat.getDrawable(context, erroImg);
        Glide.with(context).load(url).apply(options.placeholder(img).error(img).fallback(img)).into(iv);
    }
}
