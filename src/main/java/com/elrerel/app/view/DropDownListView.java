/*
 * ListView that turns a downward drag beginning at the top of the list into a single load request.
 * The touch dispatcher compares each move with the down position; once the list is at its top and
 * the finger has moved more than 40 dp, it shows the header text and calls the listener. Further
 * drags are ignored until onDropDownComplete clears the loading flag and hides the header. Every
 * touch still goes to normal ListView handling, so scrolling keeps working.
 */
package com.elrerel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;

/**
 * 下拉加载更早消息的ListView：在顶部下拉时显示加载头并回调onDropDown一次，
 * onDropDownComplete后收起加载头
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener onDropDownListener;
    private TextView headerTv;
    /**
     * Blocks repeated onDropDown calls, across one or many drags, until onDropDownComplete.
     */
    private boolean loading = false;
    private float downY;
    private int pullDistance;
    // 上次加载的那一页的条数
    private int offset;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the trigger distance and the header padding come from this 40 dp value; the padding
        // is a quarter, 10 dp above and below.
        pullDistance = StringUtils.dip2px(context, 40);
        headerTv = new TextView(context);
        headerTv.setGravity(Gravity.CENTER);
        headerTv.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        headerTv.setText(R.string.waiting);
        headerTv.setVisibility(GONE);
        // 包一层LinearLayout：ListView里GONE的头部仍占高度，外层让它收起为0
        LinearLayout header = new LinearLayout(context);
        header.addView(headerTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // isSelectable false stops the header from being clicked or focused, but it still takes
        // position 0, so item positions reported by the list include it.
        addHeaderView(header, null, false);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        this.onDropDownListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start of each gesture, which later moves are measured against.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from ACTION_DOWN, not the last move, so a drag that starts
                // mid-list and reaches the top counts its full length.
                if (!loading && onDropDownListener != null && isAtTop() && ev.getY() - downY > pullDistance) {
                    loading = true;
                    headerTv.setVisibility(VISIBLE);
                    onDropDownListener.onDropDown();
                }
                break;
        }
        // super is called even after triggering, so the list still scrolls as usual.
        return super.dispatchTouchEvent(ev);
    }

    // 列表已在最顶部
    private boolean isAtTop() {
        // Checks both the first visible position and the first child's top against the padding, so
        // a partly scrolled first row does not count as the top; an empty list does.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    public void onDropDownComplete() {
        loading = false;
        headerTv.setVisibility(GONE);
    }

    public int getHeaderHeight() {
        // UNSPECIFIED specs give the text's natural height plus padding, even while the header is
        // GONE.
        headerTv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return headerTv.getMeasuredHeight();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
