package com.bytedance.i18n.business.bridge.marker;

/**
 * Bridge标记类
 */
public interface BridgeMarker {
}
