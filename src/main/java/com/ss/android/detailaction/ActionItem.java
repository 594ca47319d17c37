package com.ss.android.detailaction;

/**
 * One action on an item as a list or panel holds it: its action code (favourite 4, unfavourite 5,
 * share channels...).
 */
public class ActionItem {
    private int actionId;

    public ActionItem() {
    }

    public ActionItem(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
