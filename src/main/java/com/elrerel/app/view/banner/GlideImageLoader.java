/*
 * Plugs Glide into the banner library's image loader, so each banner slide is loaded through
 * GlideImgManager with the watermark drawable as its placeholder, error and fallback image.
 */
package com.elrerel.app.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.elrerel.app.R;
import com.elrerel.app.view.circleImageView.GlideImgManager;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用Glide加载
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideImgManager.glideLoader(context, (String) path, R.drawable.watermark, imageView);
    }
}
