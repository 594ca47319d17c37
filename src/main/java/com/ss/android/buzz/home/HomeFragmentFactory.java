/*
 * Contract for a named factory that builds a home Fragment from event parameters, a feed fragment
 * factory, a Bundle and one string argument.
 */
package com.ss.android.buzz.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory;
import com.ss.android.framework.statistic.EventParamHelper;

public interface HomeFragmentFactory {
    Fragment createFragment(EventParamHelper eventParamHelper, FeedFragmentFactory feedFragmentFactory, Bundle bundle, String str);

    String getName();
}
