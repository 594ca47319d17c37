/*
 * Builds an ACTION_VIEW intent for the share URL instead of the base send intent. No package is
 * set, so any app that handles the link can open it.
 */
package com.ss.android.application.article.share;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.share.IShareSummary;

/**
 * Opens the shared link in the browser (type 27).
 */
public class WebShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return null;
    }

    @Override
    protected Intent buildIntent(IShareSummary summary) {
        // Only the URL is used; the title and the text extras are left out.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(summary.getShareUrl()));
    }
}
