package com.ss.android.buzz.eventbus;

import com.ss.android.buzz.profile.data.BuzzProfile;

/**
 * Told to a profile page's feeds when its profile was loaded again: whose profile, the profile
 * itself (null when it could not be loaded), whether the feed must reload its items (after
 * itemState milliseconds), and whether the page covers its content instead.
 */
public class ProfileRefreshEvent {
    private final long userId;
    private final BuzzProfile profile;
    private final boolean needRefresh;
    private final long itemState;
    private final boolean ignored;
    private final boolean showCover;

    public ProfileRefreshEvent(long userId, BuzzProfile profile, boolean needRefresh, long itemState, boolean ignored, boolean showCover) {
        this.userId = userId;
        this.profile = profile;
        this.needRefresh = needRefresh;
        this.itemState = itemState;
        this.ignored = ignored;
        this.showCover = showCover;
    }

    public long getUserId() {
        return userId;
    }

    public BuzzProfile getProfile() {
        return profile;
    }

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    public long getItemState() {
        return itemState;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean shouldShowCover() {
        return showCover;
    }

    /** needRefresh, as the saved feed asks it. */
    public boolean needsUpdate() {
        return needRefresh;
    }

    /** The reload's delay (itemState), under the name the saved feed passes it on by. */
    public long getGroupId() {
        return itemState;
    }
}
