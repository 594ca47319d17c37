/*
 * One null-tolerant check: null and "" both count as empty.
 */
package com.bytedance.common.utility;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
