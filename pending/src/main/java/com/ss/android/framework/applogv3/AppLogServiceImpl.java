/*
 * Adapts the AppLog SDK to the AppLogService interface and keeps most work in the main process.
 * initialize runs once: it sets the storage names, config, listeners and encryption, then the
 * channel, ids, headers and language, and only then calls AppLog.init. After that it registers for
 * region changes and sets initialized. Activity lifecycle calls pass through to AppLog unless the
 * process is not the main one or the activity is excluded. trackEvent drops blacklisted names,
 * forwards the rest and logs them. Id getters read AppLog in the main process and shared device
 * info elsewhere, and return "" instead of null. Slow or failing gaid lookups are reported as
 * GaidErrorEvent.
 */
package com.ss.android.framework.applogv3;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.ss.com.uilanguage.UiLanguageManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.i18n.business.framework.account.api.provider.AccountManagerProvider;
import com.ss.android.framework.applogv3.AppLogService;
import com.bytedance.i18n.business.framework.legacy.service.applog.BatchConfig;
import com.bytedance.i18n.business.framework.legacy.service.applog.LogSettingsService;
import com.bytedance.i18n.business.framework.legacy.service.applog.Marker;
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.business.framework.legacy.service.tracking.LogService;
import com.bytedance.i18n.locale.region.LocaleChangeListener;
import com.bytedance.i18n.locale.region.LocaleUtils;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.google.gson.annotations.SerializedName;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.statistics.AppEventLogger;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.article.ad.model.ad.AdEvent;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.AppLogSession;
import com.ss.android.deviceregister.DeviceIdFetcher;
import com.ss.android.deviceregister.DeviceRegisterConfig;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.retrofit.utils.UrlUtils;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;
import com.ss.android.network.threadpool.NamedThreadTask;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.ProcessHelper;
import com.ss.android.utils.app.AppInfoUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceBinding(value = AppLogService.class)
public class AppLogServiceImpl implements AppLogService {

    /**
     * Parsed once from BaseUrls.LOG_URL; isExcludedUrl compares each request's endpoint against
     * it.
     */
    public static final Uri LOG_URI = Uri.parse(BaseUrls.LOG_URL);
    private final String statsSpName;
    /**
     * Volatile so that isInitialized, read from any thread, sees the true written at the end of
     * the synchronized initialize.
     */
    private volatile boolean initialized;
    private final String dbName;
    private final boolean logEnabled = true;
    /**
     * Set at the start of initialize, so any later call returns at once, even if the first run
     * threw before initialized became true.
     */
    private boolean initStarted = false;

    /**
     * Kept as a field so that the single instance built in the constructor is the one passed to
     * LocaleUtils.addListener.
     */
    private LocaleChangeListener regionListener;

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    public AppLogServiceImpl() {
        statsSpName = "applog_stats_v3";
        dbName = "ss_app_log_v3.db";

        regionListener = this::onRegionChanged;
    }

    /**
     * The new region value is not used; setAppLanguage reads the language and region again itself
     * and passes both to AppLog.
     */
    private void onRegionChanged(String newRegion) {
        // Write the new locale to AppLog.
        setAppLanguage("region_change");
    }

    @Override
    public void addCommonParams(Map<String, String> commonParams) {
        addCommonParams(commonParams, false);
    }

    /**
     * SSIDs are always copied into the map. With loadFromCache the method stops there. Otherwise
     * gaid is added only when the call is off the main thread, which keeps the lookup that getGaid
     * times out of UI work. A null fetch result still gives "", and that value is put.
     */
    @Override
    public void addCommonParams(Map<String, String> commonParams, boolean loadFromCache) {
        checkMainProcess();
        AppLog.getSSIDs(commonParams);
        if (loadFromCache) {
            return;
        }
        if (Thread.currentThread() != android.os.Looper.getMainLooper().getThread()) {
            String gaid = getGaid(BaseApplication.getContext());
            if (gaid != null) {
                commonParams.put("gaid", gaid);
            }

        }
    }

    @Override
    public boolean isExcludedUrl(String url) {
        Uri uri = Uri.parse(url);
        return UrlUtils.isSameEndpoint(uri, LOG_URI)
            || StringUtils.equal(uri.getPath(), "/et_api/logview/android_sdk_verify/")
            || StringUtils.equal(uri.getPath(), "/service/2/app_log/")
            || StringUtils.equal(uri.getPath(), "/service/2/log_settings/")
            || StringUtils.equal(uri.getPath(), "/service/2/device_register/")
            || StringUtils.equal(uri.getPath(), "/service/2/app_alert_check/");
    }

    @Override
    public String getSessionId() {
        // Outside the main process there is no AppLog session, so null is returned.
        if (ProcessHelper.INSTANCE.isMainProcess()) {
            return AppLogSession.getSessionId();
        } else {
            return null;
        }
    }

    @Override
    public void waitForDeviceInit() {
        if (!ProcessHelper.INSTANCE.isMainProcess()) {
            return;
        }
        AppLog.tryWaitDeviceInit();
    }

    @Override
    public List<String> getBlacklist() {
        return ServiceFactory.getServiceOrNull(LogSettingsService.class).getBlacklist().get();
    }

    /**
     * Enforces the main-process rule only in debug builds, by throwing. In release builds a call
     * from another process is not checked here and goes on.
     */
    private void checkMainProcess() {
        if (com.ss.android.common.util.DebugUtils.isDebugBuild()) {
            if (!ProcessHelper.INSTANCE.isMainProcess()) {
                throw new RuntimeException("can not call on non-main process : " + ProcessHelper.INSTANCE.getProcessName());
            }
        }
    }

    @NonNull
    @Override
    public String getInstallId() {
        String installId;
        // Other processes cannot ask AppLog, so they read the "install_id" entry that AppInfoUtils
        // fills from AppInit.context. A missing value becomes "".
        if (ProcessHelper.INSTANCE.isMainProcess()) {
            installId = AppLog.getInstallId();
        } else {
            Map<String, String> deviceInfo = new HashMap<>();
            AppInfoUtils.fillDeviceInfo(AppInit.context, deviceInfo);
            installId = deviceInfo.get("install_id");
        }
        return installId == null ? "" : installId;
    }

    @NonNull
    @Override
    public String getUserId() {
        return ServiceFactory.getServiceOrNull(LogSettingsService.class).getConfig().getUserId();
    }

    @NonNull
    @Override
    public String getServerDeviceId() {
        String serverDeviceId;
        // The same two-path lookup as getInstallId, using the "device_id" entry outside the main
        // process and "" when it is absent.
        if (ProcessHelper.INSTANCE.isMainProcess()) {
            serverDeviceId = AppLog.getServerDeviceId();
        } else {
            Map<String, String> deviceInfo = new HashMap<>();
            AppInfoUtils.fillDeviceInfo(AppInit.context, deviceInfo);
            serverDeviceId = deviceInfo.get("device_id");
        }
        return serverDeviceId == null ? "" : serverDeviceId;
    }

    @Override
    public void addDeviceRegisterListener(DeviceRegisterManager.DeviceRegisterListener listener) {
        DeviceRegisterManager.addListener(listener);
    }

    @Override
    public void setUserId(String userId) {
        AppLogSession.setUserId(userId);
    }

    /**
     * Activities that implement Marker or extend AdsAppBaseActivity are kept out of the AppLog
     * lifecycle calls.
     */
    @Override
    public boolean isExcludedActivity(Context context) {
        if (context instanceof Marker) {
            return true;
        }
        if (context instanceof AdsAppBaseActivity) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty blacklist excludes nothing; otherwise an exact match on the tag excludes it.
     */
    private boolean isExcludedEvent(String tag) {
        Set<String> blacklist = BuzzSettings.INSTANCE.getBlacklistSet();
        return blacklist != null && !blacklist.isEmpty() && blacklist.contains(tag);
    }

    @Override
    public void onActivityCreated(final Context context) {
        if (!ProcessHelper.INSTANCE.isMainProcess()) {
            return;
        }
        if (isExcludedActivity(context)) {
            return;
        }
        AppLog.onActivityCreate(context);
    }

    @Override
    public void onActivityResumed(final Context context) {
        if (!ProcessHelper.INSTANCE.isMainProcess()) {
            return;
        }
        if (isExcludedActivity(context)) {
            return;
        }
        // activeUser runs on a NamedThreadTask so that onResume returns without waiting for it.
        AppLog.onResume(context);
        NamedThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                AppLog.activeUser(context);
            }
        });
    }

    /**
     * Is a no-op for a null context or a non-main process. initialize calls it only after every
     * AppLog setter, so that init sees the full configuration.
     */
    public void initAppLog(Context context) {
        if (context == null) {
            return;
        }
        if (!ProcessHelper.INSTANCE.isMainProcess()) {
            return;
        }
        AppLog.init(context, false, UrlConstants.DEFAULT_HOST);
    }

    @Override
    public void onActivityPaused(final Context context) {
        if (!ProcessHelper.INSTANCE.isMainProcess()) {
            return;
        }
        if (isExcludedActivity(context)) {
            return;
        }
        AppLog.onPause(context);
    }

    @Override
    public String getGaid(Context context) {
        // Example: a fetch that succeeds after 6200 ms sends GaidErrorEvent("success", 6200),
        // while one at 300 ms sends nothing. A thrown error is reported with its message and
        // elapsed time and then rethrown to the caller.
        long start = System.currentTimeMillis();
        Pair<String, Boolean> gaid;
        try {
            gaid = DeviceIdFetcher.fetch(context);
        } catch (Throwable error) {
            reportGaidError(error.getMessage(), System.currentTimeMillis() - start);
            throw error;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 5000) {
            reportGaidError("success", duration);
        }
        // A null pair gives ""; otherwise the first element is returned, which may itself be null.
        return gaid == null ? "" : gaid.first;
    }

    private void reportGaidError(String error, long duration) {
        EventDispatcher.sendEvent(new GaidErrorEvent(error, duration));
    }

    @Override
    public void preInit(Context context) {
        checkMainProcess();
        // Without encryption nothing is set. Otherwise static fields "d" and "c" of
        // DeviceRegisterConfig are written by reflection, one with the AccountManagerProvider
        // service and one with the platform AccountManager. Reflection errors are printed and
        // ignored.
        if (!GlobalState.ENCRYPT_ENABLED) {
            return;
        }
        try {
            Field field = DeviceRegisterConfig.class.getDeclaredField("d");
            field.setAccessible(true);
            field.set(null, ServiceFactory.getService(AccountManagerProvider.class).get());
            field = DeviceRegisterConfig.class.getDeclaredField("c");
            field.setAccessible(true);
            field.set(null, AccountManager.get(context));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAppLanguage(String position) {
        if (!ProcessHelper.INSTANCE.isMainProcess()) {
            return;
        }
        String appLanguage = UiLanguageManager.INSTANCE.getCurrentLanguageTag();
        String localeRegion = LocaleUtils.getRegion(BaseApplication.getContext());

        // An empty language or region is reported along with the caller's position tag, and
        // failures of the report itself are swallowed. The values are still handed to AppLog
        // unchanged.
        if (TextUtils.isEmpty(appLanguage) || TextUtils.isEmpty(localeRegion)) {
            try {
                ErrorReporter.report(new Exception("EmptyLocale. Position: " + position + " wrongLocale "));
            } catch (Throwable ignored) {
            }

        }

        AppLog.setAppLanguageAndRegion(appLanguage, localeRegion);
    }

    @Override
    public void applyBatchConfig(@NonNull BatchConfig batchConfig) {
        // The interval is changed only when the config provides one. The ids are pushed every time
        // and are "" when unknown.
        if (batchConfig.batchEventInterval != null) {
            com.ss.android.common.applog.AppLog.getInstance(BaseApplication.getContext())
                .setBatchEventInterval(batchConfig.batchEventInterval);
        }
        com.ss.android.common.applog.AppLog.getInstance(BaseApplication.getContext())
            .setIds(getInstallId(), getServerDeviceId());
    }

    @Override
    public synchronized void initialize(Context context) {
        if (initStarted) {
            return;
        }
        initStarted = true;
        AppLog.setDBNamme(dbName);
        AppLog.setSPName(statsSpName);
        AppLog.setEncryptCountSPName("app_log_encrypt_switch_count_v3");
        AppLog.setAppContext(new AppLogConfigImpl());
        AppLog.setConfigUpdateListener(ConfigUpdateListener.INSTANCE);
        addDeviceRegisterListener(FirebaseStatsListener.INSTANCE);

        // The encrypted log config is used only when both the global flag and the topic setting
        // allow it; every other case gets the plain config.
        if (GlobalState.ENCRYPT_ENABLED) {
            // set encrypter before init.
            if (ServiceFactory.getServiceOrNull(LegacyTopicSettings.class).isLogEncryptEnabled()) {
                AppLog.setLogEncryptConfig(new EncryptedLogConfig());
            } else {
                AppLog.setLogEncryptConfig(new PlainLogConfig());
            }
        } else {
            AppLog.setLogEncryptConfig(new PlainLogConfig());
        }

        AppLog.setChannel(GlobalState.CHANNEL);
        AppLog.setAppId(GlobalState.APP_ID);

        AppLog.setReleaseBuild(GlobalState.RELEASE_BUILD);
        // The release build value is sent twice, as an AppLog setting and as a "release_build"
        // custom header.
        Bundle headers = new Bundle();
        headers.putString("release_build", GlobalState.RELEASE_BUILD);
        AppLog.setCustomerHeader(headers);
        AppLog.setAppVersionMinor(GlobalState.VERSION_MINOR);

        // Set locale.
        setAppLanguage("applogv3_init");

        initAppLog(context);
        // The region listener is registered only after AppLog.init, so a region change cannot
        // reach AppLog before it has started.
        LocaleUtils.addListener(regionListener);
        initialized = true;
    }

    @Override
    public void applySettings(@NonNull SettingsSnapshot settings) {
        // Log settings are updated first. The version is then set when present, with a JSON
        // failure ignored, and LogService is initialised last.
        ServiceFactory.getServiceOrNull(LogSettingsService.class).updateSettings(settings);
        if (settings.getVersion() != null) {
            try {
                com.ss.android.common.applog.AppLog.getInstance(BaseApplication.getContext())
                    .setVersion(settings.getVersion());
            } catch (JSONException ignored) {
            }
        }
        ServiceFactory.getServiceOrNull(LogService.class).init(BaseApplication.getContext());
    }

    @Override
    public void logAdEvent(@Nullable AdEvent event) {
        checkMainProcess();
        if (event == null) {
            return;
        }
        // Maps the ad event onto onEvent: extra data as refer, tag as category, label as event, ad
        // id, group id as ext_value and extra as the JSON. A null event is dropped.
        onEvent(BaseApplication.getContext(), event.getExtraData(), event.getTag(), event.getLabel(),
            event.getAdId(), event.getGroupId(),
            event.getExtra());
    }

    /**
     * Only encrypted builds send events to AppEventLogger.
     */
    private void forwardEvent(String name, JSONObject params) {
        if (!GlobalState.ENCRYPT_ENABLED) {
            return;
        }

        ServiceFactory.getServiceOrNull(AppEventLogger.class).logEvent(name, params);
    }

    /**
     * Writes to the debug log only when Logger.debug() is on; it has no other effect.
     */
    private void logEvent(String name, JSONObject params) {
        if (Logger.debug()) {
            Logger.d("AppLogTag", "onNext: " + name + " " + (params == null ? "null" : params.toString()));
        }
    }

    @Override
    public void trackEvent(String name, JSONObject params) {
        checkMainProcess();
        // An empty name is dropped. A blacklisted name is dropped before any logging. The rest go
        // to the debug log, the forwarder and EventLogger, in that order.
        if (!TextUtils.isEmpty(name)) {
            if (isExcludedEvent(name)) {
                return;
            }
            if (logEnabled) {
                logEvent(name, params);
            }

            forwardEvent(name, params);

            com.ss.android.common.event.EventLogger.logEvent(name, params);
        }
    }

    @Override
    public void logMisc(Context context, String serviceId, JSONObject data) {
        checkMainProcess();
        AppLog.recordMiscLog(context, serviceId, data);
    }

    /**
     * Is a no-op for a null context; all other arguments are passed to AppLog.onEvent as given.
     */
    public void onEvent(Context context, String refer, String category, String event, long ad_id, long ext_value,
            @Nullable JSONObject extraJson) {
        checkMainProcess();
        if (context == null) {
            return;
        }

        AppLog.onEvent(context, refer, category, event, ad_id, ext_value, extraJson);
    }

    /**
     * Reported by reportGaidError. Gson names the fields durationInMs and errorString, and the
     * event is named rd_get_gaid_error_event.
     */
    public static class GaidErrorEvent extends JsonAsyncEvent {

        public GaidErrorEvent(String error, long duration) {
            this.error = error;
            this.duration = duration;
        }

        @SerializedName(value = "durationInMs")
        private long duration;

        @SerializedName(value = "errorString")
        private String error;

        @Override
        public String getEventName() {
            return "rd_get_gaid_error_event";
        }
    }

}
