package com.ss.android.application.article.share;

import com.ss.android.share.IShareSummary;

/**
 * Reports a share that the proxy page ended, when a reporter is bound.
 */
public interface IShareResultReporter {
    void report(IShareSummary summary);
}
