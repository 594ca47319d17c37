package com.ss.android.buzz.immersive.view;

/**
 * Posted when the immersive tool bar of a group shows (or hides); the group's media view keeps its
 * video looping while it shows.
 */
public final class ToolBarShowingEvent {

    public final long groupId;

    private final boolean showing;

    public ToolBarShowingEvent(long groupId, boolean showing) {
        this.groupId = groupId;
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }
}
