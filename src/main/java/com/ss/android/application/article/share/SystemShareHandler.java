package com.ss.android.application.article.share;

import android.content.Intent;

import com.ss.android.share.IShareSummary;

/**
 * Shares through the system share sheet, where the user picks the app.
 */
public class SystemShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return null;
    }

    @Override
    protected Intent buildIntent(IShareSummary summary) {
        return Intent.createChooser(super.buildIntent(summary), summary.getShareTitle());
    }
}
