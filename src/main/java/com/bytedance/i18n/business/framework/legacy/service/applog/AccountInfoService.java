package com.bytedance.i18n.business.framework.legacy.service.applog;

import android.app.Activity;
import android.content.Context;

import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.ss.android.application.article.ad.model.ad.AdEvent;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.callback.DeviceRegisterListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface AccountInfoService {
    String getAccountId();

    String getAccountName(Context context);

    String getChannel();

    String getSessionId();

    List<String> getTags();

    String getVersion();

    void init(Context context);

    boolean isAvailable(Context context);

    boolean isFeatureEnabled(String key);

    boolean isReady();

    /**
     * This overload takes a Context. The one below takes only the String and the JSONObject.
     */
    void logEvent(Context context, String tag, JSONObject extJson);

    void logEvent(String tag, JSONObject extJson);

    void onPause(Context context);

    void onResume(Context context);

    void refresh(Context context);

    void reset();

    void setAdEvent(AdEvent adEvent);

    /**
     * BatchConfig fields may be null, because Gson leaves absent keys unset.
     */
    void setBatchConfig(BatchConfig batchConfig);

    void setChannel(String str);

    void setDeviceRegisterListener(DeviceRegisterListener deviceRegisterListener);

    void addDeviceRegisterListener(DeviceRegisterManager.DeviceRegisterListener listener);

    /**
     * Whether the log leaves this activity out: pages that are not the app's own (an SDK's).
     */
    boolean shouldIgnore(Activity activity);

    /**
     * An activity of the app was created; a session starts if none is open.
     */
    void handleCreated(Activity activity);

    void setHeaders(Map<String, String> map);

    /**
     * Same as the overload above, plus a boolean.
     */
    void setHeaders(Map<String, String> map, boolean append);

    void setSessionId(String str);

    /**
     * Takes the same SettingsSnapshot type as SettingsProvider.setSnapshot.
     */
    void setSettings(SettingsSnapshot settingsSnapshot);

    void clear(Context context);

    String getUserId();

    /**
     * The registered device id; empty until the device is registered.
     */
    String getDeviceId();

    /**
     * The id a user copies for support from debug builds' pages: the registered device id.
     */
    default String getDebugId() {
        return getDeviceId();
    }

    /**
     * The registered install id; empty until the device is registered.
     */
    String getInstallId();

    /**
     * The signed-in account's token, which ties a device's long connection to the user; null when
     * nobody is signed in.
     */
    String getSignature();

    /**
     * Puts the account's report parameters into the given map.
     */
    void fillParams(Map<String, String> params);

    /**
     * Reloads the account after a login change; the reason names what asked for it.
     */
    void refreshAccount(String reason);

    void onSettingsChanged(SettingsSnapshot settingsSnapshot);

    /**
     * Whether the url is the app log's upload endpoint, which sends its records as it packs them.
     */
    boolean matchesUrl(String url);
}
