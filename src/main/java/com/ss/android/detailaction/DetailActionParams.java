package com.ss.android.detailaction;

/**
 * Where on screen an action on an item (share, report, follow...) was started from: the value is
 * the position name reported with the action's events. Callers compare positions by identity
 * against the EventTypes constants.
 */
public class DetailActionParams implements ActionSourceInfo {
    public final String value;

    public DetailActionParams(String value) {
        this.value = value;
    }

    @Override
    public String getParamName() {
        return value;
    }

    public String getActionType() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
