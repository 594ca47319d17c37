/*
 * Builds the SDK's context, configuration, app info and info provider from whatever PaymentConfig
 * the global payment holds. Every getter reads that config again through config() and returns null
 * while it is absent. getAppConfig builds a new AppConfig on each call. getAppInfo instead writes
 * the current ids and network type into the config's own AppInfo and returns that object.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.globalpayment.PaymentProvider;
import com.bytedance.globalpayment.payment.common.lib.b.AppConfig;
import com.bytedance.globalpayment.payment.common.lib.config.PaymentConfig;
import com.bytedance.globalpayment.payment.common.lib.d.AppInfoProvider;
import com.bytedance.globalpayment.payment.common.lib.e.AppInfo;
import com.bytedance.globalpayment.payment.common.lib.f.b.AppSettingsProvider;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.common.applog.AppLog;

/**
 * Reads everything from the PaymentConfig the app initialized the SDK with; null before that.
 */
public class DefaultAppSettingsProvider implements AppSettingsProvider {

    /**
     * Not cached, so every getter sees the config the global payment holds at the moment of the
     * call.
     */
    private PaymentConfig config() {
        return PaymentProvider.getGlobalPayment().getPaymentConfig();
    }

    @Override
    public Context getContext() {
        PaymentConfig config = config();
        return config == null ? null : config.application;
    }

    @Override
    public AppConfig getAppConfig() {
        PaymentConfig config = config();
        if (config == null) {
            return null;
        }
        AppConfig appConfig = new AppConfig();
        // The device id comes from AppLog rather than the config; settingsUrl and isBoe stay at
        // their defaults (null, false).
        appConfig.deviceId = AppLog.getDeviceId();
        appConfig.eventLogger = config.eventLogger;
        appConfig.baseUrl = config.host;
        appConfig.isTestEnv = config.testEnv;
        appConfig.region = config.region;
        // The same map object that config.extraParams refers to is assigned, so later changes to
        // it show up in these headers.
        appConfig.extraHeaders = config.extraParams;
        return appConfig;
    }

    /**
     * The app's info, with its id, name, carrier and current network type filled in.
     */
    @Override
    public AppInfo getAppInfo() {
        PaymentConfig config = config();
        if (config == null || config.appInfo == null) {
            return null;
        }
        // Writes into the config's own AppInfo object, so the values set below stay on it for
        // later readers as well.
        AppInfo appInfo = config.appInfo;
        appInfo.setAid(GlobalState.aid);
        appInfo.setAppName(GlobalState.appName);
        appInfo.setCarrier(GlobalState.carrier);
        // Reads config.application, so appInfo being set with no application fails here; a missing
        // connectivity service only leaves the network unknown.
        ConnectivityManager cm = (ConnectivityManager) config.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives "none"; otherwise the lowercased
        // type name, e.g. "WIFI" becomes "wifi".
        appInfo.setNetType(network == null || !network.isConnected() ? "none" : String.valueOf(network.getTypeName()).toLowerCase());
        return appInfo;
    }

    @Override
    public AppInfoProvider getAppInfoProvider() {
        PaymentConfig config = config();
        return config == null ? null : config.appInfoProvider;
    }
}
