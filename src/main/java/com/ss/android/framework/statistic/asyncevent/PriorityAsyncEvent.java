/*
 * JSON events sent with priority 2 instead of JsonAsyncEvent's default 1.
 */
package com.ss.android.framework.statistic.asyncevent;

public abstract class PriorityAsyncEvent extends JsonAsyncEvent {
    public final int priority = 2;

    @Override
    public int getPriority() {
        return priority;
    }
}
