package com.ss.android.application.article.share;

import android.app.Activity;

import com.ss.android.share.IShareSummary;

/**
 * Shares to WhatsApp (types 3, 30 and 31). WhatsApp may come back to the proxy with a new intent
 * instead of a result: the share in progress ends there.
 */
public class WhatsAppShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return "com.whatsapp";
    }

    public void handleNewIntent(Activity activity) {
        finish(activity, ShareManager.Companion.getInstance().getCurrentSummary(), null, true);
    }
}
