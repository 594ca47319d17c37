/*
 * Narrows the shared provider's getAppConfig to this library's AppConfig subclass, which adds
 * fields such as baseUrl and region.
 */
package com.bytedance.globalpayment.payment.common.lib.f.b;

import com.bytedance.globalpayment.payment.common.lib.b.AppConfig;

public interface AppSettingsProvider extends com.bytedance.globalpayment.payment.common.lib.support.configuration.AppSettingsProvider {
    @Override
    AppConfig getAppConfig();
}
