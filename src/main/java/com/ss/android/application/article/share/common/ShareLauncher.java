package com.ss.android.application.article.share.common;

import android.app.Activity;

public interface ShareLauncher {
    /**
     * The outcome is reported to shareResultListener through onComplete or onShortUrl.
     */
    void launch(Activity activity, String url, ShareResultListener shareResultListener, boolean isCopyUrl);

}
