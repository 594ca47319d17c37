/*
 * Hosts the notification tab. onViewCreated gets a view model from NotificationFragmentFactory,
 * resolves the notification source from saved state or arguments, and adds one
 * BuzzCollectionNotificationFragment under a fixed tag. onPositionChanged looks that child up by
 * the same tag to forward position changes. A debug entry is shown under debug flags, and views
 * are found through a per-fragment cache that onDestroyView clears.
 */
package com.ss.android.buzz.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.Router
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.position.BuzzPositionListener
import com.ss.android.buzz.notification.entrance.collectionOfNotification.BuzzCollectionNotificationFragment
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.notification.NotificationFragmentFactory
import com.ss.android.notification.entity.ListType
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.kit.DebugUtils
import id.co.quavinia.R
import java.util.HashMap

/**
 * listType is passed through ListType.fromValue when the child fragment is created.
 */
class BuzzNotificationTabFragment(private var listType: Int? = null) : BuzzAbsFragment(), BuzzPositionListener {

    /**
     * Assigned only if the fragment has an activity when onViewCreated runs; otherwise it stays
     * null.
     */
    private var notificationService: com.ss.android.notification.NotificationViewModel? = null
    /**
     * Maps view ids to looked-up views for findCachedView; a stored null is looked up again on the
     * next call.
     */
    private var viewCache90: HashMap<Int, View?>? = null

    private var selectedTab = -1

    /**
     * Holds DEFAULT_TAB until onViewCreated resolves the source.
     */
    private var notificationSource = NotificationEventReporter.EnterNotifyTabPageEvent.DEFAULT_TAB

    companion object {

    }

    private fun setupDebugEntry() {
        // debugEntryDisabled hides the entry even in debug mode; otherwise it is shown in debug
        // mode or when debugEntryEnabled is set.
        if (!GlobalState.debugEntryDisabled && (DebugUtils.isDebugMode() || GlobalState.debugEntryEnabled)) {
            (findCachedView(R.id.tv_debug) as SSTextView).visibility = View.VISIBLE

            (findCachedView(R.id.tv_debug) as SSTextView).setOnClickListener {
                Router.build(activity, "//topbuzz/debug").open()
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            ?.statusBarDarkFont(true)
            ?.navigationBarDarkIcon(true)?.titleBar(R.id.title_bar)?.init()
    }

    override fun onPositionChanged(position: Int) {
        // The safe cast yields null when no child has the tag or it is not a listener, and in that
        // case nothing is forwarded.
        val notificationFragment =
            childFragmentManager.findFragmentByTag("notification_fragment_tag") as? BuzzPositionListener
        notificationFragment?.onPositionChanged(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val nService = ServiceFactory.getService(NotificationFragmentFactory::class.java)
            notificationService = nService.createViewModel(it)
        }

        // Saved state wins over arguments, and the default applies when neither holds
        // notification_source; for example, no saved state plus arguments with source X gives X.
        notificationSource = (savedInstanceState
            ?: arguments)?.getString("notification_source")
            ?: NotificationEventReporter.EnterNotifyTabPageEvent.DEFAULT_TAB

        // The child is added only on first creation, since after a restore the fragment manager
        // recreates it; the tag check prevents a second copy when the view is recreated while the
        // child still exists.
        if (savedInstanceState == null && childFragmentManager.findFragmentByTag("notification_fragment_tag") == null) {
            childFragmentManager.beginTransaction().add(R.id.notification_fragment_container,
                BuzzCollectionNotificationFragment(ListType.fromValue(listType).value)
                    .apply {
                        // The child receives the resolved source through its own arguments.
                        this.arguments = Bundle().apply {
                            putString("notification_source", notificationSource)
                        }
                    }, "notification_fragment_tag").commit()
        }
        setupDebugEntry()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rm, container, false)
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    override fun isEventReportEnabled(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied so views of the destroyed hierarchy are not returned after the view
        // is recreated.
        clearViewCache()
    }

    override fun findCachedView(resource: Int): View? {
        // The cache is created lazily on first lookup.
        if (viewCache90 == null) {
            viewCache90 = HashMap()
        }

        var v = viewCache90!![resource]
        if (v == null) {
            // Without a view, either before onCreateView or after destruction, this returns null
            // and caches nothing.
            val view = view ?: return null
            v = view.findViewById(resource)
            viewCache90!![resource] = v
        }

        return v
    }

    override fun clearViewCache() {
        viewCache90?.clear()
    }
}
