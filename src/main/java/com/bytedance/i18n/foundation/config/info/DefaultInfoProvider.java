/*
 * Reports the module as disabled and returns an empty string for device id, region and language,
 * with no lookup.
 */
package com.bytedance.i18n.foundation.config.info;

/**
 * 默认信息提供者。
 */
final public class DefaultInfoProvider implements InfoProvider {
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public String getDeviceId() {
		return "";
	}

	@Override
	public String getRegion() {
		return "";
	}

	@Override
	public String getLanguage() {
		return "";
	}
}
