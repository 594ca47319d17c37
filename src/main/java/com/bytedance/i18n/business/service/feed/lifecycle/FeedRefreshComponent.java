/*
 * A FeedComponent for MainFeedFragment hosts producing FragmentComponent; implementers write
 * create directly.
 */
package com.bytedance.i18n.business.service.feed.lifecycle;

import com.ss.android.buzz.feed.framework.MainFeedFragment;

public interface FeedRefreshComponent extends FeedComponent<MainFeedFragment, FragmentComponent> {
}
