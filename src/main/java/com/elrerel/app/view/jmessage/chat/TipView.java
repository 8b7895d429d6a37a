/*
 * Builder collects the container, the screen point and the items. create() runs the constructor,
 * which builds the item bar, measures it, places it inside the container and attaches the overlay
 * at once. An item tap removes the overlay, reports the title and index through onItemClick, then
 * calls dismiss.
 */
package com.elrerel.app.view.jmessage.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrerel.app.base.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按消息弹出的菜单（如“复制”）：盖满container的透明层，菜单条的上边中点在(x, y)（屏幕坐标）。
 * 点菜单项或点外面都会移除自己，然后回调dismiss()
 */
public class TipView extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(String item, int itemPosition);

        void dismiss();
    }

    private ViewGroup container;
    private OnItemClickListener listener;

    /**
     * Private, so instances come only from Builder.create; the constructor attaches the view
     * itself, so building one also shows it.
     */
    private TipView(Context context, ViewGroup container, int x, int y, List<TipItem> items, OnItemClickListener listener) {
        super(context);
        this.container = container;
        this.listener = listener;
        int pad = StringUtils.dip2px(context, 10);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xDD333333);
        for (int i = 0; i < items.size(); i++) {
            final String title = items.get(i).getTitle();
            // Copied into final locals so that each click handler keeps its own title and index.
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is removed before the callbacks run, so the listener finds the
                    // menu already gone.
                    remove();
                    if (TipView.this.listener != null) {
                        TipView.this.listener.onItemClick(title, position);
                    }
                    dismiss();
                }
            });
            bar.addView(tv);
        }
        // 屏幕坐标换成container内的坐标，菜单条水平居中于x，并限制在container内
        int[] loc = new int[2];
        container.getLocationOnScreen(loc);
        // Measured with UNSPECIFIED specs before any layout pass, so its natural size is known in
        // time to place it.
        bar.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = bar.getMeasuredWidth(), h = bar.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Example: x 500, container at screen x 0, bar width 200 and container width 1080 give
        // min(400, 880) = 400. With x 50 the result is min(-50, 880) = -50, which is raised to 0.
        lp.leftMargin = Math.max(0, Math.min(x - loc[0] - w / 2, container.getWidth() - w));
        // y is the bar's top edge, and it is clamped so the bar's bottom stays inside the
        // container's height.
        lp.topMargin = Math.max(0, Math.min(y - loc[1], container.getHeight() - h));
        addView(bar, lp);
        // 点外面关闭
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                dismiss();
            }
        });
        // The MATCH_PARENT overlay sits over the whole container, so it catches every tap there
        // while the menu is shown.
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void remove() {
        container.removeView(this);
    }

    private void dismiss() {
        if (listener != null) {
            listener.dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private ViewGroup container;
        private int x;
        private int y;
        private List<TipItem> items = new ArrayList<>();
        private OnItemClickListener listener;

        public Builder(Context context, ViewGroup container, int x, int y) {
            this.context = context;
            this.container = container;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(TipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        // 创建并直接显示
        public TipView create() {
            // Each call builds and attaches a new overlay, so calling it twice shows two menus.
            return new TipView(context, container, x, y, items, listener);
        }
    }
}
