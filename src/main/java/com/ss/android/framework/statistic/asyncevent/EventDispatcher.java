/*
 * Single path by which events leave the app. Each send builds the event's JSON asynchronously,
 * passes the result to TrackerManager's sender and then its listener, and then hands the same JSON
 * to the event's params callbacks. Nothing is sent when statistics are disabled in the
 * environment. sendEvent and send use the application context held in GlobalState.
 */
package com.ss.android.framework.statistic.asyncevent;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.ss.android.framework.tracker.TrackerManager;
import com.ss.android.utils.env.EnvUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class EventDispatcher {
    public static void sendFakeEvent() {
        sendEvent(new FakeEvent());
    }

    public static void sendEvent(AsyncEvent event) {
        sendEventInContext(GlobalState.appContext, event);
    }

    public static void send(AsyncEvent event) {
        sendEvent(event);
    }

    public static void sendEventInContext(Context context, AsyncEvent event) {
        if (!EnvUtils.isStatisticEnabled()) {
            return;
        }
        // Category, name, priority, realtime flag and timestamp are read now, before the JSON is
        // built, so the event carries the moment of sending rather than the moment of building.
        final Context context1 = context;
        final String category = event.getCategory();

        final String eventName = event.getEventName();
        final long time = System.currentTimeMillis();
        final boolean isRealtime = event.isRealtime();
        final int type = event.getPriority();
        final AsyncEvent built = event;
        event.buildJsonAsync(new Function1<JSONObject, Unit>() {
            @Override
            public Unit invoke(JSONObject jsonObject) {
                // Tracker dispatch runs before onParamsBuilt, so params callbacks see the JSON
                // only after it has been handed off.
                dispatchEvent(context1, category, eventName, jsonObject, time, isRealtime, type);
                built.onParamsBuilt(jsonObject);
                return null;
            }
        });
    }

    public static void dispatchEvent(Context context, String category, String eventName, JSONObject json, long time, boolean isRealtime, int type) {
        dispatchEventInternal(context, category, eventName, json, time, isRealtime, type);
    }

    public static void dispatchEventInternal(Context context, String category, String eventName,
                                             JSONObject json, long time, boolean isRealtime, int type) {
        TrackerManager dispatcher = TrackerManager.getInstance();
        dispatcher.getEventSender().sendEvent(context, category, eventName, json, time, isRealtime, type);
        dispatcher.getEventListener().onEvent(eventName, json);
    }

    public static class FakeEvent extends AsyncEvent {
        @Override
        public String getEventName() {
            return "fake_event";
        }
    }
}
