/*
 * Contract through which payment modules reach shared services: executors, HTTP sending,
 * networking, settings, app settings, event tracking and separate IAP and e-commerce loggers, plus
 * an initialize step.
 */
package com.bytedance.globalpayment.payment.common.lib.f;

import com.bytedance.globalpayment.payment.common.lib.f.b.AppSettingsProvider;
import com.bytedance.globalpayment.payment.common.lib.f.b.ExecutorProvider;
import com.bytedance.globalpayment.payment.common.lib.f.b.HttpSender;
import com.bytedance.globalpayment.payment.common.lib.f.b.Logger2;
import com.bytedance.globalpayment.payment.common.lib.f.b.NetworkClient;
import com.bytedance.globalpayment.payment.common.lib.f.b.SettingsManager;
import com.bytedance.globalpayment.payment.common.lib.f.b.TrackerRegistry;

// 功能模块/服务的统一接口、模块之间信息统一
public interface PaymentService {

    /**
     * In PaymentServiceManager this builds the settings manager and installs the app's event
     * logger, so it belongs before events are logged.
     */
    void initialize();

    ExecutorProvider getExecutorProvider();

    HttpSender getHttpSender();

    // 日志
    Logger2 getIapLogger();

    Logger2 getEcommerceLogger();

    NetworkClient getNetworkClient();

    SettingsManager getSettingsManager();

    AppSettingsProvider getAppSettingsProvider();

    // 日志上报
    TrackerRegistry getTrackerRegistry();
}
