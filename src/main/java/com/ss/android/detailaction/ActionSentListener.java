package com.ss.android.detailaction;

/**
 * Told once an action on an item went out: whether it did, the item's action and its code.
 */
public interface ActionSentListener {
    void onActionSent(boolean success, ActionItem item, int actionId);
}
