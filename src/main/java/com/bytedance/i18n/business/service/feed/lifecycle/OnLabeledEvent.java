/*
 * A FeedAction carrying a final enabled flag and a tag string. isVisible returns the same flag, so
 * "enabled" and "visible" are one value: true for a page shown and false for one hidden.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

public final class OnLabeledEvent extends FeedAction {

    public final boolean enabled;
    public final String tag;


    public OnLabeledEvent(final boolean enabled, final String tag) {
        super(false);
        this.enabled = enabled;
        this.tag = tag;
    }

    /** Whether the page was shown (else hidden). */
    public boolean isVisible() {
        return enabled;
    }
}
