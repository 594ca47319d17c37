package com.bytedance.i18n.business.framework.legacy.service.applog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.foundation.config.AppConfig;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.article.ad.model.ad.AdEvent;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.callback.DeviceRegisterListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app log's account side: who is logged in, the log session (a new one after a pause longer
 * than SESSION_INTERVAL or a change of user), the channel, custom header parameters and the
 * remote flags; events go to AppLog.
 */
@ServiceBinding(value = AccountInfoService.class)
public class AccountInfoServiceImpl implements AccountInfoService {
    /**
     * A pause longer than this ends the log session, in milliseconds.
     */
    private static final long SESSION_INTERVAL = 30000L;

    private Context appContext;
    private String channel;
    private String sessionId = "";
    // The packages the app's own activities are in.
    private static final String[] OWN_PACKAGES = {"com.ss.", "com.bytedance.", "com.bd.", "id.co.quavinia."};
    private long pausedAt;
    private String sessionUserId = "";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String> tags = new ArrayList<>();
    private BatchConfig batchConfig;
    private SettingsSnapshot settings;

    @Override
    public synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (TextUtils.isEmpty(sessionId)) {
            startSession();
        }
    }

    private Context context() {
        return appContext != null ? appContext : GlobalState.application;
    }

    private void startSession() {
        sessionId = UUID.randomUUID().toString();
        sessionUserId = getUserId();
        tags.clear();
        // With send_launch_timely set, the launch is logged as the session starts.
        if (batchConfig != null && batchConfig.sendLaunchTimely != null && batchConfig.sendLaunchTimely == 1) {
            logEvent("launch", null);
        }
    }

    @Override
    public String getAccountId() {
        return getUserId();
    }

    @Override
    public String getAccountName(Context context) {
        SpipeData spipeData = SpipeData.instance();
        if (!spipeData.isLogin()) {
            return "";
        }
        return TextUtils.isEmpty(spipeData.getScreenName()) ? spipeData.getUserName() : spipeData.getScreenName();
    }

    /**
     * The one set last, else the build's own channel.
     */
    @Override
    public synchronized String getChannel() {
        if (channel == null) {
            AppConfig appConfig = ServiceFactory.getServiceOrNull(AppConfig.class);
            return appConfig == null ? null : appConfig.getChannel();
        }
        return channel;
    }

    @Override
    public synchronized void setChannel(String str) {
        channel = str;
    }

    @Override
    public synchronized String getSessionId() {
        return sessionId;
    }

    @Override
    public synchronized void setSessionId(String str) {
        sessionId = str == null ? "" : str;
    }

    /**
     * The tags logged in this session, each once, in the order first logged.
     */
    @Override
    public synchronized List<String> getTags() {
        return new ArrayList<>(tags);
    }

    @Override
    public String getVersion() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public synchronized boolean isAvailable(Context context) {
        return appContext != null;
    }

    /**
     * A flag of the last settings snapshot, read from the app settings first, then the defaults:
     * true, or a number other than 0, enables it.
     */
    @Override
    public synchronized boolean isFeatureEnabled(String key) {
        if (settings == null || key == null) {
            return false;
        }
        Object value = settings.getAppSettings() != null ? settings.getAppSettings().opt(key) : null;
        if (value == null && settings.getDefaultSettings() != null) {
            value = settings.getDefaultSettings().opt(key);
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return false;
    }

    /**
     * Initialized, and the device registered.
     */
    @Override
    public synchronized boolean isReady() {
        return appContext != null && !TextUtils.isEmpty(getDeviceId());
    }

    @Override
    public void logEvent(Context context, String tag, JSONObject extJson) {
        synchronized (this) {
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        AppLog.onEvent(context, "event_v3", tag, null, 0, 0, extJson);
    }

    @Override
    public void logEvent(String tag, JSONObject extJson) {
        logEvent(context(), tag, extJson);
    }

    @Override
    public synchronized void onPause(Context context) {
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public synchronized void onResume(Context context) {
        if (TextUtils.isEmpty(sessionId) || (pausedAt > 0 && System.currentTimeMillis() - pausedAt > SESSION_INTERVAL)) {
            startSession();
        }
        pausedAt = 0;
    }

    @Override
    public void refresh(Context context) {
        refreshAccount("refresh");
    }

    /**
     * Ends the session and forgets the custom header parameters; the next resume starts a new one.
     */
    @Override
    public synchronized void reset() {
        sessionId = "";
        sessionUserId = "";
        pausedAt = 0;
        headers.clear();
        tags.clear();
    }

    /**
     * Ad events are logged under the provider they were built with, the ad id as value and the
     * group id as ext value.
     */
    @Override
    public void setAdEvent(AdEvent adEvent) {
        String category = TextUtils.isEmpty(adEvent.getExtraData()) ? "umeng" : adEvent.getExtraData();
        synchronized (this) {
            if (!tags.contains(adEvent.getTag())) {
                tags.add(adEvent.getTag());
            }
        }
        AppLog.onEvent(context(), category, adEvent.getTag(), adEvent.getLabel(), adEvent.getAdId(), adEvent.getGroupId(),
                adEvent.getExtra());
    }

    @Override
    public synchronized void setBatchConfig(BatchConfig batchConfig) {
        this.batchConfig = batchConfig;
    }

    /**
     * Told the device ids at once when the device is already registered.
     */
    @Override
    public void setDeviceRegisterListener(DeviceRegisterListener deviceRegisterListener) {
        String deviceId = getDeviceId();
        if (deviceRegisterListener != null && !TextUtils.isEmpty(deviceId)) {
            String installId = getInstallId();
            deviceRegisterListener.onDeviceInfoUpdated(deviceId, TextUtils.isEmpty(installId) ? null : installId);
            deviceRegisterListener.onRegisterStateChanged(true);
        }
    }

    @Override
    public boolean shouldIgnore(Activity activity) {
        if (activity == null) {
            return true;
        }
        String name = activity.getClass().getName();
        for (String root : OWN_PACKAGES) {
            if (name.startsWith(root)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized void handleCreated(Activity activity) {
        if (TextUtils.isEmpty(sessionId)) {
            startSession();
        }
    }

    @Override
    public void addDeviceRegisterListener(DeviceRegisterManager.DeviceRegisterListener listener) {
        DeviceRegisterManager.addListener(listener);
    }

    @Override
    public void setHeaders(Map<String, String> map) {
        setHeaders(map, false);
    }

    /**
     * With append the new parameters join those set before; without, they replace them.
     */
    @Override
    public synchronized void setHeaders(Map<String, String> map, boolean append) {
        if (!append) {
            headers.clear();
        }
        if (map != null) {
            headers.putAll(map);
        }
    }

    @Override
    public void setSettings(SettingsSnapshot settingsSnapshot) {
        onSettingsChanged(settingsSnapshot);
    }

    /**
     * reset, and the settings, batch config and channel set here are forgotten too.
     */
    @Override
    public synchronized void clear(Context context) {
        reset();
        settings = null;
        batchConfig = null;
        channel = null;
    }

    /**
     * The logged-in user's id, "" when nobody is logged in.
     */
    @Override
    public String getUserId() {
        SpipeData spipeData = SpipeData.instance();
        return spipeData.isLogin() ? String.valueOf(spipeData.getUserId()) : "";
    }

    @Override
    public String getDeviceId() {
        String deviceId = AppLog.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }

    @Override
    public String getInstallId() {
        String installId = AppLog.getInstallId();
        return installId == null ? "" : installId;
    }

    @Override
    public boolean matchesUrl(String url) {
        return url.contains("/service/2/app_log/");
    }

    @Override
    public String getSignature() {
        SpipeData spipeData = SpipeData.instance();
        return spipeData.isLogin() ? spipeData.getToken() : null;
    }

    /**
     * The report parameters: the custom headers, then user, device, session and channel (those
     * that are known).
     */
    @Override
    public synchronized void fillParams(Map<String, String> params) {
        params.putAll(headers);
        putIfKnown(params, "user_id", getUserId());
        putIfKnown(params, "device_id", getDeviceId());
        putIfKnown(params, "session_id", sessionId);
        putIfKnown(params, "channel", getChannel());
    }

    private static void putIfKnown(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * A different user from the session's starts a new session, so events are not counted for the
     * previous user; the refresh is logged with its reason.
     */
    @Override
    public void refreshAccount(String reason) {
        boolean changed;
        synchronized (this) {
            changed = !getUserId().equals(sessionUserId);
            if (changed) {
                startSession();
            }
        }
        if (changed) {
            JSONObject params = new JSONObject();
            try {
                params.put("reason", reason);
            } catch (JSONException ignored) {
                // a String value under a name is always taken
            }
            logEvent("account_refresh", params);
        }
    }

    @Override
    public synchronized void onSettingsChanged(SettingsSnapshot settingsSnapshot) {
        settings = settingsSnapshot;
    }
}
