/*
 * Measures how long a comment detail page is viewed and sends each timed stretch as a stat event,
 * and supplies impression parameters for that page. Timing is armed once by markResumed, directly
 * or through onCommentsLoaded. After that it restarts on onResume and on like-list dismissal, and
 * stops on onPause and when the like list shows. bind registers on EventBus, sets position and
 * relation params and creates the lifecycle helper; unregisterBus removes the EventBus
 * registration.
 */
package com.ss.android.buzz.comment.impression

import com.bytedance.article.common.impression.BaseImpressionParamsBuilder
import com.bytedance.article.common.impression.ImpressionManager
import com.bytedance.i18n.android.buzz.facade.BuzzFacadeDelegate
import com.bytedance.i18n.business.framework.legacy.service.tracking.PayloadInfo
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.framework.CommentStatEvent
import com.ss.android.buzz.comment.likes.CommentLikesController
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.page.PageMarker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CommentDetailImpression(
    val eventHelper: EventParamHelper,
    val buzzItem: ArticleModel?
) : ImpressionSource {
    private var lifecycleHelper: ImpressionLifecycle? = null
    /**
     * Becomes true once in markResumed and is never reset, so startTiming does nothing before that
     * call.
     */
    private var resumed = false
    /**
     * While true, startTiming skips, so time spent on the like list is not counted.
     */
    private var likeListShowing = false

    //统计在看时长
    private var accumulatedTime: Long = 0
    /**
     * -1 before any start and 0 after each stop; stopTiming treats any value not above 0 as no
     * running period and sends nothing.
     */
    private var startTime: Long = -1

    fun onResume() {
        startTiming()
    }

    fun onPause() {
        stopTiming()
    }

    /**
     * Starts timing whatever likeListShowing is.
     */
    fun markResumed() {
        resumed = true
        startTime = System.currentTimeMillis()
    }

    /**
     * The page is looked at from its first replies on.
     */
    fun onCommentsLoaded() {
        // Only the first load starts timing; later loads keep the running start time.
        if (!resumed) {
            markResumed()
        }
    }

    private fun pauseImpression() {
        lifecycleHelper?.pauseImpression()
    }

    private fun resumeImpression() {
        lifecycleHelper?.resumeImpression()
    }

    fun unregisterBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun startTiming() {
        // Overwrites startTime, so a second start without a stop drops the earlier stretch.
        if (resumed && !likeListShowing) {
            startTime = System.currentTimeMillis()
        }
    }

    private fun stopTiming() {
        // Example: start at 1000 ms and stop at 4000 ms sends 3000, then both fields reset, so a
        // repeated stop sends nothing.
        if (startTime > 0) {
            accumulatedTime += System.currentTimeMillis() - startTime
            CommentStatEvent(
                accumulatedTime,
                eventHelper
            ).send()

            startTime = 0
            accumulatedTime = 0
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeListDismiss(event: CommentLikesController.LikeListEvent) {
        // The flag is cleared before startTiming because startTiming skips while it is true.
        resumeImpression()
        likeListShowing = false
        startTiming()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeListShow(event: CommentLikesController.CommentHolder) {
        pauseImpression()
        likeListShowing = true
        // Sends the time viewed up to the like list opening.
        stopTiming()
    }

    private val serviceLazy = lazy {
        ServiceProvider.getService(BuzzFacadeDelegate::class.java).createImpressionManager()
    }
    private val paramsLazy = lazy {
        object : BaseImpressionParamsBuilder() {
            override fun getImpressionId(): String {
                return buzzItem?.groupId?.toString() ?: ""
            }

            override fun getImpressionExtras(): JSONObject? {
                try {
                    // Same ids as the comment area extras but with fewer eventHelper params.
                    return JSONObject().let {
                        it.put("group_id", buzzItem?.groupId)
                        it.put("item_id", buzzItem?.itemId)
                        it.put("aggr_type", buzzItem?.aggrType)
                        it.put("impr_id", eventHelper.getParam("impr_id", ""))
                        it.put("topic_id", eventHelper.getParam("topic_id", "0"))
                        it.put("comment_click_by", eventHelper.getParam("comment_click_by", ""))
                        it
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return null
            }

            override fun getImpressionType(): Int {
                return 2
            }
        }
    }

    fun bind(lifeCycleInvoker: PageMarker) {
        val eventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }

        eventHelper.putParam(
            "comment_write_position",
            "bottom_bar"
        )
        eventHelper.putParam(
            "comment_view_position",
            "comment_detail"
        )
        eventHelper.putParam(
            "report_position",
            "comment_detail"
        )
        // The item may be null, so the relation type passed on may be null.
        eventHelper.putParam(
            "group_relation_label",
            RelationshipViewUtils.getRelationLabel(buzzItem?.user?.relationType)
        )

        // pauseImpression and resumeImpression do nothing until this helper exists.
        lifecycleHelper = ImpressionLifecycle(lifeCycleInvoker, getImpressionManager(), eventHelper)
    }

    override fun getPosition() = "comment_detail"

    override fun getImpressionManager(): ImpressionManager<PayloadInfo> = serviceLazy.value

    override fun getImpressionParams() = paramsLazy.value
}
