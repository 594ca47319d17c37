package com.ss.android.detailaction;

/**
 * Where on screen an action on an item (share, report, follow...) was started from: the value is
 * the position name reported with the action's events. Callers compare positions by identity
 * against the EventTypes constants.
 */
public class DetailActionParams implements ActionSourceInfo {
    public final String value;
    // the share panel a share from here opens (ShareHelper's type, 3 the article share panel), and
    // whether the list behind refreshes once a dislike or report from here is done
    public int viewPosition = 3;
    public Boolean needRefresh;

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
