/*
 * Declares the profile page's shared state as observable holders, together with the calls that
 * fill some of them. Callers read or set state through the getters; refreshProfile and
 * loadIconWidgets start loads, and setFragment swaps the one plain member. Several names can refer
 * to one holder: getProfileLiveData defaults to getHolder, and BuzzProfileViewModelImpl also backs
 * getProfileHolder, getRefreshUserId and getTitleCallback with existing holders.
 */
package com.ss.android.buzz.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.eventbus.BuzzProfileUpdateEvent;
import com.ss.android.buzz.eventbus.ProfileRefreshEvent;

/**
 * Implemented by BuzzProfileViewModelImpl, the profile page's view model. getFragment is the only
 * member that returns a plain object instead of a holder.
 */
public interface BuzzProfileLiveDataHolder {
   /**
    * The only abstract member the default getProfileLiveData relies on, so whatever an
    * implementation returns here also appears under that second name.
    */
   MutableLiveData<BuzzProfileHolder> getHolder();

   /** The holder under the name the profile feeds' overlay reads it by. */
   default MutableLiveData<BuzzProfileHolder> getProfileLiveData() {
      return getHolder();
   }

   MutableLiveData<Long> getTimestamp();

   MutableLiveData<Boolean> getFollowVisible();

   MutableLiveData<kotlin.jvm.functions.Function0<kotlin.Unit>> getRetryAction();

   MutableLiveData<Boolean> getLoading();

   MutableLiveData<Boolean> getEmptyVisible();

   MutableLiveData<Boolean> getErrorVisible();

   MutableLiveData<BuzzProfileTab> getTabState();

   MutableLiveData<Integer> getPageIndex();

   MutableLiveData<ProfileRefreshEvent> getEventState();

   MutableLiveData<Boolean> getHeaderVisible();

   MutableLiveData<Boolean> getFeedVisible();

   MutableLiveData<String> getTabTitle();

   Fragment getFragment();

   MutableLiveData<Boolean> getRefreshing();

   MutableLiveData<Boolean> getInitialized();

   MutableLiveData<BuzzProfileHolder> getProfileHolder();

   MutableLiveData<Long> getRefreshUserId();

   MutableLiveData<Boolean> getRefreshSignal();

   MutableLiveData<kotlin.jvm.functions.Function0<kotlin.Unit>> getTitleCallback();

   MutableLiveData<Boolean> getScrollToTop();

   MutableLiveData<Long> getHeaderRefreshUserId();

   MutableLiveData<Boolean> getClearProfile();

   MutableLiveData<Boolean> getEnterHomepageBySlide();

   MutableLiveData<Boolean> getResetProfile();

   MutableLiveData<Boolean> getNewPostInserted();

   MutableLiveData<Integer> getSelectedTab();

   MutableLiveData<Boolean> getPullRefresh();

   MutableLiveData<Boolean> getShowEmptyPost();

   MutableLiveData<Boolean> getShowPostGuide();

   /**
    * BuzzProfileViewModelImpl replaces a null argument with a new plain Fragment, so getFragment
    * there does not return null after this call.
    */
   void setFragment(Fragment fragment);

   /**
    * BuzzProfileViewModelImpl forwards this to the two-argument form with Status.FULL_REFRESH.
    */
   void refreshProfile(long userId);

   /**
    * In BuzzProfileViewModelImpl a failed load ignores status and sets NET_ERROR instead.
    */
   void refreshProfile(long userId, BuzzProfileHolder.Status status);

   MutableLiveData<BuzzProfileUpdateEvent> getProfileUpdateEvent();

   MutableLiveData<Long> getDeletedItem();

   MutableLiveData<BasicProfileInfo> getBasicProfileInfo();

   MutableLiveData<BuzzProfileIconWidgetModel> getIconWidget();

   /**
    * BuzzProfileViewModelImpl writes the result to the getIconWidget holder, and only when the
    * result is non-null.
    */
   void loadIconWidgets();
}
