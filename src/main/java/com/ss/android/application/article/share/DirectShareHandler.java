package com.ss.android.application.article.share;

import com.ss.android.share.IShareSummary;

/**
 * Shares straight to a WhatsApp chat (type 34).
 */
public class DirectShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return "com.whatsapp";
    }
}
