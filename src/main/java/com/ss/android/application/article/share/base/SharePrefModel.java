package com.ss.android.application.article.share.base;

/**
 * The stored share settings under the name most callers use: ShareConfigHolder.
 */
public final class SharePrefModel {
    private SharePrefModel() {
    }

    public static ShareConfigHolder getInstance() {
        return ShareConfigHolder.getInstance();
    }
}
