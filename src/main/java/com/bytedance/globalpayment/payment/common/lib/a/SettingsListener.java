/*
 * Listener type SettingsManager.addListener takes; SettingsFetchTask calls notifyListeners after
 * storing fetched settings.
 */
package com.bytedance.globalpayment.payment.common.lib.a;

public interface SettingsListener {
    void onSettingsUpdated();
}
