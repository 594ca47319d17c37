package com.ss.android.detailaction;

import android.os.Bundle;

import com.ss.android.share.ShareContent;
import com.ss.android.share.ShareInfo;

/**
 * A page that runs the detail actions (share, favourite, report...) of the item it shows, handed
 * to the helpers that build and perform them; in a share panel, one of its items, which the panel
 * shows by the icon and name it gives (none unless the action has them).
 */
public interface DetailActionCallback {
    /**
     * The action's code (a share action's channel: 0 Facebook, 3 WhatsApp...).
     */
    int getActionType();

    /**
     * The code the panel shows the item by; the action's code unless it says otherwise.
     */
    default int getActionId() {
        return getActionType();
    }

    default int getId() {
        return getActionId();
    }

    default int getTextResId() {
        return 0;
    }

    default int getIconId() {
        return 0;
    }

    default int getIconDrawableResId() {
        return 0;
    }

    default int getSubIconResId() {
        return 0;
    }

    /**
     * A picture the panel loads for the item over its icon, and the item's background, if any.
     */
    default String getIconUrl() {
        return null;
    }

    default int getBackgroundRes() {
        return 0;
    }

    default String getChannelName() {
        return null;
    }

    default String getDescription() {
        return null;
    }

    default String getEventName() {
        return null;
    }

    default String getTag() {
        return null;
    }

    default Bundle getExtras() {
        return null;
    }

    /**
     * The app a share item sends to (the panel shows its icon), if it sends to one.
     */
    default ShareContent getShareContent() {
        return null;
    }

    /**
     * The app a share item needs, if any: the panel keeps it only where that app takes the share.
     */
    default ShareInfo getShareInfo() {
        return null;
    }
}
