package com.bytedance.i18n.business.service.feed.lifecycle;

public final class OnLabeledEvent extends FeedAction {

    public final boolean enabled;
    public final String tag;

    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Both values are stored as given, and tag is not checked for null.
     */
    public OnLabeledEvent(final boolean enabled, final String tag) {
        super(false, 1, null);
        this.enabled = enabled;
        this.tag = tag;
    }
}
