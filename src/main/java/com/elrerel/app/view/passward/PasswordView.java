/*
 * Extends the keypad password input with a header row inflated above the boxes; the cancel icon
 * and the forget-password text are exposed through getters so the host can attach its own click
 * handling.
 */
package com.elrerel.app.view.passward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.app.R;

/**
 * 支付密码框：在SetPasswordView上面加一行取消按钮、标题和“忘记密码”
 */
public class PasswordView extends SetPasswordView {

    private ImageView cancelImg;
    private TextView forgetTv;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View top = LayoutInflater.from(context).inflate(R.layout.view_password_top, this, false);
        // Index 0 puts the header above the box row and keypad that the superclass constructor has
        // already added.
        addView(top, 0);
        cancelImg = (ImageView) top.findViewById(R.id.pswd_cancel_img);
        forgetTv = (TextView) top.findViewById(R.id.pswd_forget_tv);
    }

    public ImageView getCancelImageView() {
        return cancelImg;
    }

    public TextView getForgetTextView() {
        return forgetTv;
    }
}
