package com.bytedance.i18n.business.service.feed.lifecycle;

import com.ss.android.buzz.feed.framework.MainFeedFragment;

/**
 * Fixes the host to MainFeedFragment and the created type to FragmentComponent.
 */
public interface MainFeedComponent extends FeedComponent<MainFeedFragment, FragmentComponent> {
}
