/*
 * Holds one AccountTracker that turns tracker parameters into NamedAsyncEvents. trackClick sends
 * under the click's own event name. trackShow always sends "login_result" with its fields under
 * new keys. Both go through send, which adds the page's EventParamHelper values before
 * dispatching.
 */
package com.ss.android.application.social.account.manager;

import com.ss.android.application.social.account.tracking.event.AccountTracker;
import com.ss.android.application.social.account.tracking.event.TrackerEvents;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account module's parts: its tracker sends each sign-in step as an event.
 */
public class AccountModuleManager {
    private static final AccountModuleManager INSTANCE = new AccountModuleManager();

    /**
     * A field of the singleton, so every caller of getAccountTracker shares this one tracker.
     */
    private final AccountTracker tracker = new AccountTracker() {
        @Override
        public void trackClick(TrackerEvents.TrackerClickParams clickParam, EventParamHelper eventParams) {
            // Null fields are put as they are, unlike LoginStatisticsServiceImpl, which drops
            // them.
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("page", clickParam.page);
            params.put("source", clickParam.source);
            params.put("label", clickParam.label);
            send(clickParam.eventName, params, eventParams);
        }

        /**
         * A sign-in step: page is its outcome, eventName the platform, label the error, source the step.
         */
        @Override
        public void trackShow(TrackerEvents.TrackerShowParams showParam, EventParamHelper eventParams) {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("login_type", showParam.eventName);
            params.put("result", showParam.page);
            params.put("error_string", showParam.label);
            params.put("step", showParam.source);
            // The timestamp is sent unchanged as the duration.
            params.put("duration", showParam.timestamp);
            send("login_result", params, eventParams);
        }
    };

    public static AccountModuleManager getInstance() {
        return INSTANCE;
    }

    public AccountTracker getAccountTracker() {
        return tracker;
    }

    /**
     * Adds the helper's values to the passed map itself. A helper key replaces the same key set by
     * the tracker, and a null helper sends only the tracker's fields.
     */
    private static void send(String name, Map<String, Object> params, EventParamHelper eventParams) {
        NamedAsyncEvent event = new NamedAsyncEvent(name);
        if (eventParams != null) {
            params.putAll(eventParams.toMap(true));
        }
        // The values are copied into the event before dispatch, so later changes to the map are
        // not sent.
        event.extractJsonStrings(params);
        EventDispatcher.sendEvent(event);
    }
}
