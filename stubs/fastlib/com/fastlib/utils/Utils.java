// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
    /** Hex MD5 of the UTF-8 bytes of text, in upper or lower case. */
    public static String getMd5(String text, boolean upperCase) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format(upperCase ? "%02X" : "%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
