/*
 * Attaches popular-feed behaviour to a MainFeedFragment by hooking its lifecycle callbacks, feed
 * events and EventBus events. bindView registers with EventBus, builds the share guide and wires
 * two observers: one refreshes the feed when the tab is reselected, and one on the card store
 * fires a single FeedSwitchEvent and clears one-shot query parameters once loading stops. onStart
 * registers for auth results and creates the refresh component, the visibility tracker and the
 * popup observer; onStop undoes only the auth registration. The second-language-card state passes
 * from onAuthResult, which marks the next query, to the card-store observer, which records the
 * display and removes the mark.
 */
package com.ss.android.buzz.home.category.popular

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.engine.card.FeedCard2
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRefreshComponent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnRefreshEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnShowEvent
import com.bytedance.i18n.settings.core.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.recorder.UgcRecorderService
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.video.RecyclerVisibilityTracker
import com.ss.android.application.article.video.ViewVisibilityTracker
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.application.social.account.manager.SocialAccountManager
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.eventbus.ArticleDeleteEvent
import com.ss.android.buzz.eventbus.FeedSwitchEvent
import com.ss.android.buzz.eventbus.ReselectLanguageEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.frontier.ReviewPassEvent
import com.ss.android.buzz.setting.IFeedSettings
import com.ss.android.buzz.ug.guide.UgShareGuideManager
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PopularFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(
    feedEventManager), ViewVisibilityTracker.PositionListener, AuthResultListener {
    /**
     * Null until bindView runs; onRefreshEvent uses a safe call, so a refresh before binding
     * changes nothing.
     */
    private var shareGuideManager: UgShareGuideManager? = null
    /**
     * Created in onStart; the scroll listener added in onSaveEvent skips visibility updates while
     * this is still null.
     */
    private var autoPlayHelper: RecyclerVisibilityTracker? = null
    /**
     * Ensures FeedSwitchEvent is posted only once per component instance, on the first card store
     * that is not loading.
     */
    private var firstLoadDone = false
    /**
     * Guards the single manual requestFeed that onRefreshEvent makes for a non-default channel.
     */
    private var feedRequested = false
    /**
     * Acts only on first-load card stores; dismissPopup then also requires that loading has
     * finished and more pages exist.
     */
    private val popupObserver = Observer<CardDataStore> {
        if (!it.extendStatus.isFirstLoad) return@Observer
        dismissPopup(it, it.extendStatus.isHasMore)
    }
    /**
     * Computed once at construction: for a logged-in user, whether their id is already in
     * selectSubLanguageUseridList, otherwise the no-login flag; afterwards only onAuthResult
     * changes it, setting it to false.
     */
    private var secondLanguageCard = if (SpipeData.instance().isLoggedIn) {
        BuzzSettings.selectSubLanguageUseridList.get().contains(
            SpipeData.instance().userId)
    } else {
        BuzzSettings.isShowSubLanguageCardWithoutLogin.get()
    }

    override fun bindView(view: View) {
        super.bindView(view)
        // greenrobot EventBus throws if the same subscriber registers twice, and bindView can run
        // again for a new view while this instance stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val rootView: ViewGroup = view.findViewById(R.id.fragment_layout_root)
        shareGuideManager = UgShareGuideManager(fragment, rootView, fragment.eventParamHelper)

        fragment.activity?.also {
            // The tab LiveData is observed only when the host is the main activity.
            if (ServiceFactory.getService(MainTabDelegate::class.java).isMainActivity(it)) {
                ServiceFactory.getService(MainTabDelegate::class.java).getMainTab(it)?.intLiveData?.observe(fragment.viewLifecycleOwner, object : Observer<Int> {
                    override fun onChanged(t: Int?) {
                        // Example: the tab LiveData emits 3, this fragment's BottomTabId argument
                        // is 3 and it is the selected tab, so a click_tab refresh event is sent
                        // and requestFeed(100L, true) runs; a fragment whose argument is missing
                        // compares -1 and never matches a real tab id.
                        if (fragment.arguments?.getInt("BottomTabId", -1) == t
                            && fragment.isSelectedTab()) {
                            FeedEvents.RefreshEvent.send(fragment.requireContext(), "click_tab", fragment.eventParamHelper)
                            fragment.feedViewModel.requestFeed(100L, true)
                        }
                    }
                })
            }
        }
        fragment.feedViewModel.cardStoreLiveData.observe(fragment.viewLifecycleOwner, Observer {
            if (!firstLoadDone && !it.extendStatus.isLoading) {
                EventBus.getDefault().post(FeedSwitchEvent())
                firstLoadDone = true
            }
            // After every completed load, group_id is removed from the activity intent and
            // push_gid from the query params, so only the load that just finished used them.
            if (!it.extendStatus.isLoading) {
                (fragment.activity?.intent)?.removeExtra("group_id")
                fragment.feedViewModel.queryParams.extraQueryParams().remove("push_gid")
                val hasExtraData = fragment.feedViewModel.queryParams.extraQueryParams()
                    .containsKey("is_second_language_card_first_display")
                // The marker is present only after onAuthResult or other code set it; when the
                // user is not yet recorded, the display is saved (user id appended and written
                // back for a logged-in user, the no-login flag otherwise), and the marker is
                // removed so the next request does not send it.
                if (secondLanguageCard != true && hasExtraData) {
                    if (SpipeData.instance().isLoggedIn) {
                        // The list is changed in place and then passed to set so the added user id
                        // is written back to the setting.
                        val userIdList = BuzzSettings.selectSubLanguageUseridList.get() as? MutableList<Long>
                        BuzzSettings.selectSubLanguageUseridList.apply {
                            userIdList?.add(SpipeData.instance().userId)
                            set(userIdList)
                        }
                    } else {
                        BuzzSettings.isShowSubLanguageCardWithoutLogin.set(true)
                    }
                    fragment.feedViewModel.queryParams.extraQueryParams().remove(
                        "is_second_language_card_first_display")
                }
            }
        })
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        val context = fragment.requireContext()
        // Adds an 8 dp divider decoration and a scroll listener that keeps the visibility tracker
        // updated on every scroll.
        action.recyclerView.addItemDecoration(FeedDividerDecoration(context).apply {
            setDividerSize(DimenUtils.dpToPx(context, 8.toFloat()).toInt(),
                           DimenUtils.dpToPx(context, 8.toFloat()).toInt())
        })
        action.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                autoPlayHelper?.updateVisibility(recyclerView)
            }
        })
    }

    /**
     * Ignores success and errorCode: when the current user's id is not in the list, clears the
     * flag and sets the query marker, so that the next completed load records this user in the
     * card-store observer.
     */
    override fun onAuthResult(success: Boolean, errorCode: Int, loginInfo: LoginInfo?) {
        if (!BuzzSettings.selectSubLanguageUseridList.get().contains(SpipeData.instance().userId)) {
            secondLanguageCard = false
            fragment.feedViewModel.queryParams.setQueryExtraParam(
                "is_second_language_card_first_display", "true")
        }
    }

    private fun checkPrivacyService() {
        ServiceFactory.getService(PrivacyCallback::class.java).onPrivacyUpdate()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Pairs with the registration in onStart, so auth results arrive only while the component
        // is started.
        SocialAccountManager.instance().unregisterAuthListener(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // A pending language reselection disables the first-query cache once
        EventBus.getDefault().getStickyEvent(ReselectLanguageEvent::class.java)?.run {
            fragment.feedViewModel.queryParams.setOpenFirstQueryCache(false)
            // Removing the sticky event stops later onStart calls from disabling the cache again.
            EventBus.getDefault().removeStickyEvent(this)
        }
        SocialAccountManager.instance().registerAuthListener(this)
        // getServiceOrNull lets the refresh component be skipped when no implementation is bound.
        ServiceFactory.getServiceOrNull(FeedRefreshComponent::class.java)?.create(fragment,
                                                                                  fragment.viewLifecycleOwnerLiveData,
                                                                                  feedEventManager)
        // A new tracker replaces the previous one on each start; its position callbacks below all
        // do nothing.
        autoPlayHelper = RecyclerVisibilityTracker(this)
        // Observed with the fragment, not its view, as owner; LiveData ignores a repeat observe of
        // the same observer with the same owner, so repeated starts do not add duplicates.
        fragment.feedViewModel.cardStoreLiveData.observe(fragment, popupObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateEvent(action: OnCreateEvent) {
        super.onCreateEvent(action)
        // The skeleton shimmer shown here is hidden again in onShowEvent once the feed reports it
        // is loaded.
        if (ServiceLocator.get<IFeedSettings>(IFeedSettings::class).feedSkeletonEnable()) {
            fragment.shimmerRecyclerView?.showShimmer()
        }
    }

    override fun onShowEvent(action: OnShowEvent) {
        super.onShowEvent(action)
        if (ServiceLocator.get<IFeedSettings>(IFeedSettings::class).feedSkeletonEnable()
            && action.isLoaded) {
            fragment.shimmerRecyclerView?.hideShimmer()
        }
    }

    override fun onRefreshEvent(action: OnRefreshEvent) {
        super.onRefreshEvent(action)
        val isHiddenChanged = action.isHidden
        // The share guide is enabled only while the fragment is not hidden.
        shareGuideManager?.setEnabled(!isHiddenChanged)
        // For a channel other than the default, the first visible refresh requests the feed once;
        // hidden refreshes neither request nor check privacy.
        if (!isDefaultCategory() && !feedRequested && !isHiddenChanged) {
            fragment.feedViewModel.requestFeed(0L, false)
            feedRequested = true
        }
        if (!isHiddenChanged) {
            checkPrivacyService()
        }
    }

    /**
     * Compares the configured channelId with the string "0".
     */
    private fun isDefaultCategory() = ServiceFactory.getService(HomeConfig::class.java).channelId == "0"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEvent(deleteEvent: ArticleDeleteEvent) {
        // Deletes the card only for a successful delete, while no load is running and the query
        // category is "0".
        if (!fragment.isLoading && deleteEvent.isSuccess && "0" == fragment.feedViewModel.queryParams.category) {
            fragment.feedViewModel.deleteCards(mutableListOf(deleteEvent.articleId.toLong()))
        }
    }

    /**
     * BACKGROUND mode runs this off the main thread, directly on the posting thread if that is
     * already a background one; it returns early while the fragment is loading.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReviewPass(event: ReviewPassEvent) {
        if (fragment.isLoading) {
            return
        }
        // A payload that is not a JSON object gives null, and a missing group_id falls back to -1,
        // which is still passed to the recorder service and looked up.
        val reviewParams: JsonObject? = JsonParser().parse(String(event.payload)) as? JsonObject
        val groupId = reviewParams?.get("group_id")?.asLong ?: -1L
        ServiceFactory.getService(UgcRecorderService::class.java).setGroupId(groupId)
        // Example: payload {"group_id": 42} looks up card 42; each matching FeedCard2 gets count
        // 10 and is refreshed, then all are saved through updateCards on the IO dispatcher, in a
        // scope using the fragment's lifecycle context; with no matching cards nothing happens.
        fragment.feedViewModel.getCardsByIds(mutableListOf(groupId)).takeIf { it.isNotEmpty() }?.filterIsInstance<FeedCard2<*>>()?.apply {
            this.forEach {
                it.cardData.count = 10
                it.refresh()
            }
            CoroutineScope(ContextHelper.lifecycleContext(fragment) + ThreadPools.ioDispatcher()).launch {
                fragment.feedViewModel.updateCards(this@apply)
            }
        }
    }

    /**
     * The tracker's position callbacks are all no-ops.
     */
    override fun onScrollBackward(itemCount: Int, lastVisibleItem: Int, firstItem: Int) = Unit

    override fun onItemShown(itemCount: Int, firstVisibleItem: Int) = Unit
    override fun onScrollForward(itemCount: Int, lastVisibleItem: Int, firstItem: Int) = Unit
    override fun onItemShownInRange(itemCount: Int, firstVisibleItem: Int, num: Int) = Unit
    override fun onItemHidden(itemCount: Int, firstVisibleItem: Int) = Unit
    override fun onItemHiddenInRange(itemCount: Int, firstVisibleItem: Int, num: Int) = Unit

    /**
     * Hides the search bar popup only when loading has finished and more pages are available.
     */
    private fun dismissPopup(cardStore: CardDataStore, hasMore: Boolean) {
        if (cardStore.extendStatus.isLoading || !hasMore) {
            return
        }
        fragment.activity?.also {
            ServiceFactory.getService(FeatureModuleProvider::class.java).getSearchBarProvider(it)?.hidePopup()
        }
    }

    companion object {
        val TAG = PopularFeedComponent::class.java.toString()
    }
}
