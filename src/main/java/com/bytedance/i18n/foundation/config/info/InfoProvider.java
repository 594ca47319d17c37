package com.bytedance.i18n.foundation.config.info;

/**
 * 通用信息获取接口。
 */
public interface InfoProvider {
	/**
	 * 当前模块是否启用。
	 */
	boolean isEnabled();

	/**
	 * 返回设备标识。
	 */
	String getDeviceId();

	/**
	 * 返回所在区域代码。
	 */
	String getRegion();

	/**
	 * 返回用户语言配置。
	 */
	String getLanguage();
}
