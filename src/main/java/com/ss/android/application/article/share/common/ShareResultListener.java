package com.ss.android.application.article.share.common;

public interface ShareResultListener {
    void onComplete();

    /**
     * Failure path carrying a message; onComplete is the success counterpart.
     */
    void onError(String str);

}
