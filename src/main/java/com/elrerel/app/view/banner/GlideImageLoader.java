package com.elrerel.app.view.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrerel.app.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用Glide加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Drawable img = ContextCompat.getDrawable(context, R.drawable.watermark);
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(img).error(img)).into(imageView);
    }
}
