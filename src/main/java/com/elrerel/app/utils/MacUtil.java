/*
 * Wraps one secure-settings lookup of a device identifier, whose value the platform may scope per
 * app and per user on newer releases.
 */
package com.elrerel.app.utils;

import android.content.Context;
import android.provider.Settings;

public class MacUtil {

    /**
     * 设备号：ANDROID_ID，取不到时为 ""，从不返回 null（FormBody 不收 null）。
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
