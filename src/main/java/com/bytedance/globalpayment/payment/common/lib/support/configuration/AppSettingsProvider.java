package com.bytedance.globalpayment.payment.common.lib.support.configuration;

import android.content.Context;

import com.bytedance.globalpayment.payment.common.lib.config.AppConfig;
import com.bytedance.globalpayment.payment.common.lib.d.AppInfoProvider;
import com.bytedance.globalpayment.payment.common.lib.e.AppInfo;

/**
 * What the app hands the payment SDK: its context, its info and the SDK's configuration.
 */
public interface AppSettingsProvider {
    Context getContext();

    AppConfig getAppConfig();

    AppInfo getAppInfo();

    AppInfoProvider getAppInfoProvider();
}
