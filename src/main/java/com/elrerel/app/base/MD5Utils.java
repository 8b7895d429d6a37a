/*
 * Turns an MD5 digest of raw bytes into hex text; StringUtils.MD5 passes UTF-8 text through it.
 */
package com.elrerel.app.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 字节的 MD5，32 位小写十六进制。
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : md) {
                // Masking with 0xff maps a negative byte to 0..255, and %02x pads to two digits,
                // so byte 0x0a becomes "0a" and the result is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown as an
            // unchecked one.
            throw new RuntimeException(e);
        }
    }
}
