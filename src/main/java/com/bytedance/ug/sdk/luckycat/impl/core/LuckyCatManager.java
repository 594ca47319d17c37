/*
 * Acts as a process-wide singleton hub that forwards SDK calls to optional pluggable services held
 * in public fields, and turns a missing service into a fixed default such as false, null, an empty
 * string or a no-op. Most feature flags and a few strings come from the JSON returned by
 * settingsProvider.getSettings(), which is fetched again on every call, and each has its own
 * fallback when the provider or the JSON is absent. URL helpers build API addresses from
 * urlConfig's host and paths plus the request version from settings, and fixUrl post-processes
 * page URLs. UI lookups try uiFactory first and then the default config from UiConfigHolder. The
 * only state this class writes itself is visible and the cached statusBarHeight.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.DataCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.LoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.OpenPageCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.UrlCallback;
import com.bytedance.ug.sdk.luckycat.api.b.AccountService;
import com.bytedance.ug.sdk.luckycat.api.b.DialogHandler;
import com.bytedance.ug.sdk.luckycat.api.b.EventReporter;
import com.bytedance.ug.sdk.luckycat.api.b.EventSender;
import com.bytedance.ug.sdk.luckycat.api.b.LocaleProvider;
import com.bytedance.ug.sdk.luckycat.api.b.LoginHandler;
import com.bytedance.ug.sdk.luckycat.api.b.PageOpener;
import com.bytedance.ug.sdk.luckycat.api.b.PermissionManager;
import com.bytedance.ug.sdk.luckycat.api.b.RequestHandler;
import com.bytedance.ug.sdk.luckycat.api.b.SettingsProvider;
import com.bytedance.ug.sdk.luckycat.api.b.ServiceBridge;
import com.bytedance.ug.sdk.luckycat.api.b.TaskHandler;
import com.bytedance.ug.sdk.luckycat.api.config.UiConfig;
import com.bytedance.ug.sdk.luckycat.api.b.UrlConfig;
import com.bytedance.ug.sdk.luckycat.api.b.UrlRewriter;
import com.bytedance.ug.sdk.luckycat.api.b.WebResourceInterceptor;
import com.bytedance.ug.sdk.luckycat.api.b.WebViewBridge;
import com.bytedance.ug.sdk.luckycat.api.b.AdProvider;
import com.bytedance.ug.sdk.luckycat.api.c.AppAdApi;
import com.bytedance.ug.sdk.luckycat.api.c.AppAdListener;
import com.bytedance.ug.sdk.luckycat.api.view.DialogView;
import com.bytedance.ug.sdk.luckycat.api.view.PageView;
import com.bytedance.ug.sdk.luckycat.api.view.PopupConfig;
import com.bytedance.ug.sdk.luckycat.api.view.PopupView;
import com.bytedance.ug.sdk.luckycat.api.model.EventModel;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.api.model.ShareContent;
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.JsMessageHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.JsSender;
import com.bytedance.ug.sdk.luckycat.impl.fission.FissionManager;
import com.bytedance.ug.sdk.luckycat.impl.model.CommonEventReporter;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUrlHandler;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlHelper;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.utils.StatusBarUtils;
import com.bytedance.ug.sdk.luckycat.utils.UrlUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance, reached through getInstance(), is shared by every caller. Its fields are public
 * and carry no synchronization, so this class does not coordinate reads and writes made from
 * different threads.
 */
public class LuckyCatManager {
    /**
     * None of these services is assigned in this class. Every method that uses one checks it for
     * null first and then returns a default or does nothing, so any subset of them may be left
     * unset.
     */
    public SettingsProvider settingsProvider;
    public UrlConfig urlConfig;
    public AccountService accountService;
    public LoginHandler loginHandler;
    public RequestHandler requestHandler;
    public PermissionManager permissionManager;
    public LocaleProvider localeProvider;
    public TaskHandler taskHandler;
    public ServiceBridge serviceBridge;
    public EventSender eventSender;
    public EventReporter eventReporter;
    public DialogHandler dialogHandler;
    public UiConfig uiFactory;
    public AdProvider adProvider;
    public WebResourceInterceptor webResourceInterceptor;
    public UrlRewriter urlRewriter;
    public PageOpener pageOpener;
    /**
     * In this class, initialized, active, context and application are only read through their
     * getters and never assigned. visible changes only through setVisible.
     */
    public boolean initialized;
    public boolean active;
    public Context context;
    public boolean visible;
    /**
     * Zero means the height has not been measured yet. getStatusBarHeight fills it lazily and
     * keeps only a positive result.
     */
    public int statusBarHeight = 0;
    public WebViewBridge webViewBridge;
    public Application application;

    public boolean isVisible() {
        return visible;
    }

    public boolean isActive() {
        return active;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return initialized;
    }


    /**
     * The instance is created when Holder is first initialized, which under JVM
     * class-initialization rules happens once, on the first getInstance() call, even if several
     * threads call it at the same time.
     */
    public static class Holder {
        public static LuckyCatManager instance = new LuckyCatManager();

        public static LuckyCatManager getInstance() {
            return instance;
        }
    }

    /**
     * Forwards to accountService and adapts its OpenPageCallback to the caller's LoginCallback, so
     * onSuccess and onError map to onSuccess and onFailed. A null callback is allowed and is
     * simply not notified.
     */
    public void openPage(final Activity context, final String url, final String openPageType,
                         final LoginCallback callback) {

        // For the "big_red_packet" type, fission uploading is switched off before the page opens.
        // It is switched back on only in onError, so after a successful open it stays off.
        if (!TextUtils.isEmpty(openPageType) && openPageType.equals("big_red_packet")) {
            FissionManager.getInstance().setUploadable(false);
        }
        // Without an accountService nothing opens and no callback fires, but for "big_red_packet"
        // the uploadable flag has already been set to false and stays that way.
        if (accountService != null) {
            accountService.openPage(context, url, openPageType, new OpenPageCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (callback != null) {
                        callback.onFailed(errCode, errMsg);
                    }
                    // The callback is told first and the fission flag is restored afterwards, so
                    // during onFailed the flag is still false.
                    if (!TextUtils.isEmpty(openPageType) && openPageType.equals("big_red_packet")) {
                        FissionManager.getInstance().setUploadable(true);
                    }
                }
            });
        }
    }


    /**
     * Does nothing, not even the report below, when no pageOpener is set.
     */
    public void openUrl(Context context, String url, String scene, String bDPosId, int userType, JSONObject extraData, UrlCallback callback) {
        if (pageOpener != null) {
            // The report is sent before the open is attempted, so it is recorded whatever the
            // outcome of openUrl.
            CommonEventReporter.reportExcitingVideoAd(0);
            // The opener always receives a non-null callback. When the caller passes null, an
            // empty anonymous UrlCallback takes its place.
            pageOpener.openUrl(context, url, scene, bDPosId, userType, extraData, callback != null ? callback : new UrlCallback() {

            });
        }
    }


    /**
     * URLs that UrlUtils accepts are opened internally and count as handled. Any other URL is left
     * to settingsProvider's decision, which is the same check that canHandleUrl makes.
     */
    public boolean handleOpenUrl(Context context, String url) {
        if (UrlUtils.isSupportedUrl(url)) {
            LuckyCatUrlHandler.openUrlResolved(context, url, true);
            return true;
        }
        // No URL is opened on this branch. The result only reports whether the provider claims the
        // URL.
        if (settingsProvider != null) {
            return settingsProvider.canHandleUrl(context, url);
        }
        return false;
    }

    public void sendJsEvent(String eventName, JSONObject event) {
        if (eventSender != null) {
            eventSender.sendJsEvent(eventName, event);
        }
    }

    public void sendModelEvent(EventModel event) {
        if (eventSender != null) {
            eventSender.sendEvent(event);
        }
    }

    public boolean showDialog(Activity activity, ShareContent content) {
        if (dialogHandler != null) {
            return dialogHandler.showDialog(activity, content);
        }

        return false;
    }

    /**
     * The common map must not be null, because put is called on it unconditionally.
     */
    public void fillCommonParams(Map<String, String> common, boolean fillEssential) {
        if (urlConfig != null) {
            urlConfig.fillCommonParams(common, fillEssential);
        }
        // These three keys are written after urlConfig has filled the map, so they replace any
        // values urlConfig put under the same keys. The height comes from the shared instance's
        // lazily cached value.
        common.put("status_bar_height", String.valueOf(LuckyCatManager.getInstance().getStatusBarHeight()));
        common.put("luckycat_version_name", "3.0.0-alpha.67-helo");
        common.put("luckycat_version_code", String.valueOf(300067));
    }

    public void startLogin(Activity activity, LoginCallback callback) {
        if (loginHandler != null) {
            loginHandler.startLogin(activity, callback);
        }
    }

    public void requestData(DataCallback callback) {
        if (requestHandler != null) {
            requestHandler.requestData(callback);
        }
    }

    public void requestDataFor(String scene, DataCallback callback) {
        if (requestHandler != null) {
            requestHandler.requestData(scene, callback);
        }
    }

    /**
     * Returns true only when a permissionManager exists, the array is non-null and non-empty, and
     * every listed permission is granted. An empty array therefore counts as not granted.
     */
    public boolean checkPermissions(Context context, String[] permissions) {
        if (permissionManager == null || permissions == null || permissions.length <= 0) {
            return false;
        }
        // Checking stops at the first missing permission. For example, with {"A","B"} where only A
        // is granted, A passes, B fails, and the method returns false.
        for (String p : permissions) {
            if (!permissionManager.hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (permissionManager != null) {
            permissionManager.requestPermissions(activity, permissions, callback);
        }
    }

    public void onPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean autoTriggerCheck) {
        if (permissionManager != null) {
            permissionManager.onPermissionsResult(activity, permissions, grantResults, autoTriggerCheck);
        }
    }

    public void handleTask(String scene) {
        if (taskHandler != null) {
            taskHandler.handleTask(scene);
        }
    }

    public void notifyServiceWithCode(String msg, int code) {
        if (serviceBridge != null) {
            serviceBridge.notifyService(msg, code);
        }
    }

    private LuckyCatManager() {
    }

    public static LuckyCatManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Null, not an empty list, when urlConfig is missing, so callers must check for null.
     */
    public List<String> getHostList() {
        if (urlConfig != null) {
            return urlConfig.getHostList();
        }
        return null;
    }

    public Locale getLocale() {
        if (localeProvider != null) {
            return localeProvider.getLocale();
        }
        return null;
    }

    public boolean isLoggedIn() {
        if (accountService != null) {
            return accountService.isLoggedIn();
        }
        return false;
    }

    /**
     * Whatever the service returns is turned into text with String.valueOf. Without a service the
     * result is an empty string rather than "0".
     */
    public String getUserId() {
        if (accountService != null) {
            return String.valueOf(accountService.getUserId());
        }
        return "";
    }

    /**
     * Zero when no settingsProvider is set. fixUrl compares URL aid parameters against this value
     * as text, so with no provider the expected aid is "0".
     */
    public int getAid() {
        if (settingsProvider != null) {
            return settingsProvider.getAid();
        }
        return 0;
    }

    public String getAppKey() {
        if (settingsProvider != null) {
            return settingsProvider.getAppKey();
        }
        return "";
    }

    public String getAppSecret() {
        if (settingsProvider != null) {
            return settingsProvider.getAppSecret();
        }
        return "";
    }

    public String getHostUrl() {
        if (null == urlConfig) {
            return "";
        }
        return urlConfig.getHost();
    }

    /**
     * Each settings getter below fetches the JSON again and reads one key through opt*, so a
     * missing key or a value of the wrong type yields the method's default instead of throwing.
     */
    public boolean isPedometerEnabled() {
        if (settingsProvider != null) {
            JSONObject settings = settingsProvider.getSettings();
            if (settings != null) {
                return settings.optBoolean("enable_pedometer", false);
            }
        }
        return false;
    }

    public boolean isRedDotEnabled() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("enable_red_dot", false);
        }

        return false;
    }

    public boolean isPopUpDialogEnabled() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("enable_pop_up_dialog", false);
        }

        return false;
    }

    public boolean isProfitRemindDialogEnabled() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("enable_profit_remind_dialog", false);
        }

        return false;
    }

    public boolean isAutoCheckForeground() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("auto_check_foreground", false);
        }

        return false;
    }

    public String getRedPacketDialogDefaultData() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return "";
            }
            return jsonObject.optString("red_packet_dialog_default_data", "");
        }

        return "";
    }

    /**
     * This getter and the big-red-packet getters below it return true when the provider or the
     * JSON is absent, unlike the flags above, which default to false.
     */
    public boolean isWebViewTimeoutEnabled() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }

            return jsonObject.optBoolean("enable_webview_time_out", true);
        }

        return true;
    }

    public boolean isForceDependBigRedPacketData() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }
            return jsonObject.optBoolean("force_depend_big_red_packet_data", true);
        }
        return true;
    }

    public boolean isBigRedPacketDataDependDid() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }
            return jsonObject.optBoolean("big_red_packet_data_depend_did", true);
        }
        return true;
    }

    public boolean isAutoInitBigRedPacketData() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }
            return jsonObject.optBoolean("enable_auto_init_big_redpacket_data", true);
        }
        return true;
    }

    public boolean isShowBigRedPacket() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }
            return jsonObject.optBoolean("show_big_red_packet", true);
        }
        return true;
    }

    /**
     * Unlike its neighbouring big-red-packet flags, this one defaults to false in all three
     * fallback cases.
     */
    public boolean isBigRedPacketDataDependIid() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("big_red_packet_data_depend_iid", false);
        }
        return false;
    }

    public boolean isSendEventBigRedPacketData() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }
            return jsonObject.optBoolean("send_event_big_red_packet_data", true);
        }
        return true;
    }


    /**
     * The fallback is 10 in every case. optInt also converts a numeric string such as "15" to 15,
     * and falls back to 10 when the value is not a number.
     */
    public int getWebViewTimeoutDuration() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return 10;
            }
            return jsonObject.optInt("webview_time_out_duration", 10);
        }

        return 10;
    }

    /**
     * Null when the provider or JSON is absent, or when the key is missing or does not hold a JSON
     * object.
     */
    public JSONObject getCalendarDefaultData() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return null;
            }
            return jsonObject.optJSONObject("calendar_default_data");
        }

        return null;
    }

    /**
     * The defaults differ by case. No provider or null JSON gives true, but JSON without
     * "is_enable" gives false, because the one-argument optBoolean defaults to false.
     */
    public boolean isEnabled() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return true;
            }

            return jsonObject.optBoolean("is_enable");
        }

        return true;
    }

    public String getInvitationCodeFromApk() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return "";
            }
            return jsonObject.optString("invitation_code_from_apk", "");
        }

        return "";
    }

    public boolean isAppendSlashToPageUrl() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("append_slash_to_page_url", false);
        }

        return false;
    }


    /**
     * A measured height of 0 is not cached, so in that case StatusBarUtils is asked again on every
     * call. The context field it uses is never assigned in this class.
     */
    public int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }

        statusBarHeight = StatusBarUtils.getStatusBarHeight(context, false);

        return statusBarHeight;
    }

    /**
     * With no provider, no JSON or no key, url stays "" (optString's default is also ""), and
     * fixUrl is still applied to it with isBuiltIn set to true.
     */
    public String getTaskTabUrl() {
        String url = "";
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject != null) {
                url = jsonObject.optString("task_tab_url");
            }
        }
        return fixUrl(new StringBuilder(url).toString(), true);
    }

    /**
     * The value becomes one path segment of every URL built by getApiUrl, and falls back to "v1".
     */
    public String getUrlRequestVersion() {
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return "v1";
            }
            return jsonObject.optString("url_request_version", "v1");
        }

        return "v1";
    }

    /**
     * These endpoints append a fixed suffix to getApiUrl(). With host "H", API path "P" and
     * version "v1", this one gives "H/P/v1/task/done/". Without urlConfig the prefix is empty and
     * only the bare suffix is returned.
     */
    public String getTaskDoneUrl() {
        return getApiUrl() + "task/done/";
    }

    public String getTaskLuckDrawUrl() {
        return getApiUrl() + "task/luck_draw";
    }

    public String getRedPackDoneUrl() {
        return getApiUrl() + "task/done/redpack";
    }

    public String getWidgetKvsUrl() {
        return getApiUrl() + "widget/kvs";
    }

    public String getMentorNotifyUrl() {
        return getApiUrl() + "popup/mentor_notify";
    }

    public String getPopupUrl() {
        return getApiUrl() + "popup/get";
    }

    public String getWidgetEntryUrl() {
        return getApiUrl() + "widget/entry";
    }

    public String getGeckoConfigUrl() {
        return getApiUrl() + "gecko/get_gecko_conf";
    }

    public boolean isFissionEnabled() {
        if (settingsProvider != null) {
            JSONObject settings = settingsProvider.getSettings();
            if (settings != null) {
                return settings.optBoolean("enable_fission", false);
            }
        }
        return false;
    }

    /**
     * Joins host, API path and request version with slashes and always ends with "/". For example,
     * host "H" and path "P" give "H/P/v1/", so suffixes must not start with a slash.
     */
    public String getApiUrl() {
        if (null == urlConfig) {
            return "";
        }
        return urlConfig.getHost() + "/" + urlConfig.getApiPath() + "/" + getUrlRequestVersion()
                + "/";
    }

    /**
     * Same shape as getApiUrl but uses the common path and no version segment. Host "H" and common
     * path "C" give "H/C/".
     */
    public String getCommonUrl() {
        if (null == urlConfig) {
            return "";
        }
        return urlConfig.getHost() + "/" + urlConfig.getCommonPath() + "/";
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void notifyService(String nativeEventKey) {
        if (null != serviceBridge) {
            serviceBridge.notifyService(nativeEventKey);
        }
    }

    /**
     * A host UI factory wins only when it returns a non-null view. Otherwise the default config
     * from UiConfigHolder is asked, and the result is null if that config is also missing.
     */
    public PopupConfig getFloatingView(Activity activity) {
        if (uiFactory != null) {
            PopupConfig floatingView = uiFactory.getFloatingView(activity);
            if (floatingView != null) {
                return floatingView;
            }
        }
        // Fall back to the default UI config
        UiConfig uiConfig = UiConfigHolder.getUiConfig();
        return uiConfig != null ? uiConfig.getFloatingView(activity) : null;
    }

    public PopupView getPopupView(Activity activity) {
        if (uiFactory != null) {
            PopupView popupView = uiFactory.getPopupView(activity);
            if (popupView != null) {
                return popupView;
            }
        }
        UiConfig uiConfig = UiConfigHolder.getUiConfig();
        return uiConfig != null ? uiConfig.getPopupView(activity) : null;
    }

    public DialogView getDialogView(Activity activity) {
        if (uiFactory != null) {
            DialogView dialogView = uiFactory.getDialogView(activity);
            if (dialogView != null) {
                return dialogView;
            }
        }
        UiConfig uiConfig = UiConfigHolder.getUiConfig();
        return uiConfig != null ? uiConfig.getDialogView(activity) : null;
    }

    /**
     * Each call asks the provider to create an API object for the given listener. Null when no
     * adProvider is set.
     */
    public AppAdApi getAdInfo(AppAdListener adListener) {
        if (adProvider != null) {
            return adProvider.createAdApi(adListener);
        }

        return null;
    }

    /**
     * With no rewriter the URL is returned unchanged.
     */
    public String rewriteUrl(String url) {
        if (urlRewriter != null) {
            return urlRewriter.rewrite(url);
        }
        return url;
    }

    /**
     * An empty or null resolution from urlConfig falls back to the original uri, so the caller
     * always gets at least its input back.
     */
    public String resolveUrl(Context context, String uri) {
        if (urlConfig != null) {
            String url = urlConfig.resolve(context, uri);
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        return uri;
    }

    public PageView getPageView(Activity activity) {
        if (uiFactory != null) {
            PageView pageView = uiFactory.getPageView(activity);
            if (pageView != null) {
                return pageView;
            }
        }
        UiConfig uiConfig = UiConfigHolder.getUiConfig();
        return uiConfig != null ? uiConfig.getPageView(activity) : null;
    }

    /**
     * Null means no substitute response is supplied for the request, and null is also returned
     * when no interceptor is set.
     */
    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        if (webResourceInterceptor != null) {
            return webResourceInterceptor.interceptRequest(view, request);
        }
        return null;
    }

    public void reportEvent(String name, JSONObject params) {
        if (eventReporter != null) {
            eventReporter.reportEvent(name, params);
        }
    }

    /**
     * Unlike the view getters, the default config is used only when uiFactory is null. A present
     * factory is always trusted with the launch, because launchPage returns nothing to check.
     */
    public void launchPage(Context context, String uri) {
        if (uiFactory != null) {
            uiFactory.launchPage(context, uri);
        } else {
            UiConfig uiConfig = UiConfigHolder.getUiConfig();
            if (uiConfig != null) {
                uiConfig.launchPage(context, uri);
            }
        }
    }

    public WebResourceResponse interceptUrl(WebView view, String url) {
        if (webResourceInterceptor != null) {
            return webResourceInterceptor.interceptUrl(view, url);
        }
        return null;
    }


    /**
     * Only asks settingsProvider. Unlike handleOpenUrl, it neither opens anything nor checks
     * UrlUtils.isSupportedUrl first.
     */
    public boolean canHandleUrl(Context context, String url) {
        if (settingsProvider != null) {
            return settingsProvider.canHandleUrl(context, url);
        }

        return false;
    }

    public int getPlatformType() {
        return 1;
    }

    public String getSdkVersionName() {
        return "1.0";
    }

    /**
     * Without urlConfig this returns null, whereas buildRequestUrlWithParams returns "".
     * Exceptions from buildUrl propagate to the caller.
     */
    public String buildRequestUrl(int type, String urlSuffix) throws Exception {
        if (urlConfig != null) {
            return urlConfig.buildUrl(type, urlSuffix);
        }

        return null;
    }

    /**
     * Processing runs in three stages: urlConfig's rewrite, then the aid check, then
     * normalization. Normalization runs even when the aid check fails.
     */
    public String fixUrl(String srcUrl, boolean isBuiltIn) {
        if (urlConfig != null) {
            srcUrl = urlConfig.rewrite(srcUrl, isBuiltIn);
        }

        try {
            // Replace an aid query parameter that differs from the host app's aid
            Uri uri = Uri.parse(srcUrl);
            // When the URL has no aid parameter, currentAid is null or empty, and the URL is left
            // as it is.
            String currentAid = uri.getQueryParameter("aid");
            String expectAid = String.valueOf(getAid());
            // For example, "…?aid=123" with getAid() returning 456 leads to appendQueryParam with
            // "456". An aid that already reads "456" is left alone.
            if (!TextUtils.isEmpty(currentAid) && !currentAid.equals(expectAid)) {
                srcUrl = UrlHelper.appendQueryParam(srcUrl, "aid", expectAid);
            }
        } catch (Throwable ignore) {
        }

        // Any Throwable from parsing or appending is swallowed above, so this step still sees the
        // rewritten URL.
        srcUrl = UrlHelper.normalizeUrl(srcUrl);

        return srcUrl;
    }


    /**
     * Same routing as buildRequestUrl, with the request JSON passed through to urlConfig.
     */
    public String buildRequestUrlWithParams(int type, String urlSuffix, JSONObject req) throws Exception {
        if (urlConfig != null) {
            return urlConfig.buildUrl(type, urlSuffix, req);
        }
        return "";
    }

    /**
     * The handler map and sender go to the bridge as given. Nothing is registered when
     * webViewBridge is null.
     */
    public void registerJsBridge(Activity activity, WebView webView, Map<String, JsMessageHandler> handlers, JsSender jsSender) {
        if (webViewBridge != null) {
            webViewBridge.register(activity, webView, handlers, jsSender);
        }
    }

    /**
     * Monitor events go to the host's event reporter, their parts as the event's params.
     */
    public void sendMonitorEvent(MonitorEvent event) {
        // Returns quietly when there is no reporter or no event, so nothing is sent in either
        // case.
        if (eventReporter == null || event == null) {
            return;
        }
        JSONObject params = new JSONObject();
        // If one put throws, the remaining keys are skipped, but the params added so far are still
        // reported under the event's name.
        try {
            params.put("status", event.getStatus());
            params.put("category", event.getCategory());
            params.put("metric", event.getMetric());
            params.put("duration", event.getDuration());
            params.put("log_extra", event.getLogExtra());
        } catch (Exception ignore) {
        }
        eventReporter.reportEvent(event.getName(), params);
    }

    /**
     * Delegates to the logger's debug switch rather than to any settings key.
     */
    public boolean isDebug() {
        return LuckyCatLogger.isDebug();
    }

    /**
     * Pages of the older bridge hear "visible"/"invisible" instead of "luckycatVisible"/
     * "luckycatInvisible".
     */
    public boolean useLegacyVisibleEvent() {
        // Defaults to false when the provider, the JSON or the key is missing.
        if (settingsProvider != null) {
            JSONObject jsonObject = settingsProvider.getSettings();
            if (jsonObject == null) {
                return false;
            }
            return jsonObject.optBoolean("use_legacy_visible_event", false);
        }
        return false;
    }
}
