/*
 * Gives the folder for cached share files and reports whether preloading into it is switched on.
 */
package com.ss.android.application.article.share.common;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

import java.io.File;

public final class ShareCache {
    public static final String cachePath;
    public static final ShareCache INSTANCE = new ShareCache();

    static {
        StringBuilder sb = new StringBuilder();
        File externalFilesDir = GlobalState.application.getExternalFilesDir(null);
        // The path is built once, when the class loads, from the app's external files folder, and
        // ends in a separator plus share_cache/.
        cachePath = sb.append(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null).append(File.separator).append("share_cache/").toString();
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * The remote test config is read again on every call, so the result can change while the app
     * runs.
     */
    public boolean isEnabled() {
        return com.ss.android.application.article.share.refactor.config.ShareTransformerConfig.INSTANCE.getShareTestConfig().getValue().getPreloadEnabled();
    }
}
