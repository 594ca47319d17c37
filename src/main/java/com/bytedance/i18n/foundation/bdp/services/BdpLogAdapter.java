/*
 * Maps BDP's four log levels one-to-one onto Logger's d, i, w and e; the enable toggle is accepted
 * but has no effect on output.
 */
package com.bytedance.i18n.foundation.bdp.services;

import com.bytedance.bdp.serviceapi.defaults.log.BdpLogService;
import com.bytedance.common.utility.Logger;

/**
 * 将 BDP 日志转发到 Logger，空参数以空字符串代替。
 */
 final public class BdpLogAdapter implements BdpLogService {

	/**
	 * The flag is ignored, so every level keeps logging whatever BDP requests.
	 */
	@Override
	public void isEnabled(boolean enabled) {

	}

	@Override
	public void d(String tag, String msg) {
		Logger.d(tag == null ? "" : tag, msg == null ? "" : msg);
	}

	@Override
	public void i(String tag, String msg) {
		Logger.i(tag == null ? "" : tag, msg == null ? "" : msg);
	}

	@Override
	public void w(String tag, String msg) {
		Logger.w(tag == null ? "" : tag, msg == null ? "" : msg);
	}

	@Override
	public void e(String tag, String msg) {
		Logger.e(tag == null ? "" : tag, msg == null ? "" : msg);
	}
}
