package com.ss.android.football.matchschedule.view;

/**
 * A failed load: code 4 when a later page failed below the matches shown, else the first page
 * failed. leagueId is the league to load again.
 */
public final class ScheduleErrorState extends ScheduleState {
    public static final int CODE_FIRST_PAGE = 1;
    public static final int CODE_MORE = 4;

    public final int code;
    public final Integer leagueId;

    public ScheduleErrorState(int code, Integer leagueId) {
        super(null);
        this.code = code;
        this.leagueId = leagueId;
    }

    public final int getCode() {
        return this.code;
    }
}
