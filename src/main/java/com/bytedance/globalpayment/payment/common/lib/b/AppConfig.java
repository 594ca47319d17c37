package com.bytedance.globalpayment.payment.common.lib.b;

import com.bytedance.globalpayment.payment.common.lib.d.EventLogger;
import com.bytedance.globalpayment.payment.common.lib.enums.Region;

import java.util.Map;

/**
 * The SDK's configuration as its services read it, made from the app's PaymentConfig.
 */
public class AppConfig extends com.bytedance.globalpayment.payment.common.lib.config.AppConfig {
    public EventLogger eventLogger;
    public String baseUrl;
    public String settingsUrl;
    public boolean isTestEnv;
    public boolean isBoe;
    public Region region;
    public Map<String, String> extraHeaders;
}
