// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (not served by any registry here): a dialog listing the options; 确定 reports onOptionPicked(index, item).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the items as a single-choice list in an AlertDialog with 取消 and 确定 buttons, unlike
 * AndroidPicker's OptionPicker, which shows a scrolling wheel; the listener hears only the item
 * ticked when 确定 is pressed.
 */
public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity mActivity;
    private final List<String> mItems;
    private OnOptionPickListener mListener;
    private int mSelected;
    private int mTextSize = 16;

    public OptionPicker(Activity activity, List<String> items) {
        mActivity = activity;
        mItems = items;
    }

    // 滚轮上下各显示几项；列表一次显示全部，故不用
    public void setOffset(int offset) {
    }

    public void setSelectedIndex(int index) {
        mSelected = index;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    public void show() {
        final int[] picked = {mSelected < mItems.size() ? mSelected : 0};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_list_item_single_choice, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(mTextSize);
                return tv;
            }
        };
        new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(adapter, picked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked[0] = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onOptionPicked(picked[0], mItems.get(picked[0]));
                        }
                    }
                })
                .show();
    }
}
