/*
 * Shows notifications in a RecyclerView, filtered by whichever tab is picked in a tag selector. An
 * activity-scoped view model supplies that selector's tab list and unread counts and is told the
 * current tab index. Pull-to-refresh, tab changes, login results and user-visibility changes all
 * go through presenter.reload(). The presenter pushes lists into showData, which dispatches a diff
 * to the MultiTypeAdapter. When a reload asked for it through pendingScrollToTop, showData also
 * schedules a one-shot pre-draw scroll to the top. Visibility changes send enter and stay-duration
 * events timed by pageStartTimeMillis, and view lookups by id are cached until the view is
 * destroyed.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.calloflayer.core.info.CallOfLayerInfo
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.application.social.account.manager.AccountManager
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.follow.FollowStatus
import com.ss.android.buzz.notification.base.DefaultNotificationFragment
import com.ss.android.buzz.notification.base.fetch.NotificationFetcher
import com.ss.android.buzz.notification.base.ui.binder.FollowEntranceBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter.NotificationSource
import com.ss.android.buzz.notification.entrance.collectionOfNotification.TagSelector.SimpleTagSelector
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.CollectionNotificationBinder
import com.ss.android.buzz.notification.base.ui.binder.EntranceBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.NotificationViewBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeFlagBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.diff.NotificationDiffCallback
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionPresenterArgs
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.loader.NotificationSwitchProvider
import com.ss.android.buzz.position.BuzzPositionListener
import com.ss.android.buzz.privacy.PrivacyListener
import com.ss.android.buzz.privacy.PrivacyListenerRegistry
import com.ss.android.buzz.util.scrollToPositionCompat
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.helper.putParam
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.NotificationFragmentFactory
import com.ss.android.notification.NotificationViewModel
import com.ss.android.notification.entity.CollectionMediaItem
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.CollectionOfficialItem
import com.ss.android.notification.entity.FollowEntranceItem
import com.ss.android.notification.entity.FooterStatusItem
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationPlaceHolder
import com.ss.android.notification.entity.NotificationTab
import com.ss.android.notification.entity.TimeHeaderItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.uilib.base.page.VisibilityEvent
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter
import java.util.HashMap

/**
 * listType is the fallback tab id when the selector has no selected tab, and it is overwritten
 * whenever a tab is picked.
 */
class BuzzCollectionNotificationFragment(
    private var listType: Int = ListType.All.value
) : DefaultNotificationFragment(), CallOfLayerInfo, AuthResultListener, BuzzPositionListener,
    PrivacyListener {

    // 选择标签
    private var tagSelector: SimpleTagSelector? = null

    /**
     * Passed to the presenter as this::getMoreArgs, so each fetch reads list_id at call time and
     * follows the current tab selection.
     */
    override fun getMoreArgs(): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        map["list_id"] = getCurrentTabId()
        return map
    }

    /**
     * Assigned in onViewCreated. Until then getTabRepository returns null and every ?. call on it
     * does nothing.
     */
    private var notificationController: NotificationViewModel? = null
    private var pendingPosition = -1

    // 统计TabBar填报来源
    private var notificationSource = NotificationSource.getDefaultSource()

    /**
     * Zero means no visible session is open. sendEnterEvent sets it and sendStayDuration reads it
     * and resets it.
     */
    private var pageStartTimeMillis = 0L

    /**
     * The repository is created once per fragment instance, and createModel hands back this same
     * instance every time it is called.
     */
    private var dataSource: NotificationRepository = NotificationSwitchProvider.getStateStore()

    override fun createModel(): NotificationRepository {
        return dataSource
    }

    override fun createDiffCallback() = NotificationDiffCallback()

    /**
     * createPresenter casts mAdapter back to CollectionPresenterArgs and throws
     * IllegalStateException otherwise, so the adapter type made here must stay in step with it.
     */
    override fun createAdapter(): MultiTypeAdapter {
        return CollectionPresenterArgs(getTabRepository())
    }

    override fun createPresenter(): BaseNotificationPresenter<NotificationItem> {
        ALog2.info("BuzzCollectionNotificationFragment", "tabListLiveData ${getTabRepository()}")
        val pa = mAdapter as? CollectionPresenterArgs ?: throw IllegalStateException()
        return ShowPlaceHolderTextPresenter(
            pa,
            NotificationFetcher(createModel()),
            this::getMoreArgs,
            getTabRepository()
        )
    }

    /**
     * Set by every reload that comes from pull-to-refresh or a tab change. It is consumed in
     * showData and cleared only when ScrollToTopTask runs.
     */
    private var pendingScrollToTop = false
    private fun getTabRepository() = notificationController?.getState()

    /**
     * Prefers the selector's selected tab and falls back to listType. For example, before any tabs
     * arrive this yields the constructor value, ListType.All.value by default.
     */
    private fun getCurrentTabId(): Int = tagSelector?.getSelectedTab()?.tabId ?: listType
    override fun setupList() {
        super.setupList()
        swipeRefreshLayout?.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                // The flag is set before reload so the showData that follows scrolls to the top.
                // The tab index is also pushed to the view model so its state matches the reloaded
                // list.
                override fun onRefresh() {
                    pendingScrollToTop = true
                    presenter.reload()
                    notificationController?.setTabIndex(getCurrentTabId())
                }
            }

        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // refreshListener is initialised during construction, so it is already non-null here even
        // though it is declared further down.
        addVisibilityEvent(refreshListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventParamHelper.putParam("topic_click_position", "notification")
        tagSelector = view.findViewById(R.id.filter_items)
        activity?.run {
            // The view model is looked up with the activity, so it is shared with anything else
            // that uses the same activity.
            notificationController = ServiceFactory
                .getService(NotificationFragmentFactory::class.java)
                .createViewModel(this)
        }
        getTabRepository()?.getTabList()?.observe(
            viewLifecycleOwner,
            Observer<List<NotificationTab>> {
                // Each new tab list is handed over together with listType, which the selector
                // receives alongside the tabs.
                tagSelector?.setTabs(it, listType)
            }
        )

        getTabRepository()?.getUnreadCountLiveData()?.observe(
            viewLifecycleOwner,
            Observer {
                // The unread count observed here is applied only to the All tab.
                tagSelector?.updateTabCount(ListType.All.value, it)
            }
        )

        tagSelector?.run {
            init(context)
            disableDefaultAnimator(this)
            // Returning true swallows the tab click while offline and lets the presenter show its
            // no-network state. Returning false lets the selection go ahead.
            setShouldInterceptClickAndDoBeforeItemClick {
                if (NetworkUtils.isNetworkAvailable(AppInit.appContext)) {
                    false
                } else {
                    presenter.onNoNetwork()
                    true
                }
            }
            // A null tabId is ignored. listType is updated first so the fallback in
            // getCurrentTabId already matches before the view model and the reload use it.
            onTabSelected = { _, tabId ->
                if (tabId != null) {
                    listType = tabId
                    // 处理统计逻辑
                    NotificationEventReporter.reportEnterTab(
                        tabId,
                        NotificationSource.getSource()
                    )
                    notificationController?.setTabIndex(getCurrentTabId())
                    pendingScrollToTop = true
                    presenter.reload()
                }
            }
        }
        // The controller and selector are set up before the base setup runs here, so anything that
        // runs during it and calls getTabRepository already sees the view model.
        super.onViewCreated(view, savedInstanceState)

        presenter.dataLiveData.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null) {
                    // Every non-null list the presenter publishes also triggers a view-model
                    // refresh.
                    notificationController?.refresh()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both listeners are added each time a view is created.
        AccountManager.getAuthNotifier().addListener(this)
        ServiceFactory.getService(PrivacyListenerRegistry::class.java).addListener(this)
        // Saved state wins over fragment arguments when reading notification_source. A missing key
        // falls back to the default source.
        val arguments = savedInstanceState ?: arguments
        val source = arguments?.getString("notification_source")
            ?: NotificationSource.getDefaultSource()
        notificationSource = source
        return inflater.inflate(R.layout.ns, container, false)
    }

    /**
     * If the last adapter item is a FooterStatusItem, the list is reloaded through the presenter.
     * An empty list gives null from lastOrNull, so it falls through to super.refresh().
     */
    override fun refresh() {
        var refreshed = false
        if (mAdapter is MultiTypeAdapter) {
            val last = mAdapter.items.lastOrNull()
            if (last is FooterStatusItem) {
                presenter.reload()
                refreshed = true
            }
        }
        if (!refreshed) {
            super.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AccountManager.getAuthNotifier().removeListener(this)
        // Clearing the cache stops views from the destroyed hierarchy being handed back once a new
        // view exists.
        clearViewCache()
    }

    // ----------------以下用于统计------------------------
    private val refreshListener = object : VisibilityEvent {
        // On becoming visible it starts timing and sends the enter event. The tab-entry report
        // goes out only for logged-in users, after which the source is reset to the default so
        // later entries are not credited to the same source. On hiding it sends the stay duration.
        override fun onVisibilityChanged(isVisible: Boolean) {
            if (isVisible) {
                sendEnterEvent()

                if (SpipeData.instance().isLogin) {
                    NotificationEventReporter.reportEnterTab(
                        listType,
                        notificationSource
                    )
                    notificationSource = NotificationSource.getDefaultSource()
                }
                notificationController?.refresh()
            } else {
                sendStayDuration()
            }
        }
    }

    private fun sendEnterEvent() {
        pageStartTimeMillis = System.currentTimeMillis()

        BuzzEvents.EnterSubTab(mEventParamHelper).apply {
            subTab = "notification"
            EventDispatcher.sendEventInContext(context, this)
        }
    }

    private fun sendStayDuration() {
        // Guards against a hide with no matching show. For example, entering at 10000 ms and
        // hiding at 13500 ms sends 3500. The reset to 0 then makes a second hide send nothing.
        if (pageStartTimeMillis == 0L) {
            return
        }
        BuzzEvents.StaySubTab().apply {
            subTab = "notification"
            enterType = "notification"
            duration = System.currentTimeMillis() - pageStartTimeMillis
            EventDispatcher.sendEventInContext(context, this)
        }
        pageStartTimeMillis = 0L
    }
    // ---------------以上用于统计-----------------------

    override fun createFollowPresenter(view: FollowView): FollowComponent.FollowPresenter {
        // The cast to FollowComponent.FollowView2 throws ClassCastException if the given view is
        // not one.
        return ServiceFactory.getService(FollowPresenterFactory::class.java)
            .buildFollowPresenter(
                view as FollowComponent.FollowView2,
                eventParamHelper,
                1,
                false,
                FollowStatus()
            )
    }

    override fun onPositionChanged(position: Int) {
        // Jumps to the top only when the first visible position is past 0. A missing RecyclerView
        // or a non-linear layout manager yields -1 and leaves the list alone.
        if (((findViewCached(R.id.recycler_view) as RecyclerView?)
                ?.layoutManager
                .let { it as? LinearLayoutManager }
                ?.findFirstVisibleItemPosition() ?: -1) > 0
        ) {
            (findViewCached(R.id.recycler_view) as RecyclerView).scrollToPosition(0)
        }
    }

    override fun showData(list: List<NotificationItem>) {
        (mAdapter as? MultiTypeAdapter)?.run {
            // The items are replaced first, then the diff computed against the new list is
            // dispatched as change notifications on this same adapter.
            setItems(list)

            diffCallback.update(list).calculateDiff().dispatchUpdatesTo(this)

            if (isReady && pendingScrollToTop) {
                (findViewCached(R.id.recycler_view) as RecyclerView?)?.apply {
                    // Scrolling is deferred to the next pre-draw so it happens after the
                    // dispatched updates have been laid out.
                    OneShotPreDrawListener.add(
                        this,
                        ScrollToTopTask(this, this@BuzzCollectionNotificationFragment, list)
                    )
                }
            }
        }
    }

    override fun getTargetName(): String {
        return "NotificationFragment"
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        // Whether the fragment is becoming visible or hidden, once it is ready it scrolls to the
        // top and reloads.
        if (isReady) {
            (findViewCached(R.id.recycler_view) as RecyclerView?)?.scrollToPositionCompat(0)
            presenter.reload()
        }
    }

    override fun readMsg() {}

    /**
     * Forwards removals only when the presenter is a CollectionNotificationPresenter, and does
     * nothing otherwise.
     */
    private val removeItemListener: (Int?, Int) -> Unit = { id, position ->
        presenter.let { if (it is CollectionNotificationPresenter) it.removeItem(id, position) }
    }

    /**
     * Each item class that can appear in the list is registered here with a binder.
     */
    override fun onAdapterCreated(adapter: MultiTypeAdapter) {
        adapter.let {
            it.register(
                NotificationPlaceHolder::class.java,
                (PlaceHolderBinder())
            )
            it.register(TimeHeaderItem::class.java, TimeFlagBinder())
            it.register(
                FollowEntranceItem::class.java,
                FollowEntranceBinder()
            )
            it.register(
                CollectionNotification::class.java,
                CollectionNotificationBinder(this, removeItemListener)
            )
            it.register(
                CollectionOfficialItem::class.java,
                EntranceBinder(this, this::readMsg)
            )
            it.register(
                CollectionMediaItem::class.java,
                NotificationViewBinder(this, this, removeItemListener)
            )
        }
    }

    override fun onAuthResult(success: Boolean, code: Int, loginInfo: LoginInfo?) {
        // Reloads only when authentication succeeded and the account service also reports a
        // logged-in user.
        if (success && AccountServiceHolder.isLogin()) {
            presenter.reload()
        }
    }

    companion object {}

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created lazily. A null result is stored but is not treated as a hit, so the id is
     * looked up again on the next call. Without a root view the method returns null and caches
     * nothing.
     */
    override fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView = viewCache!![viewId]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById(viewId)
            viewCache!![viewId] = cachedView
        }
        return cachedView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    class ScrollToTopTask(
        private val view: View,
        private val fragment: BuzzCollectionNotificationFragment,
        private val list: List<NotificationItem>
    ) : Runnable {
        /**
         * Looks the RecyclerView up again through the fragment's cache rather than using the view
         * passed in, and clears the flag so later showData calls stop scrolling.
         */
        override fun run() {
            (fragment.findViewCached(R.id.recycler_view) as RecyclerView?)?.scrollToPositionCompat(0)
            fragment.pendingScrollToTop = false
        }
    }
}
