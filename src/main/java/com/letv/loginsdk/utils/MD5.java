/*
 * Hashes the UTF-8 bytes of the text with the platform MD5 digest. Each of the 16 result bytes is
 * printed as two lower-case hex digits, giving 32 characters.
 */
package com.letv.loginsdk.utils;

import java.security.MessageDigest;

public class MD5 {

    /** lower-case hex MD5 of the UTF-8 text; "" for null */
    public static String MD5Encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes a negative byte such as -1 print as "ff" rather than as
                // a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
