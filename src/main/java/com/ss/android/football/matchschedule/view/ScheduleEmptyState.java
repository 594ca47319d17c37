package com.ss.android.football.matchschedule.view;

/** The league has no matches. */
public final class ScheduleEmptyState extends ScheduleState {
    public ScheduleEmptyState() {
        super(null);
    }
}
