package com.ss.android.application.article.share.common;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Helpers for share links, with the application context captured when the class loads.
 */
public final class ShareUrlUtils {
    public static Application appContext = GlobalState.application;

    public static boolean isShortUrlCreate(String shortUrl) {
        // A plain substring test, so the marker can sit anywhere in the string; a null argument
        // throws.
        return shortUrl.contains("/short_url/create");
    }
}
