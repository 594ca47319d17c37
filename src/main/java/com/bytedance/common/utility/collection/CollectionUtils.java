package com.bytedance.common.utility.collection;

import java.util.Collection;

/**
 * Checks on collections that may be null.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
