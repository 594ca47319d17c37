/*
 * Feed fragment factory for the photo search tab, bound as a FeedFragmentFactory service, whose
 * getters return fixed values: FeedType.SEARCH_PHOTO, style key "588" from feedId, page type 21
 * and search tab "photo".
 */
package com.bytedance.i18n.search.main.result.feed.component;

import com.bytedance.i18n.business.service.feed.FeedType;
import com.bytedance.i18n.search.main.result.feed.fragment.BaseFeedFragmentFactory;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory;

@ServiceBinding(value = FeedFragmentFactory.class)
public final class SearchPhotoFeedComponent extends BaseFeedFragmentFactory {

    /**
     * 图片Tab的搜索
     */
    public final String feedId = "588";

    /**
     * Returned by getPageType; all five search feed components in this package use 21.
     */
    public final int feedVersion = 21;

    public final String registerName = "BuzzPhotoSearchFeedComponent";

    @Override
    public FeedType getFeedType() {
        return FeedType.SEARCH_PHOTO;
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
     * The tab key of BuzzPhotoSearchFeedComponent.
     */
    @Override
    public String getSearchTab() {
        return "photo";
    }
}
