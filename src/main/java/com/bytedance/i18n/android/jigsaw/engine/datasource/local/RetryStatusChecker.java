package com.bytedance.i18n.android.jigsaw.engine.datasource.local;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Checks whether a status code is one of the listed codes.
 */
public final class RetryStatusChecker {

    public static final List<Integer> retryableCodes = CollectionsKt.listOf(new Integer[]{82, 408});

    public final boolean isRetryable(int status) {
        // The int is boxed to Integer, and contains compares by equals, so entries match by value.
        return retryableCodes.contains(status);
    }

    public static final RetryStatusChecker instance = new RetryStatusChecker();
}
