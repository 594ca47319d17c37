/*
 * Drives a notification list screen: it builds a multi-type adapter that maps each notification
 * entity class to its binder, hooks the RecyclerView and swipe-refresh layout to a presenter, and
 * turns item clicks into event reports or URL navigation. The presenter is built from a
 * subclass-supplied repository and argument function, and it delivers lists back through showData.
 * Subclasses must provide the repository, extra args, follow presenter and readMsg.
 * initRecyclerView reads the lateinit adapter, so initAdapter must run before it.
 */
package com.ss.android.buzz.notification.base

import android.net.Uri
import android.os.Bundle
import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.notification.NotificationListAdapter
import com.ss.android.buzz.notification.base.fetch.NotificationFetcher
import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.buzz.notification.base.ui.binder.EntranceBinder
import com.ss.android.buzz.notification.base.ui.binder.FollowRequestBinder
import com.ss.android.buzz.notification.base.ui.binder.FooterBinder
import com.ss.android.buzz.notification.base.ui.binder.MediaNotificationBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationStatusBinder
import com.ss.android.buzz.notification.base.ui.binder.SimpleNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.notification.data.NotificationRepository
import com.ss.android.notification.entity.ActionNotificationItem
import com.ss.android.notification.entity.ErrorStatusItem
import com.ss.android.notification.entity.FooterStatusItem
import com.ss.android.notification.entity.HeaderNotificationItem
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationPageState
import com.ss.android.notification.entity.SystemNotificationItem
import com.ss.android.notification.entity.UnknownNotificationItem
import com.ss.android.notification.listener.NotificationBinder as FooterStatusListener
import com.ss.android.notification.listener.NotificationClickListener
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.ui.BaseNotificationFragment
import com.ss.android.notification.util.FooterStatus
import com.ss.android.notification.util.NotificationFooterLoadType
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.ui.ListDiffCallback
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject

abstract class DefaultNotificationFragment :
    BaseNotificationFragment<NotificationItem>(),
    FooterStatusListener,
    NotificationClickListener {

    /**
     * Stays null until setupList finds the view, and also if the fragment has no view at that
     * point.
     */
    var swipeRefreshLayout: SwipeRefreshLayoutCustom? = null
        private set

    private var recyclerView: RecyclerView? = null

    /**
     * Assigned only in initAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MultiTypeAdapter
        private set

    val adapter: MultiTypeAdapter
        get() = mAdapter

    /**
     * Called by the footer binder; only FOOTER_LOADING starts a page load, and it is skipped while
     * the presenter already reports STATUS_LOADING, so a repeatedly bound footer does not start
     * overlapping loads (null or any other state loads, STATUS_LOADING does nothing).
     */
    override fun bind(type: FooterStatus) {
        if (type == FooterStatus.FOOTER_LOADING) {
            if (presenter.footerLoadTypeLiveData.value != NotificationFooterLoadType.STATUS_LOADING
                || presenter.footerLoadTypeLiveData.value == null
            ) {
                presenter.loadMore()
            }
        }
    }

    override fun showData(list: List<NotificationItem>) {
        // Items are replaced before the diff is dispatched, so the notify calls computed from the
        // diff land on an adapter already holding the new list.
        mAdapter.setItems(list)
        diffCallback.update(list).calculateDiff().dispatchUpdatesTo(mAdapter)
    }

    abstract fun createFollowPresenter(follow: FollowView): FollowComponent.FollowPresenter

    abstract fun createModel(): NotificationRepository

    abstract fun getMoreArgs(): HashMap<String, Any>

    /**
     * Default adapter; every binder registered in initAdapter is added to whatever instance an
     * override returns.
     */
    open fun createAdapter(): MultiTypeAdapter {
        return SafeMultiTypeAdapter()
    }

    override fun createDiffCallback(): ListDiffCallback<NotificationItem> {
        return NotificationListAdapter()
    }

    /**
     * Refreshing continues paging through loadMore; only the swipe gesture calls reload.
     */
    override fun refresh() {
        presenter.loadMore()
    }

    override fun onTabSelected(category: String?, badge: Int?) {
        NotificationEventReporter.reportItemShowByType(badge, category)
    }

    override fun onBadgeChanged(badge: Int) {}

    override fun createPresenter(): BaseNotificationPresenter<NotificationItem> {
        // getMoreArgs is passed as a function reference, so the presenter can call it for fresh
        // args instead of receiving one fixed map.
        return DefaultNotificationPresenter(NotificationFetcher(createModel()), ::getMoreArgs)
    }

    override fun initRecyclerView() {
        recyclerView = view?.findViewById(R.id.recycler_view)
        recyclerView?.apply {
            // No item animator, so diff updates apply without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    open fun onAdapterCreated(adapter: MultiTypeAdapter) {
        // for adapter change
    }

    override fun initAdapter() {
        // Each notification entity class gets its own binder; the fragment itself is passed as the
        // click and footer listener.
        mAdapter = createAdapter().apply {
            register(NotificationPageState::class.java, FollowRequestBinder(this@DefaultNotificationFragment))
            register(
                ActionNotificationItem::class.java,
                SimpleNotificationBinder(this@DefaultNotificationFragment, this@DefaultNotificationFragment)
            )
            register(
                UnknownNotificationItem::class.java,
                NotificationBinder(
                    this@DefaultNotificationFragment,
                    ::createFollowPresenter
                )
            )
            register(
                SystemNotificationItem::class.java,
                MediaNotificationBinder(this@DefaultNotificationFragment, this@DefaultNotificationFragment)
            )
            register(FooterStatusItem::class.java, FooterBinder(this@DefaultNotificationFragment))
            register(HeaderNotificationItem::class.java, EntranceBinder(this@DefaultNotificationFragment, ::readMsg))
            register(ErrorStatusItem::class.java, NotificationStatusBinder())
            // Called after all registrations so a subclass can add or replace binders on the
            // finished adapter.
            onAdapterCreated(this)
        }
    }

    override fun setupList() {
        swipeRefreshLayout = view?.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.apply {
            setColorSchemeColors(resources.getColor(R.color.wy))
            // Pull distance needed to trigger a refresh.
            setDistanceToTriggerSync(300) // downTrigger for swipe refresh
            setProgressBackgroundColorSchemeColor(resources.getColor(R.color.fi))
            setSize(SwipeRefreshLayout.DEFAULT)
            isEnabled = true
            setOnRefreshListener {
                // Swipe gesture asks the presenter for a full reload rather than the next page.
                presenter.reload()
            }
        }
    }

    abstract fun readMsg()

    override fun onItemClick(item: Long, type: Int, logPb: String) {
        NotificationEventReporter.reportItemClickByType(type, logPb)
    }

    /**
     * Builds the navigation bundle and event params, then opens the URL. All parsing sits inside
     * one try, so a failure partway through keeps whatever was added before it and the URL still
     * opens.
     */
    override fun onNotifyItemClickRedirect(userName: String?, avatarUrl: String?, url: String, groupID: Long) {
        val bundle = Bundle()

        val helper = EventParamHelper(eventParamHelper, javaClass.name)

        try {
            val jsonForPage = JSONObject()
            jsonForPage.put("Source", "Message")
            bundle.putString("detail_source", jsonForPage.toString())
            bundle.putString("user_name", userName)
            bundle.putString("avatar_url", avatarUrl)
            helper.put("enter_from", "click_message")
            helper.put("enter_profile_position", "notification_page")
            userName?.let {
                // Html.fromHtml strips markup so the event gets the plain display name.
                helper.put("media_name", Html.fromHtml(userName).toString())
            }

            val uri = Uri.parse(url)
            val jsonStr: String? = uri.getQueryParameter("log_pb")
            // A log_pb query value overrides the default position. For
            // ?log_pb={"click_by":"a","position":"b"}, enter_profile_position becomes b. If
            // click_by is missing, getString throws, and both entries keep their earlier state.
            jsonStr?.let {
                val json = JSONObject(jsonStr)
                helper.put("enter_profile_click_by", json.getString("click_by"))
                helper.put("enter_profile_position", json.getString("position"))
            }
        } catch (t: Throwable) {
        }

        // Navigation happens only while the fragment is attached to an activity.
        activity?.let { activity ->
            openUrl(url, activity) {
                // Bundle extras are copied first, then the collected event params are added to the
                // same target.
                putAll(bundle)
                StatisticBundleHelper.putEventParams(this, helper)
            }
        }
    }
}
