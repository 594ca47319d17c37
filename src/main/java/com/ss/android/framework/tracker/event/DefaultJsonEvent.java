package com.ss.android.framework.tracker.event;

import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent;

/**
 * An event with no params of its own, for events that have no JSON form.
 */
public class DefaultJsonEvent extends JsonAsyncEvent {
    @Override
    public String getEventName() {
        return "default_json_event";
    }
}
