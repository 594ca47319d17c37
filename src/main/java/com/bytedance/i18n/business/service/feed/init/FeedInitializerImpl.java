/*
 * Registered through ServiceBinding as the FeedInitializer, whose initialize preloads feed cards
 * through FeedPreloadHelper.
 */
package com.bytedance.i18n.business.service.feed.init;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.feed.biz.FeedPreloadHelper;

@ServiceBinding(value = FeedInitializer.class)
public final class FeedInitializerImpl implements FeedInitializer {
    @Override
    public void initialize() {
        FeedPreloadHelper.preloadCards();
    }
}
