/*
 * A FeedAction carrying one enabled flag fixed at construction; like the other events here, it
 * passes false to its superclass.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

public final class OnEnabledEvent extends FeedAction {

    public final boolean enabled;


    public OnEnabledEvent(final boolean enabled) {
        super(false);
        this.enabled = enabled;
    }
}
