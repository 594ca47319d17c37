/*
 * Bridge contract whose downloadImage takes a context, an image URL, and success and failure
 * messages.
 */
package com.bytedance.i18n.business.bridge.tag;

import com.bytedance.sdk.bridge.model.BridgeContext;

/**
 * Bridge标记类
 */
public interface BridgeTag {
    void downloadImage(BridgeContext bridgeContext, String url, String successMsg, String failedMsg);
}
