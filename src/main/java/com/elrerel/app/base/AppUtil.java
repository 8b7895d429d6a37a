/*
 * Holds one helper that shows a short toast through the application context rather than the
 * caller's own context.
 */
package com.elrerel.app.base;

import android.content.Context;
import android.widget.Toast;

public class AppUtil {

    /**
     * 短提示。用 application context，界面随后 finish 时提示仍会显示。
     */
    public static void showToastExit(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
