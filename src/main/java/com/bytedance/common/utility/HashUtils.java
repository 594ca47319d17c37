/*
 * Both overloads share one path: the one-argument form passes MD5, and the other digests the UTF-8
 * bytes and maps each byte's two nibbles through a sixteen-character table.
 */
package com.bytedance.common.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex digests of strings: MD5 unless another algorithm ("SHA-1", ...) is named.
 */
public final class HashUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }

    public static String hash(String text) {
        return hash(text, "MD5");
    }

    public static String hash(String text, String algorithm) {
        // Null text gives null, not a digest.
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first, and the mask drops sign bits, so byte -1 (0xff)
                // gives HEX[15] twice, "ff".
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("unknown digest " + algorithm, e);
        }
    }
}
