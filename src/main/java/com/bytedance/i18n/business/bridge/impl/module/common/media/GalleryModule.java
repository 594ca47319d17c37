package com.bytedance.i18n.business.bridge.impl.module.common.media;

import com.bytedance.i18n.business.bridge.tag.ResultTag;
import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONObject;

/**
 * The module the bridge index names for "app.openGallery": the open-gallery module
 * ({@link MediaOpenGalleryBridge}).
 */
public interface GalleryModule extends ResultTag {
    @Override
    void openGallery(BridgeContext bridgeContext, JSONObject params);
}
