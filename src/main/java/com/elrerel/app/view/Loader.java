/*
 * Modal loading dialog: each constructor removes the title bar, fills the window with the loader
 * animation layout, and stops outside touches from dismissing it.
 */
package com.elrerel.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.elrerel.app.R;

public class Loader extends Dialog {

    public Loader(Context context) {
        super(context);
        setLoadingDialog();
    }

    public Loader(Context context, int theme) {
        super(context, theme);
        setLoadingDialog();
    }

    protected Loader(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setLoadingDialog();
    }

    /**
     * Requesting no title before setting the content view follows Android's rule that window
     * features be requested before any content is added.
     */
    private void setLoadingDialog(){
        //去掉Dialog的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //得到window对象
        Window window = super.getWindow();
        // 加载动画view
        window.setContentView(R.layout.loader_aimation);

        this.setCanceledOnTouchOutside(false);
    }
}
