/*
 * Constant ConfigMarker default: enabled is true and the label is empty.
 */
package com.bytedance.i18n.foundation.config;

/**
 * 默认配置实现。
 */
 final public class DefaultConfig implements ConfigMarker {
	public final boolean enabled = true;
	public final String label = "";
}
