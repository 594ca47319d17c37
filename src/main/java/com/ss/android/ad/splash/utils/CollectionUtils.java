/*
 * Treats a null collection the same as one with no elements.
 */
package com.ss.android.ad.splash.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
