/*
 * Contract for providing the profile fragment: creating it for an activity, returning it, testing
 * a fragment, and opening a user's profile detail.
 */
package com.ss.android.buzz.profile.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.router.RouteBuilder;
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder;
import com.ss.android.framework.statistic.EventParamHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ProfileFragmentProvider {
    BuzzProfileLiveDataHolder createProfileFragment(FragmentActivity activity);

    Fragment getFragment();

    boolean isProfileFragment(Fragment fragment);

    /**
     * The routeConfig function receives the RouteBuilder, so callers can adjust the route before
     * it is opened.
     */
    void openProfileDetail(long userId, EventParamHelper eventParamHelper, Function1<? super RouteBuilder, Unit> routeConfig);
}
