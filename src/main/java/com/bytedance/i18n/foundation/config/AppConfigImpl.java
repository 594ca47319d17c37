/*
 * Holds in-code values behind AppConfig, and each getter returns its field as-is with no lookup or
 * validation.
 */
package com.bytedance.i18n.foundation.config;

import android.app.Application;

/**
 * 默认配置实现。
 */
 final public class AppConfigImpl implements AppConfig {
	public final Application application = new Application();
	/**
	 * Public and mutable, so isDebugMode and isTestEnv return whatever was last assigned, starting
	 * from false.
	 */
	public boolean debugMode = false;
	public boolean testEnv = false;
	public final boolean secure = true;
	public final int port = 1342;
	public final int keepAliveSeconds = 300;
	public final String host = "";
	public final String appName = "";
	public final String channel = "";
	public final String defaultHost = "sdk-host.example";
	/**
	 * retryCount and timeoutMillis are non-final and stay at zero until a caller assigns them, so
	 * getTimeoutMillis returns 0 by default.
	 */
	public int retryCount = 0;
	public long timeoutMillis = 0L;

	@Override
	public Application getApplication() {
		return application;
	}

	@Override
	public boolean isDebugMode() {
		return debugMode;
	}

	@Override
	public boolean isTestEnv() {
		return testEnv;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public String getAppName() {
		return appName;
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public long getTimeoutMillis() {
		return timeoutMillis;
	}
}
