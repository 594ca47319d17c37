package com.ss.android.application.article.share;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.share.IShareSummary;

/**
 * Shares by email: a new mail with the title as subject and the link as text.
 */
public class EmailShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return null;
    }

    @Override
    protected Intent buildIntent(IShareSummary summary) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, summary.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareText(summary));
        return intent;
    }
}
