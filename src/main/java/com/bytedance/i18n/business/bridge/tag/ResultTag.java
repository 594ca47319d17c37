package com.bytedance.i18n.business.bridge.tag;

import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONObject;

/**
 * The common bridge module that picks, crops and uploads a picture for a page ("app.openGallery");
 * BridgeInitTask registers its bound module at start-up.
 */
public interface ResultTag {
    void openGallery(BridgeContext bridgeContext, JSONObject params);
}
