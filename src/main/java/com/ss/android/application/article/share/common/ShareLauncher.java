package com.ss.android.application.article.share.common;

import android.app.Activity;

public interface ShareLauncher {
    /**
     * The outcome is reported to shareResultListener through onComplete or onError.
     */
    void launch(Activity activity, String str, ShareResultListener shareResultListener, boolean isCopyUrl);

}
