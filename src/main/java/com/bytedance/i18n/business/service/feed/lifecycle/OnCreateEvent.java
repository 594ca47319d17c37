/*
 * A field-less FeedAction that passes false to FeedAction's constructor.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

public final class OnCreateEvent extends FeedAction {
    public OnCreateEvent() {
        super(false);
    }
}
