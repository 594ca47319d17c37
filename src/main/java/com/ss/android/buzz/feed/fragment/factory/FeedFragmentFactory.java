/*
 * Declares a factory that builds a Fragment from event parameters, a Bundle, a category name and a
 * FeedType. It also exposes its own FeedType through getFeedType.
 */
package com.ss.android.buzz.feed.fragment.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.service.feed.FeedType;
import com.ss.android.framework.statistic.EventParamHelper;

public interface FeedFragmentFactory {
    Fragment createFragment(EventParamHelper eventParamHelper,
                            Bundle bundle,
                            String feedCategoryName,
                            FeedType feedType);

    FeedType getFeedType();
}
