/*
 * A ConfigMarker implementation with a single public mutable name field.
 */
package com.bytedance.i18n.app.config;

public final class DefaultConfig implements ConfigMarker {
    public String name = "";
}
