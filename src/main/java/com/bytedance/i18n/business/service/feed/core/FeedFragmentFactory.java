/*
 * Builds feed fragments by FeedType and answers questions about a fragment it is given. Callers
 * run initFeed with a context and bundle, and createFeedFragment from event parameters, a bundle,
 * an open URL and a type. The other methods then take that fragment to toggle its active flag,
 * test its type, or read its impression parameters, cards and front card.
 */
package com.bytedance.i18n.business.service.feed.core;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.android.feed.engine.model.FeedCard;
import com.bytedance.i18n.business.service.feed.FeedType;
import com.bytedance.i18n.business.service.mediarepost.ImpressionInfo;
import com.ss.android.framework.statistic.EventParamHelper;

import java.util.List;

/**
 * feed的fragment工厂
 */
public interface FeedFragmentFactory {

    public void initFeed(Context context, Bundle bundle);

    /**
     * The FeedType argument selects which kind of feed fragment is built, and isFeedType later
     * tests a fragment against the same enum.
     */
    public Fragment createFeedFragment(EventParamHelper event, Bundle bundle, String openUrl, FeedType feedType);

    public void setFeedActive(Fragment fragment, boolean isActive);

    public boolean isFeedType(Fragment fragment, FeedType feedType);

    public ImpressionInfo getFeedParams(Fragment fragment);

    public List<FeedCard> getFeedItems(Fragment fragment);

    /**
     * The card the feed has in front (its most visible one); null when it shows none.
     */
    public FeedCard getActiveItem(Fragment fragment);
}
