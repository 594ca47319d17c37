/*
 * Builds GeckoConfig and WebViewConfig afresh from the online settings object on every call, keeps
 * a set of listeners to notify, and on construction starts a background settings fetch if the app
 * config has a settings URL.
 */
package com.bytedance.globalpayment.payment.common.lib.f.a;

import android.text.TextUtils;

import com.bytedance.globalpayment.payment.common.lib.a.SettingsListener;
import com.bytedance.globalpayment.payment.common.lib.b.AppConfig;
import com.bytedance.globalpayment.payment.common.lib.e.GeckoConfig;
import com.bytedance.globalpayment.payment.common.lib.e.WebViewConfig;
import com.bytedance.globalpayment.payment.common.lib.f.PaymentServiceManager;
import com.bytedance.globalpayment.payment.common.lib.f.b.SettingsManager;
import com.bytedance.globalpayment.payment.common.lib.g.SettingsFetchTask;
import com.bytedance.globalpayment.payment.common.lib.settings.PaymentOnlineSettings;
import com.bytedance.push.settings.i;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DefaultSettingsManager implements SettingsManager {
    public Set<SettingsListener> listeners;
    public AtomicBoolean fetchStarted;

    public DefaultSettingsManager() {
        // This must be set before fetchSettings runs, since fetchSettings reads it.
        fetchStarted = new AtomicBoolean(false);
        fetchSettings();
    }

    @Override
    public GeckoConfig getGeckoConfig() {
        // A null JSON section yields an empty config rather than null.
        PaymentOnlineSettings onlineSettings = getOnlineSettings();
        JSONObject json = onlineSettings.getGeckoSettings();
        return new GeckoConfig(json);
    }

    @Override
    public WebViewConfig getWebViewConfig() {
        PaymentOnlineSettings onlineSettings = getOnlineSettings();
        JSONObject json = onlineSettings.getWebViewSettings();
        return new WebViewConfig(json);
    }

    @Override
    public void notifyListeners() {
        // listeners stays null until the first addListener, so notifying with none registered does
        // nothing.
        if (listeners != null) {
            for(SettingsListener listener : listeners) {
                listener.onSettingsUpdated();
            }
        }
    }

    @Override
    public PaymentOnlineSettings getOnlineSettings() {
        return i.a(PaymentServiceManager.getInstance().getAppSettingsProvider().getContext(), PaymentOnlineSettings.class);
    }

    // 只在首次调用时启动一次拉取任务
    public void fetchSettings() {
        AppConfig config = PaymentServiceManager.getInstance().getAppSettingsProvider().getAppConfig();
        String url = config.settingsUrl;
        // An empty URL returns before the flag is set, so a later call made once a URL is
        // configured can still start the fetch.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // compareAndSet lets only one caller submit the task, even under concurrent calls; the
        // task gets this manager as its second argument.
        if (fetchStarted.compareAndSet(false, true)) {
            SettingsFetchTask task = new SettingsFetchTask(url, this);
            PaymentServiceManager.getInstance().getExecutorProvider().getExecutor().execute(task);
        }
    }
    @Override
    public void addListener(SettingsListener listener) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        // A HashSet, so adding an equal listener twice keeps one entry, and the order of
        // notification is unspecified.
        listeners.add(listener);
    }
}
