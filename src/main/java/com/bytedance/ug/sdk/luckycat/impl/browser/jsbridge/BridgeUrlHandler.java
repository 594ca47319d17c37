/*
 * The contract for turning scheme URLs from the page into native bridge actions.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.net.Uri;

public interface BridgeUrlHandler {
    void handleBridgeUrl(String url);
    boolean isBridgeUri(Uri uri);
    void handleUri(Uri uri);
}
