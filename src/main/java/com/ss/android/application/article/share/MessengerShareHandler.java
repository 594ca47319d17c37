/*
 * Sends the base handler's plain-text share intent only to the one package named here.
 */
package com.ss.android.application.article.share;

import com.ss.android.share.IShareSummary;

/**
 * Shares to Messenger.
 */
public class MessengerShareHandler extends ShareHandler {
    @Override
    protected String getTargetPackage(IShareSummary summary) {
        return "com.facebook.orca";
    }
}
