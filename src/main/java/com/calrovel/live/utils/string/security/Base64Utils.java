package com.calrovel.live.utils.string.security;

import android.util.Base64;

/** Base64 text as the IM system messages carry it. */
public class Base64Utils {

    /** Whether the text, line breaks aside, is non-empty standard Base64. */
    public static boolean isBase64(String text) {
        String s = text.replaceAll("\\s", "");
        return !s.isEmpty() && s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]*={0,2}");
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
