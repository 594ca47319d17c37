package com.ss.android.buzz.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ae;

import com.ss.android.buzz.eventbus.ProfileRefreshEvent;

/**
 * Every getter returns the same final holder on each call, so code that reads a holder through one
 * call sees values set through another.
 */
public final class BuzzProfileViewModelImpl implements BuzzProfileLiveDataHolder {
   public final ae<kotlin.jvm.a.a_2<kotlin.m>> retryAction = new ae<>();
   public final ae<Boolean> loading = new ae<>();
   public final ae<Long> updateTime = new ae<>();
   public final ae<Boolean> emptyVisible = new ae<>();
   public final ae<Boolean> errorVisible = new ae<>();
   public final ae<Boolean> blockedVisible = new ae<>();
   public final ae<BuzzProfileTab> tabState = new ae<>();
   public final ae<Integer> pageIndex = new ae<>();
   public final ae<ProfileRefreshEvent> eventState = new ae<>();
   public final ae<Boolean> headerVisible = new ae<>();
   public final ae<Boolean> feedVisible = new ae<>();
   public final ae<String> tabTitle = new ae<>();
   /**
    * Unlike the other fields, fragment is not final and starts as a new Fragment, so getFragment
    * returns whatever was last assigned.
    */
   public Fragment fragment = new Fragment();
   public final ae<BuzzProfileHolder> holder = new ae<>();
   public final ae<Long> timestamp = new ae<>();
   public final ae<Boolean> followVisible = new ae<>();
   public final ae<Boolean> refreshing = new ae<>();
   public final ae<Boolean> initialized = new ae<>();
   public final ae<Boolean> guideShown = new ae<>();

   @Override
   public ae<BuzzProfileHolder> getHolder() {
      return this.holder;
   }

   @Override
   public ae<Long> getTimestamp() {
      return this.timestamp;
   }

   @Override
   public ae<Boolean> getFollowVisible() {
      return this.followVisible;
   }

   @Override
   public ae<kotlin.jvm.a.a_2<kotlin.m>> getRetryAction() {
      return this.retryAction;
   }

   @Override
   public ae<Boolean> getLoading() {
      return this.loading;
   }

   @Override
   public ae<Boolean> getEmptyVisible() {
      return this.emptyVisible;
   }

   @Override
   public ae<Boolean> getErrorVisible() {
      return this.errorVisible;
   }

   @Override
   public ae<BuzzProfileTab> getTabState() {
      return this.tabState;
   }

   @Override
   public ae<Integer> getPageIndex() {
      return this.pageIndex;
   }

   @Override
   public ae<ProfileRefreshEvent> getEventState() {
      return this.eventState;
   }

   @Override
   public ae<Boolean> getHeaderVisible() {
      return this.headerVisible;
   }

   @Override
   public ae<Boolean> getFeedVisible() {
      return this.feedVisible;
   }

   @Override
   public ae<String> getTabTitle() {
      return this.tabTitle;
   }

   @Override
   public Fragment getFragment() {
      return this.fragment;
   }

   @Override
   public ae<Boolean> getRefreshing() {
      return this.refreshing;
   }

   @Override
   public ae<Boolean> getInitialized() {
      return this.initialized;
   }

}
