package com.bytedance.i18n.business.bridge.params;

import com.bytedance.sdk.bridge.model.BridgeContext;

/**
 * The common bridge module that opens a route for a page ("app.openSchema"); BridgeInitTask
 * registers its bound module at start-up.
 */
public interface BridgeTaskMarker {
    void openSchema(BridgeContext bridgeContext, String schema, boolean ifNeedLogin, BridgeParams params);
}
