package com.ss.android.football.matchschedule.view;

/** The league's first page is loading. */
public final class ScheduleLoadingState extends ScheduleState {
    public ScheduleLoadingState() {
        super(null);
    }
}
