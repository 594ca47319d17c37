package com.bytedance.i18n.business.bridge.tag;

/**
 * Empty marker; BridgeInitTask.register looks up its ServiceFactory binding by this type.
 */
public interface ResultTag {
}
