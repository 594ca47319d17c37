/*
 * Ties an impression manager to a page lifecycle, adding itself as a listener on construction and
 * removing itself on onDestroy. onPause pauses impressions and sends the packed impressions with
 * eventHelper's params. onStop does the same only when no onPause has sent since the last
 * onResume, so a pause followed by a stop sends once. pauseImpression and resumeImpression let
 * owners pause or resume the manager between lifecycle events.
 */
package com.ss.android.buzz.comment.impression

import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.buzz.facade.BuzzFacadeDelegate
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.LifecycleListener
import com.ss.android.uilib.base.page.PageMarker

class ImpressionLifecycle(
    private val lifeCycleInvoker: PageMarker,
    private val impressionManager: ImpressionManager<PayloadInfo>,
    private val eventHelper: EventParamHelper
) : LifecycleListener {
    /**
     * True after onPause has sent and false again after onResume; onStop checks it so one stretch
     * is not sent twice.
     */
    private var impressionActive = false

    init {
        lifeCycleInvoker.addLifecycleListener(this)
    }

    override fun onCreate() {
    }

    fun pauseImpression() {
        impressionManager.pauseImpressions()
    }

    fun resumeImpression() {
        impressionManager.resumeImpressions()
    }

    override fun onDestroy() {
        lifeCycleInvoker.removeLifecycleListener(this)
    }

    override fun onPause() {
        impressionManager.pauseImpressions()
        ServiceProvider.getService(BuzzFacadeDelegate::class.java).getImpressionSender().sendImpressions(
            AppInit.appContext,
            impressionManager.packImpressions(),
            eventHelper
        )
        impressionActive = true
    }

    override fun onStart() {
    }

    override fun onResume() {
        impressionManager.resumeImpressions()
        impressionActive = false
    }

    override fun onStop() {
        if (!impressionActive) {
            impressionManager.pauseImpressions()
            ServiceProvider.getService(BuzzFacadeDelegate::class.java).getImpressionSender().sendImpressions(
                AppInit.appContext,
                impressionManager.packImpressions(),
                eventHelper
            )
        }
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }
}
