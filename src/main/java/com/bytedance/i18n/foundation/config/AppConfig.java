package com.bytedance.i18n.foundation.config;

import android.app.Application;

/**
 * 应用基础配置接口：集中管理上下文与环境信息。
 */
public interface AppConfig {
    /**
     * 获取宿主提供的 Application。
     */
    Application getApplication();

    /**
     * 是否为调试模式。
     */
    boolean isDebugMode();

    /**
     * 是否为测试环境。
     */
    boolean isTestEnv();

    /**
     * 获取配置的端口号。
     */
    int getPort();

    /**
     * 获取主机地址。
     */
    String getHost();

    /**
     * 获取应用标识名。
     */
    String getAppName();

    /**
     * 获取渠道号。
     */
    String getChannel();

    /**
     * 获取默认重试次数。
     */
    int getRetryCount();

    /**
     * 获取默认超时时间（毫秒）。
     */
    long getTimeoutMillis();
}
