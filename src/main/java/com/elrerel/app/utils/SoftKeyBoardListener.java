/*
 * Infers keyboard visibility from changes in the window's visible frame height, checked on every
 * global layout pass of the decor view. The anonymous observer keeps the last accepted height and
 * reports only jumps larger than 200 px, so smaller changes are ignored. No removal method is
 * offered, so the observer stays attached as long as the decor view does.
 */
package com.elrerel.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起：根布局可见高度变小超过 200px 算弹出，变回来算收起，高度单位 px。
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 上一次的可见高度
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout pass only records a baseline, so if the keyboard is already
                // open then, its closing is reported as a hide while the opening never was.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: baseline 1800, keyboard opens to 1000, difference 800 > 200 reports
                // keyBoardShow(800) and 1000 becomes the baseline; returning to 1800 reports
                // keyBoardHide(800).
                if (visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                    // The baseline moves only on a reported change, so a run of small shrinks adds
                    // up until one reading differs from the stored value by more than 200.
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }
}
