package com.bytedance.globalpayment.payment.common.lib.config;

/**
 * What the payment pages read of the SDK's configuration.
 */
public class AppConfig {
    public String deviceId;
}
