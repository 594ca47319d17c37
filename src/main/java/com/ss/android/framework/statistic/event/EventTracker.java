/*
 * Four static entry points pass an event to EventDispatcher: the forms that take a Context go
 * through sendEventInContext, the others through sendEvent, and each track overload calls its
 * matching method.
 */
package com.ss.android.framework.statistic.event;

import android.content.Context;

import com.ss.android.framework.statistic.asyncevent.AsyncEvent;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;

/**
 * Sends a report to the app's event log.
 */
public class EventTracker {
    public static void onEvent(Context context, AsyncEvent event) {
        EventDispatcher.sendEventInContext(context, event);
    }

    public static void sendEvent(AsyncEvent event) {
        EventDispatcher.sendEvent(event);
    }

    public static void track(Context context, AsyncEvent event) {
        onEvent(context, event);
    }

    public static void track(AsyncEvent event) {
        sendEvent(event);
    }
}
