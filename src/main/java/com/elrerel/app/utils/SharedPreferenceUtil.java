/*
 * Typed wrapper over one private preferences file: sendData picks the storage type from the
 * value's runtime class, and receiveData picks the read type from the default's class. A key must
 * always be written and read with the same kind, since reading a key stored as a string with an
 * Integer default makes the platform throw ClassCastException. getUserBean reads the saved user
 * JSON through GsonUtil.
 */
package com.elrerel.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrerel.app.bean.UserBean;
import com.elrerel.app.utils.http.GsonUtil;

/**
 * 所有设置都存在同一个 SharedPreferences 文件里。
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "elrerel";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存：Integer、Boolean，其余都存成字符串。
     */
    public static void sendData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Anything else, including Long, Float and null, is stored as text: null becomes the
            // four-character string "null" and 5L becomes "5", so such keys must be read back with
            // a String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously; the in-memory value is visible to the next
        // receiveData call at once.
        editor.apply();
    }

    /**
     * 按默认值的类型读取，没有存过就返回默认值。
     */
    public static Object receiveData(Context context, String key, Object defValue) {
        SharedPreferences sp = getSp(context);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        }
        // Any other default, such as 2.5f, makes this cast throw ClassCastException; a null
        // default returns null for a missing key.
        return sp.getString(key, (String) defValue);
    }

    /**
     * 保存的 "userinfo"（UserBean 的 JSON），没有或读不了时返回 null。
     */
    public static UserBean getUserBean(Context context) {
        String json = getSp(context).getString("userinfo", "");
        if (json.length() == 0) {
            return null;
        }
        // A missing key and unparseable JSON both give null, so callers cannot tell the two apart.
        return GsonUtil.parseGson(json, UserBean.class);
    }
}
