package com.bytedance.i18n.business.bridge.tag;

/**
 * Bridge标记类
 */
public interface BridgeTag {
}
