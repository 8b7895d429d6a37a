/*
 * Static string helpers used across the app: empty checks, hashing and Base64, password and
 * nickname checks, money formatting, package lookups, dp-to-pixel conversion and percent-encoding
 * of non-ASCII URL characters.
 */
package com.elrerel.app.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class StringUtils {

    /**
     * Only null and length 0 count as empty; a string of spaces is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * UTF-8 字符串的 MD5，32 位小写。
     */
    public static String MD5(String str) {
        return MD5Utils.getMessageDigest(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 版本名（versionName），调用处会当作 double 解析，所以应是 "1.0" 这样的数字。
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    /**
     * UTF-8 字节的 Base64，不换行。
     */
    public static String toBase64_encdoe(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 密码规则：6-16 位，只含字母和数字，且两者都有。
     */
    public static boolean testPwsd(String pwsd) {
        // The two lookaheads require at least one digit and one letter: "abc123" passes, "abcdef"
        // fails for lack of a digit, and "abc12" fails on length.
        return pwsd.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    }

    /**
     * 金额保留两位小数，小数点总是 '.'，不分组（结果还会被 Double.parseDouble 解析）。
     */
    public static String formatNumber(double number) {
        // Locale.US fixes the decimal point: 3.456 gives "3.46" and 1234.5 gives "1234.50".
        return String.format(Locale.US, "%.2f", number);
    }

    /**
     * 是否安装了某个应用。
     */
    public static boolean isApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 微信支付的随机串，32 位。
     */
    public static String genNonceStr() {
        // A random UUID has 32 hex digits once its four hyphens are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5, where plain truncation would give 4.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 昵称里有字母、数字、下划线、汉字以外的字符时返回 true。
     */
    public static boolean specificSymbol(String str) {
        // Without the UNICODE_CHARACTER_CLASS flag, \w matches only ASCII letters, digits and
        // underscore; an empty string matches, so it returns false.
        return !str.matches("^[\\w\\u4e00-\\u9fa5]*$");
    }

    /**
     * 把网址里的非 ASCII 字符换成 UTF-8 的 %XX，其余不动。
     */
    public static String toUTF8(String url) {
        StringBuilder sb = new StringBuilder();
        // The loop steps by code point rather than by char, so a surrogate pair is encoded as one
        // character instead of as two broken halves.
        for (int i = 0; i < url.length(); ) {
            int cp = url.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (cp < 0x80) {
                sb.append(ch);
            } else {
                try {
                    // URLEncoder writes one %XX group per UTF-8 byte, so a CJK character becomes
                    // three groups.
                    sb.append(URLEncoder.encode(ch, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(ch);
                }
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
