/*
 * Carries a push-opened group id from the activity intent into the feed. On select, it reads
 * "group_id" and, when the tab and category match, adds it as the "push_gid" request parameter. A
 * main-tab boolean LiveData observed from onStart can force a "from_push" refresh after the
 * fragment has paused. After the first hide event, engine states are observed to report a
 * PushInsert event when a card with that id arrives and to clear the id extras. groupId is shared
 * between the main thread and a background coroutine and is guarded by synchronizing on the
 * component.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.feed.FeedEvents.RefreshEvent
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.business.home.tabs.MainTabDelegate
import com.bytedance.i18n.business.service.feed.lifecycle.FeedDataAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.utils.ApplicationProvider
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.launch

class PushInsertInnerComponent(val fragment: MainFeedFragment, mainFeedEventManager: FeedEventManager) :
    FragmentComponent(mainFeedEventManager) {
    /**
     * Null when no intent was available on select, and -1 when the intent has no "group_id" extra.
     */
    private var groupId: Long? = null
    private var pushStateObserved = false
    private var engineStateObserved = false
    /**
     * Starts true and is set false only in onPause, so the push observer refreshes only after the
     * fragment has been paused at least once.
     */
    private var canInsert = true

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        canInsert = false
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        observePushState()
    }

    private fun observePushState() {
        if (pushStateObserved) return
        fragment.activity?.let {
            val mainTab = ServiceFactory.getService(MainTabDelegate::class.java).getMainTab(it)
            // Stays false when the tab exposes no LiveData, so the next onStart tries again.
            pushStateObserved = mainTab?.booleanLiveData != null
            mainTab?.booleanLiveData?.observe(
                fragment,
                Observer { isPush ->
                    if (!isCategoryMatched()) return@Observer
                    if (isPush == true && !canInsert) {
                        // Item state 0 is updated before the refresh event is sent.
                        fragment.feedEngine.updateItemState(0, true)
                        RefreshEvent.send(null, "from_push", fragment.eventParamHelper)
                    }
                }
            )
        }
    }

    private fun isCategoryMatched(): Boolean {
        val categoryName = fragment.requireArguments().getString("CATEGORY_NAME")
        val currentCategory = fragment.activity?.let { activity ->
            ServiceFactory.getService(MainTabDelegate::class.java).getMainTab(activity)?.let {
                if (it.title.isNotEmpty()) {
                    it.title
                } else {
                    categoryName
                }
            }
        }
        // An empty tab title falls back to the fragment's own category, so it always matches. A
        // missing or -1 groupId never matches.
        return if (groupId != null && groupId != -1L && currentCategory == categoryName) true else false
    }

    override fun onSelectEvent(action: FeedDataAction) {
        super.onSelectEvent(action)
        val activity = fragment.activity ?: return
        // Written under the component lock because reportEventIfNeeded reads and clears groupId
        // from a background thread.
        synchronized(this) {
            groupId = activity.intent?.getLongExtra("group_id", -1)
        }

        groupId?.let {
            val categoryName = fragment.requireArguments().getString("CATEGORY_NAME")
            val mainTab = ServiceFactory.getService(MainTabDelegate::class.java).getMainTab(activity)
            // This returns when a main tab exists and its title differs from the category. The
            // exception is an empty title with category "0" or "392", which continues. For
            // example, title "" with category "392" goes on, while title "" with category "5"
            // returns.
            if (mainTab != null &&
                (mainTab.title.isNotEmpty() || (categoryName != "0" && categoryName != "392")) &&
                mainTab.title != categoryName
            ) {
                return
            }

            if (shouldInsert(activity, categoryName)) {
                action.requestParams.put("push_gid", groupId.toString())
            }
        }
    }

    private fun shouldInsert(activity: FragmentActivity, categoryName: String?): Boolean {
        // Feed type 1 never gets a push insert.
        if (fragment.feedEngine.engineParam.feedType == 1) return false

        val tabName = activity.intent?.getStringExtra("tab_name")
        val tabInfo = fragment.arguments?.getParcelable<TabInfo?>("tab_info")
        // For "392", the insert is decided by the intent's "tab_name" matching the tab info's
        // English name; both being null also counts as a match. Other categories need only a real
        // group id.
        if (categoryName == "392" && tabInfo?.tabNameEn == tabName) {
            return true
        } else if (categoryName != "392" && (groupId != -1L)) {
            return true
        }
        return false
    }

    override fun onHideEvent(action: OnHideEvent) {
        super.onHideEvent(action)
        // Guards against adding a second engine-state observer on later hide events.
        if (engineStateObserved) return
        engineStateObserved = true
        fragment.feedEngine.engineStateLiveData.observe(
            fragment,
            Observer {
                reportEventIfNeeded(it, it.extendStatus.isEnabled())
                // Once loading stops, the intent extra and query parameter are removed so later
                // requests do not carry the push id again. The groupId field itself is left for
                // reporting.
                if (!it.extendStatus.isLoading()) {
                    fragment.activity?.intent?.removeExtra("group_id")
                    fragment.feedEngine.engineParam.extraQueryKValue.remove("push_gid")
                }
            }
        )
    }

    private fun reportEventIfNeeded(rawData: CardDataStore, isPull: Boolean) {
        // Runs on the background dispatcher, so it locks the component before touching groupId.
        fragment.launch(ThreadPools.backgroundDispatcher()) {
            synchronized(this@PushInsertInnerComponent) {
                // This return@launch ends the whole coroutine. Nothing is reported unless the
                // extend status is enabled and a real group id is pending.
                if (!isPull || groupId == null || groupId == -1L) return@launch
                for (item in rawData.cardModels) {
                    if (item.id == groupId) {
                        // Clearing groupId makes any later comparison false, so each pushed id is
                        // reported at most once.
                        groupId = null
                        ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
                        fragment.eventParamHelper.put("push_insert_impr_id", item.impr_Id)
                        fragment.eventParamHelper.put("push_insert_gid", item.id)
                        fragment.eventParamHelper.put("category_name", fragment.requireArguments().getString("CATEGORY_NAME"))
                        EventDispatcher.sendEvent(BuzzEvents.PushInsert(fragment.eventParamHelper))
                    }
                }
            }
        }
    }

    companion object {}
}
