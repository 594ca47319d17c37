/*
 * Receives show, hide and retry callbacks, none with arguments or results.
 */
package com.ss.android.buzz.articledetail.status;

public interface ArticleDetailStatusListener {
    void onHide();

    void onRetry();

    void onShow();
}
