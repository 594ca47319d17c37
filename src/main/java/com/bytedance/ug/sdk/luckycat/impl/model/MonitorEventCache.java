/*
 * Holds monitor events until the SDK has an app key, then reports them. While getAppKey is empty,
 * addEvent queues the event in a shared list. Once a key is present, addEvent reports the new
 * event at once and then flushes the queue. Reporting logs the event (only after initialization)
 * and then passes it to LuckyCatManager.sendMonitorEvent. The volatile flag lets callers skip a
 * flush without taking the lock.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class MonitorEventCache {

    /**
     * Insertion order is report order, and the list object is also the lock used while flushing.
     */
    public static CopyOnWriteArrayList<MonitorEvent> sPendingEventList = new CopyOnWriteArrayList<>();
    /**
     * Set when an event is queued and cleared at the start of a flush.
     */
    public static volatile boolean sHasPendingEvents = false;

    public static String TAG = "luckycat_monitor";

    public static void flushPendingEvents() {
        if (!sHasPendingEvents) {
            return;
        }
        LuckyCatLogger.debug(TAG, "flushCacheMonitorEvent");
        // The lock serializes flushes so two callers do not walk the same queued events at once.
        synchronized (sPendingEventList) {
            sHasPendingEvents = false;
            int numEvents = sPendingEventList.size();
            if (numEvents <= 0) {
                return;
            }
            // The iterator walks a snapshot of the list, so removing each event inside the loop is
            // allowed. Events added meanwhile are left for a later flush, since addEvent raises
            // the flag again.
            Iterator<MonitorEvent> iterator = sPendingEventList.iterator();
            if (iterator == null) {
                return;
            }
            while (iterator.hasNext()) {
                MonitorEvent event = iterator.next();
                reportEvent(event);
                sPendingEventList.remove(event);
            }
            LuckyCatLogger.debug(TAG, "flush cache monitor end");
        }
    }

    public static void reportEvent(MonitorEvent event) {
        if (event == null) {
            return;
        }
        logEvent(event);
        // The event is sent even when logEvent skipped logging because the SDK is not initialized.
        LuckyCatManager.getInstance().sendMonitorEvent(event);
    }

    public static void logEvent(MonitorEvent event) {
        try {
            if (!LuckyCatManager.getInstance().isInitialized()) {
                return;
            }
            if (event == null) {
                return;
            }

            String monitorName = event.getName();
            int status = event.getStatus();
            JSONObject logExtra = event.getLogExtra();
            JSONObject metric = event.getMetric();
            JSONObject duration = event.getDuration();
            JSONObject category = event.getCategory();
            // Missing parts are printed as "empty" instead of null.
            String categoryCopy = category != null ? category.toString() : "empty";
            String metricCopy = metric != null ? metric.toString() : "empty";
            String durationCopy = duration != null ? duration.toString() : "empty";
            String logExtraCopy = logExtra != null ? logExtra.toString() : "empty";
            String popUpModel = LuckyCatManager.getInstance().getAppKey();
            StringBuilder builder = new StringBuilder();
            // The value printed after the did label is the app key from the manager.
            builder.append("status: ").append(status).append(", category: ").append(categoryCopy)
                    .append(", metric: ").append(metricCopy).append(", duration: ").append(durationCopy)
                    .append(", logExtra: ").append(logExtraCopy).append(", did : ").append(popUpModel);
            String tag = "LuckyCatSdkMonitor:" + monitorName;
            String msg = builder.toString();
            LuckyCatLogger.info(tag, msg);
        } catch (Throwable throwable) {
            // A failure while logging is caught here, so it does not stop the send in reportEvent.
            LuckyCatLogger.error("polaris", throwable.getMessage(), throwable);
        }
    }

    public static void addEvent(String name, int statusCode, JSONObject duration, JSONObject category,
                                JSONObject metric, JSONObject logExtra) {
        MonitorEvent event = new MonitorEvent();
        event.setName(name);
        event.setStatus(statusCode);
        event.setCategory(category);
        event.setDuration(duration);
        event.setLogExtra(logExtra);
        event.setMetric(metric);
        String appKey = LuckyCatManager.getInstance().getAppKey();
        // Example: with no app key yet, three init events are queued. The first addEvent after a
        // key is set reports its own event first, then the three queued ones in their original
        // order.
        if (TextUtils.isEmpty(appKey)) {
            LuckyCatLogger.debug(TAG, "add cache monitor event");
            sPendingEventList.add(event);
            sHasPendingEvents = true;
        } else {
            reportEvent(event);
            flushPendingEvents();
        }
    }
}
