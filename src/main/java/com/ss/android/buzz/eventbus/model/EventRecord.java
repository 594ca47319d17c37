/*
 * Holds one event's timestamp, parameter helper and name, plus a pending flag that is the only
 * field callers can change after construction.
 */
package com.ss.android.buzz.eventbus.model;

import com.ss.android.framework.statistic.EventParamHelper;

public class EventRecord {

    public final long timestamp;
    public final EventParamHelper eventInfo;
    public final String eventName;
    public boolean pending;

    public EventRecord(long timestamp, EventParamHelper eventInfo, String eventName) {
        // The three-argument form always starts pending as false.
        this.pending = false;
        this.timestamp = timestamp;
        this.eventInfo = eventInfo;
        this.eventName = eventName;
    }

    public EventRecord(long timestamp, EventParamHelper eventInfo, String eventName, boolean pending) {
        // Cleared first and then overwritten by the argument, so the end value is whatever the
        // caller passed.
        this.pending = false;
        this.timestamp = timestamp;
        this.eventInfo = eventInfo;
        this.eventName = eventName;
        this.pending = pending;
    }
}
