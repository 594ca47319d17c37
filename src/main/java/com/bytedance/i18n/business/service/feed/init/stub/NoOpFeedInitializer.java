/*
 * A FeedInitializer whose initialize does nothing; it is not registered through ServiceBinding.
 */
package com.bytedance.i18n.business.service.feed.init.stub;

import com.bytedance.i18n.business.service.feed.init.FeedInitializer;

public final class NoOpFeedInitializer implements FeedInitializer {
    @Override
    public void initialize() {
    }
}
