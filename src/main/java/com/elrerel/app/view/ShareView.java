/*
 * Bottom-anchored dialog with two share rows and a cancel row; it listens to its own rows and
 * turns a tap into a target index for the caller's listener. A tap is only forwarded when the
 * package check passes, so the listener does not need to check for the app itself.
 */
package com.elrerel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elrerel.app.R;
import com.elrerel.app.base.AppUtil;
import com.elrerel.app.base.StringUtils;

/**
 * 底部分享框：0 = 朋友圈，1 = 微信好友。点击后自己关闭；未安装微信时只提示
 */
public class ShareView extends Dialog implements View.OnClickListener {

    public interface OnShareListener {
        void onShareClick(int i);
    }

    private OnShareListener listener;

    public ShareView(Context context, OnShareListener listener) {
        super(context, R.style.FullDialogStyle);
        this.listener = listener;
        setContentView(R.layout.view_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and wrapped height, together with bottom gravity, make the dialog a sheet
        // along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.share_timeline_tv).setOnClickListener(this);
        findViewById(R.id.share_session_tv).setOnClickListener(this);
        findViewById(R.id.share_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every tap, including cancel and the not-installed case, closes
        // the dialog.
        dismiss();
        int i;
        switch (v.getId()) {
            case R.id.share_timeline_tv:
                i = 0;
                break;
            case R.id.share_session_tv:
                i = 1;
                break;
            default:
                // Cancel, or any other id, only closes the dialog.
                return;
        }
        // listener is used without a null check, so the constructor must be given a non-null one.
        if (StringUtils.isApp(getContext(), "com.tencent.mm")) {
            listener.onShareClick(i);
        } else {
            AppUtil.showToastExit(getContext(), getContext().getString(R.string.wechat_note));
        }
    }
}
