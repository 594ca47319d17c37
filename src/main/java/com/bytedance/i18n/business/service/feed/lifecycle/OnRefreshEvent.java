package com.bytedance.i18n.business.service.feed.lifecycle;

public final class OnRefreshEvent extends FeedAction {

    public final boolean enabled;


    /**
     * enabled is final, so a refresh event cannot change after it is created.
     */
    public OnRefreshEvent(boolean enabled) {
        super(false);
        this.enabled = enabled;
    }

    /** The page is not shown: the refresh not enabled. */
    public boolean isHidden() {
        return !enabled;
    }
}
