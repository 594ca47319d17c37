package com.bytedance.globalpayment.payment.common.lib.g;

import com.ss.android.network.NetworkClient;
import com.bytedance.globalpayment.payment.common.lib.f.b.SettingsManager;

import org.json.JSONObject;

/**
 * Fetches the payment settings from the server, keeps its "data" and tells the manager's listeners.
 * A failed fetch keeps the settings there were.
 */
public class SettingsFetchTask implements Runnable {
    private final String url;
    private final SettingsManager settingsManager;

    public SettingsFetchTask(String url, SettingsManager settingsManager) {
        this.url = url;
        this.settingsManager = settingsManager;
    }

    @Override
    public void run() {
        try {
            JSONObject answer = new JSONObject(NetworkClient.Companion.getDefault().get(url));
            JSONObject data = answer.optJSONObject("data");
            if (data != null) {
                settingsManager.getOnlineSettings().update(data);
                settingsManager.notifyListeners();
            }
        } catch (Exception e) {
            com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager.getInstance().getIapLogger()
                    .logError("SettingsFetchTask", String.valueOf(e.getMessage()));
        }
    }
}
