package com.ss.android.utils.kit.string;

import com.bytedance.common.utility.DigestUtils;

/**
 * The MD5 hex digest of a string, as DigestUtils makes it.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
