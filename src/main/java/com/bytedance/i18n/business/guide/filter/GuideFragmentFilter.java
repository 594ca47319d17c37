/*
 * Holds two fixed lists of fragment names as strings. Both are built once, in the static block of
 * FilterHolder, and shared through static fields.
 */
package com.bytedance.i18n.business.guide.filter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface GuideFragmentFilter {
    FilterHolder INSTANCE = FilterHolder.INSTANCE;

    final class FilterHolder {
        public static final List<String> basicFragments;
        public static final List<String> extendedFragments;
        public static final FilterHolder INSTANCE;

        static {
            INSTANCE = new FilterHolder();
            basicFragments = CollectionsKt.listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment", "ProfileFragment", "NotificationFragment", "MessageFragment", "TopicTabFragment");
            // The first seven names repeat the basic list in the same order, and five more follow,
            // so every basic name is also in the extended list.
            extendedFragments = CollectionsKt.listOf("PopularFeedFragment", "FollowFeedFragment", "NearbyFeedFragment", "ProfileFragment", "NotificationFragment", "MessageFragment", "TopicTabFragment", "SignInDialog", "MatchDetailFragment", "DiscoverFragment", "DetailContentFragment", "TopicDetailFragment");
        }

        /**
         * Only the extended list has an instance getter; callers read the basic list through its
         * static field.
         */
        public final List<String> getExtendedFragments() {
            return FilterHolder.extendedFragments;
        }
    }
}
