/*
 * Empty marker interface that config types implement; it declares no methods.
 */
package com.bytedance.i18n.app.config;

public interface ConfigMarker {
}
