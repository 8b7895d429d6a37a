/*
 * Draws a round translucent button with a red arc that shrinks as a countdown runs, and a label in
 * the middle. start() schedules the tick Runnable on the view's own message queue; each tick
 * lowers progress, redraws, reschedules itself while progress is above 1, then reports the new
 * value. stop() is one-way: once stopped, start() does nothing again, and detaching from the
 * window stops it too.
 */
package com.elrerel.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;

/**
 * 圆形倒计时“跳过”按钮：start()后进度从100每30ms减1（约3秒），每步回调onProgress，最后一步为1
 */
public class CountDownProgressView extends View {

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private static final int MAX = 100;
    /**
     * 100 steps of 30 ms: the ticks report 99 down to 1, which is 99 ticks and about 2.97 s in
     * all.
     */
    private static final int INTERVAL = 30;

    private OnProgressListener listener;
    private int progress = MAX;
    private boolean running = false;
    private boolean stopped = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final String text;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress--;
            invalidate();
            // At 2 the tick lowers progress to 1 and stops rescheduling, so the final arc is 1/100
            // of a circle, 3.6 degrees, and 0 is never reached.
            if (progress > 1) {
                postDelayed(this, INTERVAL);
            } else {
                running = false;
            }
            // 先排好下一步再回调，回调里调用stop()可以取消它
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    };

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = context.getString(R.string.countdown_skip);
    }

    public void setProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    // 已在倒计时或已停止时不重复开始
    public void start() {
        // running blocks a second schedule of tick, which would double the speed; stopped makes
        // the view single-use.
        if (running || stopped) return;
        running = true;
        // After a countdown ends without stop(), running is false again, so start() can rerun it;
        // this reset makes the rerun begin at full.
        progress = MAX;
        postDelayed(tick, INTERVAL);
    }

    public void stop() {
        stopped = true;
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here removes pending ticks so no redraws or listener calls happen after the
        // view leaves the window.
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 48 dp; resolveSize keeps it unless the parent forces an exact size or
        // allows less.
        int size = StringUtils.dip2px(getContext(), 48);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        // The ring is an eighth of the radius; for example a 144 px view gives r 72 and a 9 px
        // ring.
        float ring = r / 8;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.RED);
        // Strokes are centred on the path, so insetting by half the stroke keeps the arc inside
        // the filled circle.
        oval.set(cx - r + ring / 2, cy - r + ring / 2, cx + r - ring / 2, cy + r - ring / 2);
        // -90 starts at the top; the sweep is 360 * progress / 100 in float, e.g. progress 50
        // sweeps 180 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
