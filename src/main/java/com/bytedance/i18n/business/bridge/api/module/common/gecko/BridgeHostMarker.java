package com.bytedance.i18n.business.bridge.api.module.common.gecko;

/**
 * The common bridge module that updates a Gecko channel ("app.geckoUpdate"); BridgeInitTask
 * registers its bound module at start-up.
 */
public interface BridgeHostMarker {
}
