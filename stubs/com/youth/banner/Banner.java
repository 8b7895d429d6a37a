// Stand-in for youth Banner 1.4.x (not served by any registry here): shows one image at a time through the ImageLoader, pages on a timer when auto play is on, reports a tap with the 0-based position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageLoader mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private OnBannerListener mListener;
    private ImageView mImageView;
    private int mStyle;
    private int mDelay = 2000;
    private int mCurrent;
    private boolean mAutoPlay = true;

    // 轮播：翻到下一张，再等一个间隔
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                show(mCurrent + 1);
                mHandler.postDelayed(this, mDelay);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int bannerStyle) {
        mStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelay = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    // 设置完毕后调用；可重复调用（刷新时）
    public Banner start() {
        if (mImageView == null) {
            mImageView = mImageLoader.createImageView(getContext());
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && mCurrent < mImages.size()) {
                        mListener.OnBannerClick(mCurrent);
                    }
                }
            });
            // The library pages through a ViewPager that the user can swipe. Here one ImageView
            // has its picture swapped, so the image changes only through start() or the timer.
            addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        startAutoPlay();
        return this;
    }

    /**
     * The library also stops the timer on a touch down and restarts it on touch up or cancel when
     * auto play is on. Here only start(), startAutoPlay and stopAutoPlay touch the timer.
     */
    public void startAutoPlay() {
        mHandler.removeCallbacks(mTask);
        if (mAutoPlay && mImageView != null) {
            mHandler.postDelayed(mTask, mDelay);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
    }

    private void show(int position) {
        if (mImages.isEmpty()) {
            return;
        }
        mCurrent = position % mImages.size();
        mImageLoader.displayImage(getContext(), mImages.get(mCurrent), mImageView);
        invalidate();
    }

    // 圆点指示器，当前页白色
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mImages.size();
        if (mStyle != BannerConfig.CIRCLE_INDICATOR || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density, gap = 12 * density;
        float x = (getWidth() - gap * (count - 1)) / 2, y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, mPaint);
        }
    }
}
