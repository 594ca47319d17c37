package com.ss.android.football.matchschedule.view;

/**
 * One row of a schedule list: a day header, a match, or the list's loading, empty, error or footer
 * row. The constructor's argument is unused.
 */
public abstract class ScheduleState {
    protected ScheduleState(Object unused) {
    }
}
