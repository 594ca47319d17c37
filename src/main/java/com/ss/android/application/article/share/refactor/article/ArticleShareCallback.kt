/*
 * Tracks one article share for the share framework. Start, complete, fail and cancel each post a
 * ShareActionEvent for the article's group id, which is true only at start, and complete and
 * result post a share-count change. onShareStart creates the statistics tracker that reportResult
 * relies on. reportResult acts at most once per instance, so whichever of success, fail or cancel
 * arrives first is the only outcome recorded.
 */
package com.ss.android.application.article.share.refactor.article

import android.app.Activity
import com.ss.android.application.app.core.ShareStatistics
import com.ss.android.application.social.BuzzEventStatisticsTracker
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.eventbus.model.ShareActionEvent
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareResult
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareItem
import org.greenrobot.eventbus.EventBus

class ArticleShareCallback(
    private val articleShareContext: ArticleShareContext
) : ShareItem {

    private var helper:BuzzEventStatisticsTracker? = null
    val article: ArticleModel = articleShareContext.article
    /**
     * Set by the first reportResult call and never cleared.
     */
    private var reported = false

    private fun reportResult(
        result:String,
        map:Map<String,Any?>)
    {
        if (reported) {
            return
        }
        reported = true
        // If onShareStart has not run, helper is null and nothing is sent, yet reported is already
        // true, so later outcomes are dropped too.
        helper?.apply {
            reportWithResult(result){
                BuzzEvents.RdBuzzArticleShareStatistics(
                    it,
                    map
                )
            }

        }
    }

    override fun onShareStart(eventMap: Map<String, Any?>, shareContext: ShareContext) {
        EventBus.getDefault().post(
            ShareActionEvent(
                articleShareContext.article.groupId.toString(),
                true
            )
        )
        helper = BuzzEventStatisticsTracker()
    }

    override fun onShareStartWithModel(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        model: IPollenModel?
    ) {
        super.onShareStartWithModel(eventMap, shareContext, model)
    }

    override fun onShareComplete(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        model: IPollenModel?,
    ) {
        EventBus.getDefault().post(
            ShareActionEvent(
                articleShareContext.article.groupId.toString(),
                false
            )
        )
        // The count is article.shareNum plus one; shareNum is not changed here, so this post and
        // the one in onShareResult carry the same number.
        EventBus.getDefault().post(
            BuzzEvent.ShareCountChanged(
                article.groupId,
                article.itemId,
                article.shareNum + 1,
                true
            )
        )
        ShareStatistics.record(1, "share")
    }

    override fun onShareFailed(
        eventMap: Map<String, Any?>,
        exception: Throwable,
        shareContext: ShareContext,
        model: IPollenModel?,
    ) {
        EventBus.getDefault().post(
            ShareActionEvent(
                articleShareContext.article.groupId.toString(),
                false
            )
        )
        reportResult("fail",eventMap)
    }

    override fun onShareSuccess(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
    ) {
        reportResult("success",eventMap)
    }

    override fun onShareResult(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        result: ShareResult?,
        model: IPollenModel?,
    ) {
        super.onShareResult(eventMap, shareContext, result, model)
        EventBus.getDefault().post(
            BuzzEvent.ShareCountChanged(
                article.groupId,
                article.itemId,
                article.shareNum + 1,
                true
            )
        )
    }

    override fun onShareCancelled(
        eventMap: Map<String, Any?>,
        cancelReason: Throwable,
        shareContext: ShareContext,
        model: IPollenModel?,
    ) {
        EventBus.getDefault().post(
            ShareActionEvent(
                articleShareContext.article.groupId.toString(),
                false
            )
        )
        reportResult("cancel",eventMap)
    }

}
