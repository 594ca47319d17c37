/*
 * A FeedAction holding a ViewStub fixed at construction, readable both as a public field and
 * through getStub.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

import android.view.ViewStub;

public final class OnStubEvent extends FeedAction {
    public final ViewStub stub;

    public final ViewStub getStub() {
        return stub;
    }

    public OnStubEvent(ViewStub stub) {
        super(false);
        this.stub = stub;
    }
}
