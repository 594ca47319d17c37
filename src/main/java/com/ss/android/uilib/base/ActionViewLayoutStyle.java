package com.ss.android.uilib.base;

/**
 * How an action item lays out its icon and its count, as the item's layout attribute gives it.
 */
public enum ActionViewLayoutStyle {
    /**
     * The icon, then the count, in the item's own orientation.
     */
    NONE(0);

    private final int value;

    ActionViewLayoutStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
