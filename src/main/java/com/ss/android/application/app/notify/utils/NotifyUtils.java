/*
 * Static helpers for the notification code: JSON and HTML parsing that falls back instead of
 * throwing, URL query parsing for item and topic ids, and showing or cancelling notifications
 * under one fixed tag through the NotificationManager held by NotifyManager. Each helper catches
 * its own failures and either returns a default value or reports the error.
 */
package com.ss.android.application.app.notify.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.ss.android.application.app.notify.NotifyManager;
import com.ss.android.framework.statistic.ErrorReporter;
import com.ss.android.utils.kit.string.UriParamUtils;

import org.json.JSONObject;

public class NotifyUtils {
    public static final String TAG = "a";

    /**
     * Returns the JSON text {"message_is_local_pull":true}, or an empty string if building it
     * throws.
     */
    public static String buildLocalPullExtras() {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("message_is_local_pull", true);
            return json.toString();
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise the text is parsed as HTML, and the raw
     * string is returned if parsing throws.
     */
    public static CharSequence parseHtmlText(String strText) {
        if (TextUtils.isEmpty(strText)) {
            return strText;
        }
        try {
            return Html.fromHtml(strText);
        } catch (Throwable th) {
            return strText;
        }
    }

    /**
     * Used as the notification tag in both showNotification and cancelNotification. A notification
     * shown with id n is removed by cancelNotification(n) because both calls pass this same tag.
     */
    public static String getChannelId() {
        return "app_notify";
    }

    /**
     * Reads the item_id query parameter as a long. For example, item_id=42 gives 42, while an
     * empty URL, a missing parameter or any parse failure gives 0.
     */
    public static long getItemId(String strUrl) {
        long itemId = 0;
        if (TextUtils.isEmpty(strUrl)) {
            return 0;
        }
        try {
            return UriParamUtils.getLongParam(Uri.parse(strUrl), "item_id", 0);
        } catch (Exception e) {
            return itemId;
        }
    }

    /**
     * Never returns null: empty input, or text that fails to parse, yields a new empty JSONObject.
     */
    public static JSONObject parseJsonObject(String json) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(json)) {
                return new JSONObject(json);
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public static String getChannelName(int channelId) {
        return "GCM";
    }

    public static String toOnOffString(boolean open) {
        return open ? "on" : "off";
    }

    /**
     * Does nothing when the manager is unavailable; errors are reported, not thrown.
     */
    public static void cancelNotification(int id) {
        try {
            NotificationManager manager = NotifyManager.getInstance().getNotificationManager();
            if (manager != null) {
                manager.cancel(getChannelId(), id);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    public static void showNotification(int id, Notification notification) {
        if (notification == null) {
            return;
        }
        try {
            NotificationManager manager = NotifyManager.getInstance().getNotificationManager();
            if (manager != null) {
                manager.notify(getChannelId(), id, notification);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Returns topic_id as decimal text only when it is positive. For example, topic_id=7 gives
     * "7", while 0, a negative value, a missing parameter or a parse failure give an empty string.
     */
    public static String getTopicId(String strUrl) {
        if (TextUtils.isEmpty(strUrl)) {
            return "";
        }
        try {
            long longTopicId = UriParamUtils.getLongParam(Uri.parse(strUrl), "topic_id", 0);
            if (longTopicId > 0) {
                return longTopicId + "";
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }
}
