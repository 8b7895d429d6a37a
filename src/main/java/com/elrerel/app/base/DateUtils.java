/*
 * Converts between second-based unix timestamps and text: it formats a stored timestamp string and
 * reads the current time in whole seconds.
 */
package com.elrerel.app.base;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 秒级时间戳（字符串）按 pattern 格式化，用本机时区。
     */
    public static String timestampToString(String timestamp, String pattern) {
        // Seconds are multiplied by 1000 because Date takes milliseconds; a string that is not a
        // number throws NumberFormatException.
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(timestamp) * 1000));
    }

    /**
     * 当前时间，单位秒（微信支付要 10 位）。
     */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
