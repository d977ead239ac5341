/*
 * Hashes text, encoded in the given charset, to lowercase hexadecimal MD5.
 */
package com.wx.onekeysdk.proxy.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 按charset编码后取MD5，返回小写16进制
     */
    public static String encodeString(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte such as -1 into 255, which prints as "ff". %02x
                // pads 10 to "0a", so the result is always 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            MLog.e("WX", "MD5Utils-->" + e);
            // Any failure, such as an unknown charset name, yields "".
            return "";
        }
    }
}
