/*
 * Base for events whose getPriority always returns 3, a value fixed in the constructor.
 */
package com.ss.android.framework.statistic.asyncevent;

public abstract class PriorityEvent extends JsonAsyncEvent {

    public final int priority;

    public PriorityEvent() {
        this.priority = 3;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
