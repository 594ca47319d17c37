/*
 * JSON event whose name is fixed at construction and returned unchanged by getEventName.
 */
package com.ss.android.framework.statistic.asyncevent;

public class NamedAsyncEvent extends JsonAsyncEvent {

    public final transient String eventName;

    public NamedAsyncEvent(String name) {
        eventName = name;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
