/*
 * Holds the online payment settings and their listeners. SettingsFetchTask updates
 * getOnlineSettings() and then calls notifyListeners, so listeners read settings that are already
 * stored.
 */
package com.bytedance.globalpayment.payment.common.lib.f.b;

import com.bytedance.globalpayment.payment.common.lib.a.SettingsListener;
import com.bytedance.globalpayment.payment.common.lib.e.GeckoConfig;
import com.bytedance.globalpayment.payment.common.lib.e.WebViewConfig;
import com.bytedance.globalpayment.payment.common.lib.settings.PaymentOnlineSettings;

public interface SettingsManager {
    GeckoConfig getGeckoConfig();

    WebViewConfig getWebViewConfig();

    /**
     * Call only after the online settings have been updated, in the same order SettingsFetchTask
     * uses.
     */
    void notifyListeners();

    PaymentOnlineSettings getOnlineSettings();

    void addListener(SettingsListener listener);
}
