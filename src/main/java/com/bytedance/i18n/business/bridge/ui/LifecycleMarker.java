/*
 * Empty marker interface that declares no members.
 */
package com.bytedance.i18n.business.bridge.ui;

public interface LifecycleMarker {
}
