/*
 * Empty marker interface; BridgeInitTask looks up its bound service during register.
 */
package com.bytedance.i18n.business.bridge.ui;

public interface ViewMarker {
}
