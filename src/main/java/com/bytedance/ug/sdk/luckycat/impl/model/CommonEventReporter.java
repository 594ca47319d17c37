/*
 * Builds monitor events for SDK start-up, the big red packet and the video ad, and hands them to
 * MonitorEventCache. Each report method makes a fresh JSON object and fills it through
 * addCommonParams with device, app and platform fields. It then passes that object to addEvent
 * with the event name and status. MonitorEventCache decides whether the event is sent now or
 * queued.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;
import com.ss.android.common.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonEventReporter {

    public static void reportInit(int status) {
        JSONObject category = new JSONObject();
        addCommonParams(category);
        // The params object goes in the last argument, which addEvent stores as the event's log
        // extra; duration, category and metric stay null.
        MonitorEventCache.addEvent("ug_sdk_luckycat_init", status, null, null, null, category);
    }

    public static void reportBigRedPacketShowEvent(int status) {
        JSONObject category = new JSONObject();
        addCommonParams(category);
        MonitorEventCache.addEvent("ug_sdk_luckycat_big_red_packet_show", status, null, null,
                null, category);
    }

    public static void reportBigRedPacketClick(int status) {
        JSONObject category = new JSONObject();
        addCommonParams(category);
        MonitorEventCache.addEvent("ug_sdk_luckycat_big_red_packet_click", status, null, null,
                null, category);
    }

    public static void reportExcitingVideoAd(int status) {
        JSONObject category = new JSONObject();
        addCommonParams(category);
        MonitorEventCache.addEvent("ug_sdk_luckycat_exciting_video_ad", status, null,
                null, null, category);
    }

    public static void addCommonParams(JSONObject category) {
        if (category == null) {
            category = new JSONObject();
        }
        // Fields are added in place to the given object. A JSONException stops the remaining puts
        // and is logged, and the fields already written stay.
        try {
            // ug_did is left out while the device id is empty.
            String ugdid = AppLog.getDeviceId();
            if (!TextUtils.isEmpty(ugdid)) {
                category.put("ug_did", ugdid);
            }
            int aid = LuckyCatManager.getInstance().getAid();
            // String.valueOf of an int is never empty, so ug_aid is always written as the aid's
            // decimal text, e.g. 1234 becomes "1234".
            if (!TextUtils.isEmpty(String.valueOf(aid))) {
                category.put("ug_aid", String.valueOf(aid));
            }
            category.put("tag", "ug_sdk_luckycat");
            category.put("ug_v_code", String.valueOf(300067));
            category.put("ug_v_name", "3.0.0-alpha.67-helo");
            // The OS API level is stored as a string, e.g. "29", like the version code above.
            category.put("ug_os_api", "" + android.os.Build.VERSION.SDK_INT);
            category.put("ug_platform", "android");
        } catch (JSONException e) {
            LuckyCatLogger.debugLog(e.toString());
        }
    }
}
