/*
 * Backs the profile page's shared state with one observable holder per signal. Each holder is
 * created once with no initial value, so getValue returns null and observers hear nothing until a
 * value is set. Several getters return the same holder under different names, so a value set
 * through any one name reaches observers of every alias. refreshProfile and loadIconWidgets write
 * holders themselves through repository callbacks; every other holder changes only when a caller
 * sets it.
 */
package com.ss.android.buzz.profile;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ss.android.buzz.eventbus.BuzzProfileUpdateEvent;
import com.ss.android.buzz.eventbus.ProfileRefreshEvent;
import com.ss.android.buzz.profile.data.BuzzProfile;
import com.ss.android.buzz.profile.edit.ProfileRepository;
import com.ss.android.buzz.profile.loader.ProfileLoadListener;

public final class BuzzProfileViewModelImpl extends ViewModel implements BuzzProfileLiveDataHolder {
   /**
    * The same holder is returned by getRetryAction and getTitleCallback, so both sides see one
    * retry function.
    */
   public final MutableLiveData<kotlin.jvm.functions.Function0<kotlin.Unit>> retryAction = new MutableLiveData<>();
   /**
    * refreshProfile sets this true in onStart and false in both onSuccess and onError, so it reads
    * false again once each load finishes either way.
    */
   public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
   public final MutableLiveData<Long> updateTime = new MutableLiveData<>();
   public final MutableLiveData<Boolean> emptyVisible = new MutableLiveData<>();
   public final MutableLiveData<Boolean> errorVisible = new MutableLiveData<>();
   /**
    * Reachable only through getBlockedLiveData; the interface declares no getter for it.
    */
   public final MutableLiveData<Boolean> blockedVisible = new MutableLiveData<>();
   public final MutableLiveData<BuzzProfileTab> tabState = new MutableLiveData<>();
   public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
   /**
    * Also returned by getRefreshLiveData, so both names share one holder.
    */
   public final MutableLiveData<ProfileRefreshEvent> eventState = new MutableLiveData<>();
   public final MutableLiveData<Boolean> headerVisible = new MutableLiveData<>();
   public final MutableLiveData<Boolean> feedVisible = new MutableLiveData<>();
   public final MutableLiveData<String> tabTitle = new MutableLiveData<>();
   /**
    * Starts as an empty Fragment, and setFragment never stores null. getFragment therefore returns
    * non-null unless this public field is assigned null directly.
    */
   public Fragment fragment = new Fragment();
   /**
    * The profile result slot. refreshProfile puts a new BuzzProfileHolder here, and getHolder,
    * getProfileHolder and the default getProfileLiveData all return this same object.
    */
   public final MutableLiveData<BuzzProfileHolder> holder = new MutableLiveData<>();
   /**
    * Shared by getTimestamp and getRefreshUserId; a user id set under either name arrives at
    * observers of both.
    */
   public final MutableLiveData<Long> timestamp = new MutableLiveData<>();
   public final MutableLiveData<Boolean> followVisible = new MutableLiveData<>();
   public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>();
   public final MutableLiveData<Boolean> initialized = new MutableLiveData<>();
   public final MutableLiveData<Boolean> guideShown = new MutableLiveData<>();
   // The native profile page's signals.
   public final MutableLiveData<Boolean> refreshSignal = new MutableLiveData<>();
   /**
    * Also returned by getBackToTopLiveData.
    */
   public final MutableLiveData<Boolean> scrollToTop = new MutableLiveData<>();
   public final MutableLiveData<Long> headerRefreshUserId = new MutableLiveData<>();
   public final MutableLiveData<Boolean> clearProfile = new MutableLiveData<>();
   public final MutableLiveData<Boolean> enterHomepageBySlide = new MutableLiveData<>();
   public final MutableLiveData<Boolean> resetProfile = new MutableLiveData<>();
   public final MutableLiveData<Boolean> newPostInserted = new MutableLiveData<>();
   public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
   public final MutableLiveData<Boolean> pullRefresh = new MutableLiveData<>();
   public final MutableLiveData<Boolean> showEmptyPost = new MutableLiveData<>();
   public final MutableLiveData<Boolean> showPostGuide = new MutableLiveData<>();
   public final MutableLiveData<BuzzProfileUpdateEvent> profileUpdateEvent = new MutableLiveData<>();
   public final MutableLiveData<Long> deletedItem = new MutableLiveData<>();
   public final MutableLiveData<BasicProfileInfo> basicProfileInfo = new MutableLiveData<>();
   public final MutableLiveData<BuzzProfileIconWidgetModel> iconWidget = new MutableLiveData<>();

   @Override
   public MutableLiveData<BuzzProfileHolder> getHolder() {
      return this.holder;
   }

   @Override
   public MutableLiveData<Long> getTimestamp() {
      return this.timestamp;
   }

   @Override
   public MutableLiveData<Boolean> getFollowVisible() {
      return this.followVisible;
   }

   @Override
   public MutableLiveData<kotlin.jvm.functions.Function0<kotlin.Unit>> getRetryAction() {
      return this.retryAction;
   }

   @Override
   public MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }

   @Override
   public MutableLiveData<Boolean> getEmptyVisible() {
      return this.emptyVisible;
   }

   @Override
   public MutableLiveData<Boolean> getErrorVisible() {
      return this.errorVisible;
   }

   @Override
   public MutableLiveData<BuzzProfileTab> getTabState() {
      return this.tabState;
   }

   @Override
   public MutableLiveData<Integer> getPageIndex() {
      return this.pageIndex;
   }

   @Override
   public MutableLiveData<ProfileRefreshEvent> getEventState() {
      return this.eventState;
   }

   @Override
   public MutableLiveData<Boolean> getHeaderVisible() {
      return this.headerVisible;
   }

   @Override
   public MutableLiveData<Boolean> getFeedVisible() {
      return this.feedVisible;
   }

   @Override
   public MutableLiveData<String> getTabTitle() {
      return this.tabTitle;
   }

   @Override
   public Fragment getFragment() {
      return this.fragment;
   }

   @Override
   public MutableLiveData<Boolean> getRefreshing() {
      return this.refreshing;
   }

   @Override
   public MutableLiveData<Boolean> getInitialized() {
      return this.initialized;
   }

   /**
    * The profile page's name for holder.
    */
   @Override
   public MutableLiveData<BuzzProfileHolder> getProfileHolder() {
      return this.holder;
   }

   /**
    * Pages post a user id here to have the profile page load that user (the immersive page posts
    * it to timestamp): one holder under both names.
    */
   @Override
   public MutableLiveData<Long> getRefreshUserId() {
      return this.timestamp;
   }

   @Override
   public MutableLiveData<Boolean> getRefreshSignal() {
      return this.refreshSignal;
   }

   /**
    * The profile page hands this to its title bar as the retry action: retryAction under the
    * title's name.
    */
   @Override
   public MutableLiveData<kotlin.jvm.functions.Function0<kotlin.Unit>> getTitleCallback() {
      return this.retryAction;
   }

   @Override
   public MutableLiveData<Boolean> getScrollToTop() {
      return this.scrollToTop;
   }

   @Override
   public MutableLiveData<Long> getHeaderRefreshUserId() {
      return this.headerRefreshUserId;
   }

   @Override
   public MutableLiveData<Boolean> getClearProfile() {
      return this.clearProfile;
   }

   @Override
   public MutableLiveData<Boolean> getEnterHomepageBySlide() {
      return this.enterHomepageBySlide;
   }

   @Override
   public MutableLiveData<Boolean> getResetProfile() {
      return this.resetProfile;
   }

   @Override
   public MutableLiveData<Boolean> getNewPostInserted() {
      return this.newPostInserted;
   }

   @Override
   public MutableLiveData<Integer> getSelectedTab() {
      return this.selectedTab;
   }

   @Override
   public MutableLiveData<Boolean> getPullRefresh() {
      return this.pullRefresh;
   }

   @Override
   public MutableLiveData<Boolean> getShowEmptyPost() {
      return this.showEmptyPost;
   }

   @Override
   public MutableLiveData<Boolean> getShowPostGuide() {
      return this.showPostGuide;
   }

   /**
    * The feed the profile page shows now; null (no feed page) keeps a plain fragment.
    */
   @Override
   public void setFragment(Fragment fragment) {
      this.fragment = fragment != null ? fragment : new Fragment();
   }

   @Override
   public void refreshProfile(long userId) {
      // Example: refreshProfile(42) loads user 42 and, on success, sets holder to a
      // BuzzProfileHolder with Status.FULL_REFRESH.
      refreshProfile(userId, BuzzProfileHolder.Status.FULL_REFRESH);
   }

   /**
    * Loads userId's profile from the server; the holder then carries it with the given status, or
    * NET_ERROR (no profile) when the load failed. loading is true while the request runs.
    */
   @Override
   public void refreshProfile(long userId, BuzzProfileHolder.Status status) {
      // The anonymous listener writes to this instance's loading and holder fields. Nothing stops
      // two loads from overlapping, so whichever callback runs last decides what holder keeps.
      ProfileRepository.INSTANCE.loadProfile(userId, new ProfileLoadListener() {
         @Override
         public void onStart() {
            // LiveData.setValue throws IllegalStateException off the main thread, so all three
            // callbacks depend on being delivered there.
            loading.setValue(true);
         }

         @Override
         public void onSuccess(BuzzProfile dataModel) {
            // loading is cleared before holder changes, because setValue notifies active observers
            // synchronously; holder observers therefore already read loading as false.
            loading.setValue(false);
            holder.setValue(new BuzzProfileHolder(dataModel, status));
         }

         @Override
         public void onError(Exception e) {
            loading.setValue(false);
            // The exception is not stored, and the status the caller asked for is dropped. For
            // example, refreshProfile(42, FULL_REFRESH) that fails still ends with a NET_ERROR
            // holder whose profile is null.
            holder.setValue(new BuzzProfileHolder(null, BuzzProfileHolder.Status.NET_ERROR));
         }
      });
   }

   @Override
   public MutableLiveData<BuzzProfileUpdateEvent> getProfileUpdateEvent() {
      return this.profileUpdateEvent;
   }

   /**
    * The group id of the user's post just deleted.
    */
   @Override
   public MutableLiveData<Long> getDeletedItem() {
      return this.deletedItem;
   }

   @Override
   public MutableLiveData<BasicProfileInfo> getBasicProfileInfo() {
      return this.basicProfileInfo;
   }

   @Override
   public MutableLiveData<BuzzProfileIconWidgetModel> getIconWidget() {
      return this.iconWidget;
   }

   /**
    * Loads the own profile's header icons into iconWidget; a failed load leaves it as it was.
    */
   @Override
   public void loadIconWidgets() {
      // The lambda returns Unit.INSTANCE, the value the callback's Kotlin Unit result type
      // requires.
      ProfileRepository.INSTANCE.loadIconWidgets(model -> {
         if (model != null) {
            // Each non-null model replaces the previous one as a whole; nothing is merged.
            // setValue here has the same main-thread requirement as in refreshProfile.
            iconWidget.setValue(model);
         }
         return kotlin.Unit.INSTANCE;
      });
   }

   // The same signals under the names the profile's feed components (ProfileViewModel) read them by.
   public MutableLiveData<ProfileRefreshEvent> getRefreshLiveData() {
      return eventState;
   }

   public MutableLiveData<String> getUserIdLiveData() {
      // This is the same String holder that getTabTitle returns, so setting a user id here also
      // changes the value tab-title observers receive.
      return tabTitle;
   }

   public MutableLiveData<Boolean> getBackToTopLiveData() {
      return scrollToTop;
   }

   public MutableLiveData<Boolean> getBlockedLiveData() {
      // The only accessor for blockedVisible.
      return blockedVisible;
   }
}
