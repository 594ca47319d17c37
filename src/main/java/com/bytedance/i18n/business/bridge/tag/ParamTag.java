package com.bytedance.i18n.business.bridge.tag;

import com.bytedance.sdk.bridge.model.BridgeContext;

/**
 * The bridge module that opens the photo viewer on a page's images ("app.browseImage").
 */
public interface ParamTag {
    void openImageViewerForUrl(BridgeContext bridgeContext, String imageList, int index);
}
