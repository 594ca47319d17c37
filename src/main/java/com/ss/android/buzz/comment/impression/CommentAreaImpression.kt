/*
 * Tracks how long an item's comment area is seen and supplies the impression framework with its
 * manager and parameters. bind registers on EventBus, sets position params, attaches the duration
 * tracker to the area callback and starts a 100 ms main-thread loop. The loop pauses impressions
 * while a comment detail is open or a report is pending, and resumes them otherwise.
 * reportDuration sends the measured time as a stat event and sets reportPending, which keeps
 * impressions paused until clearReportPending. destroy cancels the loop and unregisters from
 * EventBus.
 */
package com.ss.android.buzz.comment.impression

import com.bytedance.article.common.impression.BaseImpressionParamsBuilder
import com.bytedance.article.common.impression.ImpressionCallback
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.article.common.impression.ImpressionTracker
import com.bytedance.i18n.android.buzz.facade.BuzzFacadeDelegate
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.ss.android.application.app.feedback.FeedbackService
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.listener.CommentDetailDismissEvent
import com.ss.android.buzz.comment.listener.CommentDetailEnterEvent
import com.ss.android.buzz.comment.framework.CommentStatEvent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.PageMarker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CommentAreaImpression(
    val eventHelper: EventParamHelper,
    val buzzItem: ArticleModel?
) : ImpressionSource {
    private var lifecycleHelper: ImpressionLifecycle? = null
    private var commentArea: ImpressionCallback? = null
    /**
     * Last value given to setCommentAreaVisible; onAreaShown and onAreaHidden touch the callback
     * only while it is true.
     */
    private var commentAreaVisible = false
    /**
     * Set by reportDuration and cleared only by clearReportPending; while true the loop keeps
     * impressions paused.
     */
    private var reportPending = false
    private var detailShowing = false

    /**
     * Parent job of the polling coroutine, so cancelling it in destroy stops the loop.
     */
    private var scope: Job = SupervisorJob()

    private val impressionTracker: ImpressionTracker =
        ImpressionTracker.Builder()
            .setTrackDuration(true).build()

    /**
     * Pauses the tracker before reading so the value is final, then resets it for the next period.
     */
    private fun measureDuration(): Long {
        impressionTracker.pause()
        val duration = impressionTracker.getDuration()
        impressionTracker.reset()
        return duration
    }

    fun reportDuration() {
        // Set even when the duration is zero, so the loop pauses impressions from now on either
        // way.
        reportPending = true
        val duration = measureDuration()
        // A zero duration sends no stat event and asks for no survey.
        if (duration > 0) {
            CommentStatEvent(duration, eventHelper).send()

            val feedbackService = ServiceProvider.getService(FeedbackService::class.java)
            // Asks the feedback service for two satisfaction dialogs, both tagged "comment".
            feedbackService.showServiceSatisfyDialog(
                269,
                "comment"
            )
            feedbackService.showServiceSatisfyDialog(
                270,
                "comment"
            )
        }
    }

    fun clearReportPending() {
        reportPending = false
    }

    fun destroy() {
        scope.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs when the area is covered by a detail or a pending report: impressions pause and a
     * visible area is told it is invisible.
     */
    private fun onAreaShown() {
        lifecycleHelper?.pauseImpression()
        if (commentAreaVisible) {
            commentArea?.onInvisible()
        }
    }

    /**
     * Reverse of onAreaShown: impressions resume and a visible area is told it is visible again.
     */
    private fun onAreaHidden() {
        lifecycleHelper?.resumeImpression()
        if (commentAreaVisible) {
            commentArea?.onVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailDismiss(event: CommentDetailDismissEvent) {
        // Clears the flag and resumes at once; if a report is still pending, the loop pauses again
        // within 100 ms.
        detailShowing = false
        onAreaHidden()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDetailShow(event: CommentDetailEnterEvent) {
        // Pauses at once instead of waiting up to 100 ms for the next loop pass.
        detailShowing = true
        onAreaShown()
    }

    /**
     * Records visibility for the loop and forwards it to the callback; before bind there is no
     * callback to forward to.
     */
    fun setCommentAreaVisible(visible: Boolean) {
        if (visible) {
            commentAreaVisible = true
            commentArea?.onVisible()
        } else {
            commentAreaVisible = false
            commentArea?.onInvisible()
        }
    }

    fun bind(commentArea: ImpressionCallback, lifeCycleInvoker: PageMarker) {
        val eventBus = EventBus.getDefault()
        // Guards against a second registration when bind runs again, which EventBus would reject
        // with an exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }

        eventHelper.putParam(
            "comment_write_position",
            "bottom_bar"
        )
        eventHelper.putParam("comment_view_position", getPosition())
        eventHelper.putParam("report_position", getPosition())

        this.commentArea = commentArea
        this.commentArea?.bindMonitor(impressionTracker)
        // The area starts invisible and becomes visible only through setCommentAreaVisible or
        // onAreaHidden.
        this.commentArea?.onInvisible()

        // The helper adds itself as a listener on the page when constructed.
        lifecycleHelper = ImpressionLifecycle(lifeCycleInvoker, getImpressionManager(), eventHelper)

        // Every 100 ms this reapplies the paused or resumed state on the main thread. It
        // runs until scope is cancelled in destroy.
        GlobalScope.launch(scope + ThreadPools.main()) {
            delay(100L)
            while (true) {
                // A pending report wins over a dismissed detail, so impressions stay paused until
                // clearReportPending.
                if (reportPending || detailShowing) {
                    onAreaShown()
                } else {
                    onAreaHidden()
                }

                delay(100L)
            }
        }
    }

    override fun getPosition() = "comment_area"

    /**
     * Created on first use and reused, so bind and getImpressionManager share one manager.
     */
    private val serviceLazy = lazy {
        ServiceProvider.getService(BuzzFacadeDelegate::class.java).createImpressionManager()
    }
    private val paramsLazy = lazy {
        object : BaseImpressionParamsBuilder() {
            override fun getImpressionId(): String {
                // Empty id when there is no item or no groupId.
                return buzzItem?.groupId?.toString() ?: ""
            }

            override fun getImpressionExtras(): JSONObject? {
                // Params are read from eventHelper at each call, so later putParam values appear
                // in the extras.
                try {
                    return JSONObject().let {
                        it.put("group_id", buzzItem?.groupId)
                        it.put("item_id", buzzItem?.itemId)
                        it.put("aggr_type", buzzItem?.aggrType)
                        it.put("impr_id", eventHelper.getParam("impr_id", ""))
                        it.put("topic_id", eventHelper.getParam("topic_id", "0"))
                        it.put("comment_click_by", eventHelper.getParam("comment_click_by", ""))
                        it.put("view_tab", eventHelper.getParam("view_tab", ""))
                        it.put("category_name", eventHelper.getParam("category_name", ""))
                        it.put("enter_from", eventHelper.getParam("enter_from", ""))
                        it
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Reached only when a put throws JSONException; the caller then gets no extras.
                return null
            }

            override fun getImpressionType(): Int {
                return 2
            }
        }
    }

    override fun getImpressionManager(): ImpressionManager<PayloadInfo> = serviceLazy.value

    override fun getImpressionParams() = paramsLazy.value
}
