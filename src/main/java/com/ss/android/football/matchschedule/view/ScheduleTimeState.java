/*
 * Schedule state carrying a timestamp in milliseconds and a visibility flag, both fixed at
 * construction.
 */
package com.ss.android.football.matchschedule.view;

public final class ScheduleTimeState extends ScheduleState {

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final Boolean getVisible() {
        return this.visible;
    }

    public ScheduleTimeState(long timeMillis, Boolean visible) {
        super(null);
        this.timeMillis = timeMillis;
        this.visible = visible;
    }

    public final long timeMillis;
    /**
     * Boxed, so it may be null as well as true or false.
     */
    public final Boolean visible;
}
