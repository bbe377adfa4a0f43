package com.quararen.base.config.httpconver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The backend sends a response's data as standard Base64 of its JSON text.
 */
public class EncryptUtil {

    public static String decrypt(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
