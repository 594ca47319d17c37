package com.ss.android.football.matchschedule.view;

/**
 * The row below the matches: TYPE_LOADING while the next page loads, TYPE_NO_MORE once the
 * league's matches are all shown.
 */
public final class ScheduleFooterState extends ScheduleState {
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_NO_MORE = 3;

    public final int type;

    public ScheduleFooterState(int type) {
        super(null);
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
