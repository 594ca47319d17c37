/*
 * Feed fragment factory for searching inside a topic, bound as a FeedFragmentFactory service,
 * whose getters return fixed values: FeedType.SEARCH_IN_TOPIC, style key "589" from feedId, page
 * type 21 and search tab "search_in_topic".
 */
package com.bytedance.i18n.search.main.result.feed.component;

import com.bytedance.i18n.business.service.feed.FeedType;
import com.bytedance.i18n.search.main.result.feed.fragment.BaseFeedFragmentFactory;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory;

@ServiceBinding(value = FeedFragmentFactory.class)
public final class SearchInTopicFeedComponent extends BaseFeedFragmentFactory {

    /**
     * 话题内的搜索
     */
    public final String feedId = "589";

    /**
     * Returned by getPageType; all five search feed components in this package use 21.
     */
    public final int feedVersion = 21;

    public final String registerName = "BuzzSearchInTopicFeedComponent";

    @Override
    public FeedType getFeedType() {
        return FeedType.SEARCH_IN_TOPIC;
    }

    @Override
    public String getStyleKey() {
        return feedId;
    }

    @Override
    public int getPageType() {
        return feedVersion;
    }

    @Override
    public String getTabName() {
        // The tab name is the register name, not the search tab key, which comes from
        // getSearchTab.
        return registerName;
    }

    /**
     * The tab key of BuzzSearchInTopicFeedComponent.
     */
    @Override
    public String getSearchTab() {
        return "search_in_topic";
    }
}
