/*
 * Builds its whole UI in code: a row of six bordered boxes above a four-by-three keypad, with each
 * key tagged with its index in keys. One click handler uses the tag to append a digit, delete one
 * or ignore the tap, keeps the digits in a StringBuilder and redraws the boxes as dots.
 */
package com.elrerel.app.view.passward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrerel.app.R;
import com.elrerel.app.base.StringUtils;

/**
 * 6位数字密码输入：六个密码格加数字键盘。输满6位回调inputFinish，回调之后清空，可再次输入
 */
public class SetPasswordView extends LinearLayout implements View.OnClickListener {

    private static final int LENGTH = 6;

    /**
     * The boxes show only dots; the digits themselves are kept in password.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinish;

    public SetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 密码格
        LinearLayout boxRow = new LinearLayout(context);
        int pad = StringUtils.dip2px(context, 16);
        boxRow.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(StringUtils.dip2px(context, 1), Color.GRAY);
            box.setBackground(border);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            boxes[i] = box;
            boxRow.addView(box, new LayoutParams(0, StringUtils.dip2px(context, 44), 1));
        }
        addView(boxRow);
        // 数字键盘：1-9，空，0，删除
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", context.getString(R.string.ly_delete)};
        for (int r = 0; r < 4; r++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                TextView key = new TextView(context);
                key.setText(keys[r * 3 + c]);
                // Example: row 3, column 2 gives tag 11, the delete key; row 3, column 0 gives 9,
                // the blank key.
                key.setTag(r * 3 + c);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(20);
                key.setTextColor(Color.BLACK);
                key.setBackgroundColor(0xFFF2F2F2);
                key.setOnClickListener(this);
                LayoutParams lp = new LayoutParams(0, StringUtils.dip2px(context, 52), 1);
                // Margins of 1 pixel, not dp, leave thin gaps where the white background shows
                // through as grid lines.
                lp.setMargins(1, 1, 1, 1);
                keyRow.addView(key, lp);
            }
            addView(keyRow);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == 11) {
            if (password.length() > 0) password.deleteCharAt(password.length() - 1);
        } else if (index != 9 && password.length() < LENGTH) {
            password.append(((TextView) v).getText());
        }
        showBoxes();
        if (password.length() == LENGTH) {
            // Read the digits with getStrPassword inside inputFinish, because they are cleared
            // once it returns.
            if (onFinish != null) onFinish.inputFinish();
            // 回调已读取密码，清空以便再次输入
            password.setLength(0);
            showBoxes();
        }
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * Holds fewer than six digits at all times except during the inputFinish callback.
     */
    public String getStrPassword() {
        return password.toString();
    }
}
