package com.ss.android.buzz.util.extensions;

import com.bytedance.i18n.android.feed.FeedExtendAdapter;

/**
 * Predicate on a feed adapter item, given its position and type.
 */
public interface FeedItemFilter {

  boolean accept(FeedExtendAdapter feedExtendAdapter, int position, int type);
}
