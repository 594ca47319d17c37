/*
 * Reports WebView monitoring data through SDKMonitorUtils. init registers the SDK with the app's
 * device id, version, channel and update version code as header data, plus the two config values
 * passed to SDKMonitorUtils.a and b. It then stores the client it gets back as the shared
 * instance. getInstance throws until init completes without an exception, and the three overridden
 * methods forward their arguments to that client unchanged.
 */
package com.bytedance.bytewebview.f.a;

import android.content.Context;

import com.bytedance.bytewebview.e.SdkConfig;
import com.bytedance.bytewebview.e.AppInfo;
import com.bytedance.bytewebview.f.SdkReporter;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.framwork.core.sdkmonitor.g;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bytedance.bytewebview.c.ByteWebLog;

public class SlardarMonitor implements SdkReporter {
    private static final String TAG = "bw_SdkSlardarMonitor";

    /**
     * Stays null if init fails, because the exception is only logged.
     */
    public static SlardarMonitor sInstance;

    public final g sdk;

    public static SlardarMonitor getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("not initClient!");
        }
        return sInstance;
    }

    public SlardarMonitor(g monitor) {
        this.sdk = monitor;
    }

    public static void init(Context context, SdkConfig config) {
        try {
            AppInfo appInfo = config.a;

            JSONObject headerAppend = new JSONObject();
            headerAppend.put("device_id", appInfo.d);
            headerAppend.put("app_version", appInfo.e);
            headerAppend.put("channel", appInfo.c);
            headerAppend.put("update_version_code", appInfo.g);

            SDKMonitorUtils.a("YOUR_SDK_AID", config.j);
            SDKMonitorUtils.b("YOUR_SDK_AID", config.k);
            SDKMonitorUtils.a(context.getApplicationContext(),
                    "YOUR_SDK_AID", headerAppend, new g.a_2() {
                        @Override
                        public Map<String, String> b() {
                            // Builds the extra headers each time they are requested; "oversea" is
                            // set to "1" only when config.i is true, otherwise the map is empty.
                            Map<String, String> header = new HashMap<>();
                            if (config.i) {
                                header.put("oversea", "1");
                            }
                            return header;
                        }

                        @Override
                        public String a() {
                            return null;
                        }
                    });

            // Created last, so any failure while building headers or registering leaves the
            // instance unset.
            sInstance = new SlardarMonitor(SDKMonitorUtils.a("YOUR_SDK_AID"));
        } catch (Exception e) {
            ByteWebLog.d(TAG, "initClient: e = " + e);
        }
    }

    @Override
    public boolean isServiceEnabled(String service) {
        // Logs every lookup result before returning it.
        boolean enable = sdk.b(service);
        ByteWebLog.a(TAG, "getServiceSwitch " + service + " " + enable);
        return enable;
    }

    @Override
    public void reportEvent(String service, int status, JSONObject extraLog, JSONObject extraValue) {
        sdk.a(service, status, extraLog, extraValue);
    }

    @Override
    public void reportEventWithExtras(String eventType, JSONObject category, JSONObject status, JSONObject extras) {
        sdk.a(eventType, category, status, extras);
    }
}
