/*
 * Title bar that builds itself in the constructor. It inflates its layout into this FrameLayout,
 * looks up the back button, the title and the two right buttons, and applies the XML attributes
 * once. After that, the four getters expose those child views so each screen can set listeners or
 * change text at run time.
 */
package com.elrerel.app.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elrerel.app.R;

/**
 * 每个界面顶部的标题栏：左边返回按钮，中间标题，右边文字按钮或图片按钮。
 * 标题、右边文字、右边图片、返回按钮是否显示由布局里的属性决定（attrs_topbar.xml）。
 * 点击由界面自己设置，onClick 里按 topbar_left_ibtn / topbar_right_btn / topbar_right_ibtn 区分。
 */
public class MyTopBar extends FrameLayout {

    private ImageButton leftBtnImage;
    private Button rightBtnText;
    private ImageButton rightBtnImage;
    private TextView titleTv;

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root, the layout's children join this FrameLayout directly, which is why
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_topbar, this);
        leftBtnImage = (ImageButton) findViewById(R.id.topbar_left_ibtn);
        rightBtnText = (Button) findViewById(R.id.topbar_right_btn);
        rightBtnImage = (ImageButton) findViewById(R.id.topbar_right_ibtn);
        titleTv = (TextView) findViewById(R.id.topbar_title_tv);

        // Attributes are read only in this constructor; any later change goes through the getters.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTopBar);
        // A missing title attribute gives null, which leaves the title blank.
        titleTv.setText(a.getString(R.styleable.MyTopBar_title));
        // 右边的按钮只有给了文字或图片才显示
        String rightText = a.getString(R.styleable.MyTopBar_rightText);
        if (!TextUtils.isEmpty(rightText)) {
            rightBtnText.setText(rightText);
            rightBtnText.setVisibility(VISIBLE);
        }
        // Text and image are checked separately, so a layout that gives both shows both right
        // buttons.
        Drawable rightImage = a.getDrawable(R.styleable.MyTopBar_rightImage);
        if (rightImage != null) {
            rightBtnImage.setImageDrawable(rightImage);
            rightBtnImage.setVisibility(VISIBLE);
        }
        // The default of true keeps the back button visible unless a layout sets showLeft to
        // false.
        if (!a.getBoolean(R.styleable.MyTopBar_showLeft, true)) {
            leftBtnImage.setVisibility(GONE);
        }
        // Recycled after the last read; the array must not be used after this point.
        a.recycle();
    }

    public ImageButton getLeftBtnImage() {
        return leftBtnImage;
    }

    public Button getRightBtnText() {
        return rightBtnText;
    }

    public ImageButton getRightBtnImage() {
        return rightBtnImage;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}
