package com.ss.android.application.article.share;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.share.IShareSummary;

/**
 * Shares by text message: a new message holding the title and the link.
 */
public class SmsShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return null;
    }

    @Override
    protected Intent buildIntent(IShareSummary summary) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", shareText(summary));
        return intent;
    }
}
