/*
 * A FeedAction carrying one enabled flag fixed at construction, passing false upward.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

public final class OnShowEvent extends FeedAction {

    public final boolean enabled;


    public OnShowEvent(final boolean enabled) {
        super(false);
        this.enabled = enabled;
    }
}
