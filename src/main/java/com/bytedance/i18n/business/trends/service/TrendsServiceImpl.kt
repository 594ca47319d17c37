/*
 * Builds the trends entry point by choosing between a Lynx page and a native trends list fragment,
 * based on LynxTrendsGate. When it picks Lynx and nothing is preloaded yet, it starts a timed Lynx
 * preload and reports the outcome as a page load event through EventDispatcher. It also hands out
 * activity-scoped view models for the trends list data and for hot-topic PK selection.
 */
package com.bytedance.i18n.business.trends.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.trends.feed.card.repository.HotTopicPkViewModel
import com.bytedance.i18n.business.trends.list.TrendsListFragment
import com.bytedance.i18n.business.trends.list.TrendsListViewModel
import com.bytedance.i18n.business.trends.service.lynx.LynxTrendsGate
import com.bytedance.i18n.business.trends.settings.ITendsABTestSettings
import com.bytedance.i18n.config.core.locator.ServiceLocator
import com.bytedance.i18n.lynx.event.LynxPageLoadEvent
import com.bytedance.i18n.lynx.preload.LynxPreloadListener
import com.bytedance.i18n.lynx.preload.LynxPreloader
import com.bytedance.i18n.lynx.page.LynxFragment
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

@ServiceBinding(TrendsEntryService::class)
class TrendsServiceImpl: TrendsEntryService {
    override fun getRouter(): TrendsActivityHook? {
        return TrendsListViewPool
    }

    /**
     * The switch config is read from the AB test settings on every call and is not cached here.
     */
    override fun getConfig(): TrendsSwitchConfig = ServiceLocator.get(ITendsABTestSettings::class).trendsRevertConfig

    override fun createFragment(): Fragment {

        // The Lynx fragment is returned at once without waiting for the preload, so the preload
        // result only feeds the timing event and never changes which fragment is chosen.
        return if (LynxTrendsGate.isLynxTrendsEnabled()) {
            if (!ServiceFactory.getService(LynxPreloader::class.java).isPreloaded()) {
                // The start time is taken before preload starts so both callbacks can report
                // elapsed milliseconds; for example, a start of 1000 and a callback at 1350
                // reports 350.
                val start = System.currentTimeMillis()
                ServiceFactory.getService(LynxPreloader::class.java).preload(object: LynxPreloadListener {
                    override fun onSuccess() {
                        reportLoadEvent("trends_list", System.currentTimeMillis() - start, isSucceed = true)
                    }

                    override fun onFailure() {
                        reportLoadEvent("trends_list", System.currentTimeMillis() - start, isSucceed = false )
                    }
                })
            }
            LynxFragment()
        } else {
            TrendsListFragment()
        }
    }

    override fun createPresenter(activity: FragmentActivity): TrendsSelectionStore? {
        // Because the provider is scoped to the activity, repeated calls for the same activity
        // return the same HotTopicPkViewModel instance.
        return ViewModelProvider(activity).get(HotTopicPkViewModel::class.java)
    }

    override fun attach(activity: FragmentActivity) {

        // Starting the load on the activity-scoped view model puts the request on the same
        // instance that other activity-scoped callers of TrendsListViewModel get.
        ViewModelProvider(activity).get(TrendsListViewModel::class.java).apply {
            loadData(false)
        }

    }

    /**
     * Both preload callbacks end up here with the page name trends_list, the elapsed time and a
     * success flag.
     */
    private fun reportLoadEvent(pageName: String, duration: Long, isSucceed: Boolean) {

        val event = LynxPageLoadEvent().apply {
            setPageName(pageName)
            setSuccess(isSucceed)
            setDuration(duration)
        }

        EventDispatcher.sendEvent(event)
    }
}
