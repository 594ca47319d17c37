package com.bytedance.i18n.business.bridge.api.module.common.clipboard;

/**
 * The common bridge module that sets the clipboard ("device.setClipboardData"); BridgeInitTask
 * registers its bound module at start-up.
 */
public interface BridgeSignalMarker {
}
