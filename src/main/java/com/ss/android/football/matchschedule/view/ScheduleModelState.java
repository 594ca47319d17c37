/*
 * Schedule state carrying one immutable match info model, handing null to the ScheduleState
 * constructor.
 */
package com.ss.android.football.matchschedule.view;

import com.ss.android.football.model.MatchInfo;

public final class ScheduleModelState extends ScheduleState {

    public final MatchInfo getModel() {
        return this.model;
    }

    public ScheduleModelState(MatchInfo model) {
        super(null);
        this.model = model;
    }

    public final MatchInfo model;
}
