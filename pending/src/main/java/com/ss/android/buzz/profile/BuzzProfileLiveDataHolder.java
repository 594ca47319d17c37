package com.ss.android.buzz.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ae;

import com.ss.android.buzz.eventbus.ProfileRefreshEvent;

/**
 * Implemented by BuzzProfileViewModelImpl. getFragment is the only member that returns a plain
 * object instead of a holder.
 */
public interface BuzzProfileLiveDataHolder {
   ae<BuzzProfileHolder> getHolder();

   ae<Long> getTimestamp();

   ae<Boolean> getFollowVisible();

   ae<kotlin.jvm.a.a_2<kotlin.m>> getRetryAction();

   ae<Boolean> getLoading();

   ae<Boolean> getEmptyVisible();

   ae<Boolean> getErrorVisible();

   ae<BuzzProfileTab> getTabState();

   ae<Integer> getPageIndex();

   ae<ProfileRefreshEvent> getEventState();

   ae<Boolean> getHeaderVisible();

   ae<Boolean> getFeedVisible();

   ae<String> getTabTitle();

   Fragment getFragment();

   ae<Boolean> getRefreshing();

   ae<Boolean> getInitialized();
}
