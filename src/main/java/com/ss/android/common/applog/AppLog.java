package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.bytedance.i18n.business.framework.legacy.service.applog.AppLogListener;
import com.bytedance.i18n.business.framework.legacy.service.device.DeviceIdService;
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.network.NetworkClient;
import com.ss.android.network.threadpool.NetworkExecutors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app log: each event is put into one JSON record and handed to the enabled AppLogListener
 * services; once started on a log server, the records are also kept and sent to its app_log
 * endpoint when the log is flushed.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    private static volatile AppLog instance;
    private static volatile UserInfoListener userInfoListener;
    private static volatile String abSdkVersion;

    private Context context;
    private boolean debug;
    private String serverUrl;
    /** The records logged since the last send to the log server. */
    private final List<JSONObject> pending = new ArrayList<>();

    /**
     * Asked to refresh the user's info when the logged-in user changes.
     */
    public interface UserInfoListener {
        void onUserInfoRefresh();
    }

    public static AppLog getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLog.class) {
                if (instance == null) {
                    instance = new AppLog();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the log for the app, on the app log server given by UrlConstants.
     */
    public static void init(Context context) {
        init(context, false, UrlConstants.appLogUrl);
    }

    /**
     * Starts the log for the app: keeps the app's context and the log server the records are for.
     * A later call only replaces them. From then on each record is kept for the log server (see
     * flush).
     */
    public static void init(Context context, boolean debug, String serverUrl) {
        AppLog appLog = getInstance(context);
        boolean started;
        synchronized (AppLog.class) {
            appLog.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            appLog.debug = debug;
            started = serverUrl != null && !serverUrl.equals(appLog.serverUrl);
            appLog.serverUrl = serverUrl;
        }
        if (started) {
            NetworkExecutors.execute(() -> start(serverUrl));
        }
    }

    /** The log server's endpoint for the app log's settings. */
    private static final String SETTINGS_PATH = "/service/2/log_settings/";

    /**
     * The log started on a server: the enabled AppLogListeners set up their services, then get
     * the server's log settings.
     */
    private static void start(String server) {
        List<AppLogListener> enabled = new ArrayList<>();
        Iterator<AppLogListener> listeners = ServiceFactory.iterator(AppLogListener.class);
        while (listeners.hasNext()) {
            AppLogListener listener = listeners.next();
            if (listener.isEnabled()) {
                enabled.add(listener);
                listener.initServices();
                listener.onStateChanged(true);
            }
        }
        try {
            JSONObject settings = new JSONObject(NetworkClient.getDefault().get(server + SETTINGS_PATH));
            for (AppLogListener listener : enabled) {
                listener.applyRemoteConfig(settings);
            }
        } catch (Exception e) {
            Log.w(TAG, "no log settings from " + server, e);
        }
    }

    public static void setUserInfoListener(UserInfoListener listener) {
        userInfoListener = listener;
    }

    /**
     * The ids of the experiment variants the user was exposed to ("vid1,vid2"); each event record
     * carries them from now on.
     */
    public static void setAbSDKVersion(String version) {
        abSdkVersion = version;
    }

    private static volatile String userAgent;

    /**
     * The device's web view agent, as the log reports it.
     */
    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * The url with the app's common query parameters added (a parameter the url already has is
     * kept): the app and its version, channel, device and install ids, language and region, and
     * the platform; isApi also adds the ab version, for the app's API servers.
     */
    public static String addCommonParams(String url, boolean isApi) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("aid", GlobalState.aid);
        params.put("app_name", GlobalState.appName);
        params.put("version_code", GlobalState.versionCode);
        params.put("version_name", GlobalState.versionName);
        params.put("channel", GlobalState.channel);
        params.put("device_id", getDeviceId());
        params.put("iid", getInstallId());
        params.put("language", GlobalState.language);
        params.put("region", GlobalState.region);
        params.put("device_platform", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_type", Build.MODEL);
        if (isApi) {
            params.put("ab_version", abSdkVersion);
        }
        for (Map.Entry<String, Object> param : params.entrySet()) {
            Object value = param.getValue();
            if (value != null && !value.toString().isEmpty() && uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), value.toString());
            }
        }
        return builder.build().toString();
    }

    /**
     * The registered device id; null or empty until the device is registered.
     */
    public static String getDeviceId() {
        DeviceIdService service = ServiceFactory.getServiceOrNull(DeviceIdService.class);
        return service == null ? null : service.getDeviceId();
    }

    /**
     * The registered install id; null or empty until the device is registered.
     */
    public static String getInstallId() {
        DeviceIdService service = ServiceFactory.getServiceOrNull(DeviceIdService.class);
        return service == null ? null : service.getInstallId();
    }

    /**
     * Marks that the logged-in user changed; the user info listener is then asked to refresh.
     */
    public void setUserChanged(boolean changed) {
        UserInfoListener listener = userInfoListener;
        if (changed && listener != null) {
            listener.onUserInfoRefresh();
        }
    }

    /**
     * Tells the event listeners the log pauses here, so they write out what they hold; force asks
     * them to send it now. The records kept since the last flush are then posted to the log
     * server's app_log endpoint as {"events": [...]}; on a failure they are kept for the next.
     */
    public void flush(boolean force) {
        Iterator<AppLogListener> listeners = ServiceFactory.iterator(AppLogListener.class);
        while (listeners.hasNext()) {
            AppLogListener listener = listeners.next();
            if (listener.isEnabled()) {
                listener.setFlag(force);
                listener.onPause();
            }
        }
        String server;
        List<JSONObject> records;
        synchronized (AppLog.class) {
            server = serverUrl;
        }
        synchronized (pending) {
            if (server == null || pending.isEmpty()) {
                return;
            }
            records = new ArrayList<>(pending);
            pending.clear();
        }
        try {
            JSONObject body = new JSONObject().put("events", new JSONArray(records));
            NetworkClient.getDefault().postString(server + LOG_PATH, body.toString(), null);
        } catch (Exception e) {
            Log.w(TAG, "cannot send " + records.size() + " records", e);
            synchronized (pending) {
                pending.addAll(0, records);
            }
        }
    }

    /** The log server's endpoint for the app's records. */
    private static final String LOG_PATH = "/service/2/app_log/";

    /**
     * Hears each event record, and when the log pauses.
     */
    public interface EventListener {
        void onEvent(JSONObject event);

        void onPause();

        void setFlag(boolean flag);
    }

    /**
     * Logs one event. category "event_v3" names an event by tag alone; the other fields are kept
     * only when set.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            JSONObject extJson) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("tag", tag);
            if (label != null) {
                event.put("label", label);
            }
            if (value != 0) {
                event.put("value", value);
            }
            if (extValue != 0) {
                event.put("ext_value", extValue);
            }
            if (extJson != null) {
                event.put("params", extJson);
            }
            event.put("datetime", System.currentTimeMillis());
            String abVersion = abSdkVersion;
            if (abVersion != null && !abVersion.isEmpty()) {
                event.put("ab_sdk_version", abVersion);
            }
        } catch (JSONException e) {
            Log.w(TAG, "cannot log " + tag, e);
            return;
        }
        Iterator<AppLogListener> listeners = ServiceFactory.iterator(AppLogListener.class);
        while (listeners.hasNext()) {
            AppLogListener listener = listeners.next();
            if (listener.isEnabled()) {
                listener.onEvent(event);
            }
        }
        AppLog appLog = instance;
        if (appLog != null && appLog.serverUrl != null) {
            synchronized (appLog.pending) {
                appLog.pending.add(event);
            }
        }
    }
}
