package com.ss.android.detailaction;

/**
 * A page that runs the detail actions (share, favourite, report...) of the item it shows, handed
 * to the helpers that build and perform them.
 */
public interface DetailActionCallback {
    /**
     * The action's code (a share action's channel: 0 Facebook, 3 WhatsApp...).
     */
    int getActionType();
}
