// Stand-in for SmartRefreshLayout 1.1.x (not served by any registry here): wraps one content view; a pull down at its top calls onRefresh, a pull up at its end calls onLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing, mLoading;
    private final int mTouchSlop;
    private final int mTrigger;     // content offset (half the finger's travel) that starts a refresh / load
    private float mDownY;
    private int mDrag;              // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (50 * getResources().getDisplayMetrics().density);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    // 拖动方向：内容在顶部时下拉，内容到底时上拉
    private void decide(View content, float dy) {
        if (mDrag != 0) {
            return;
        }
        if (dy > mTouchSlop && !content.canScrollVertically(-1) && mRefreshListener != null) {
            mDrag = 1;
        } else if (dy < -mTouchSlop && !content.canScrollVertically(1) && mLoadMoreListener != null) {
            mDrag = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            decide(getChildAt(0), ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        View content = getChildAt(0);
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                decide(content, dy);
                content.setTranslationY(mDrag * dy > 0 ? dy / 2 : 0);
                break;
            case MotionEvent.ACTION_UP:
                // The library keeps the content pushed down under its header or footer until
                // finishRefresh or finishLoadMore is called. This stub draws no header and snaps
                // the content back on release. Here those two calls only clear the flags that keep
                // a second refresh or load from starting.
                content.setTranslationY(0);
                if (mDrag == 1 && dy / 2 >= mTrigger && !mRefreshing) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else if (mDrag == -1 && -dy / 2 >= mTrigger && !mLoading) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore(this);
                }
                mDrag = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                mDrag = 0;
                break;
        }
        return true;
    }
}
