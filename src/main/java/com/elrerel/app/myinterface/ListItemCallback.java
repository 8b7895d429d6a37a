/*
 * One-method callback through which a list adapter passes a clicked child view up to the list's
 * owner.
 */
package com.elrerel.app.myinterface;

import android.view.View;

/**
 * 列表项里的控件点击，交给界面处理。
 */
public interface ListItemCallback {
    void callbakClick(View v);
}
