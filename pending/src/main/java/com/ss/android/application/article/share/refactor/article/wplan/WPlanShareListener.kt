/*
 * Reports the outcome of a share through the share SDK callbacks, but only for shares that pass
 * shouldTrackShare: a non-null W-plan settings object with isSkipVideoChooseDialog set, a model
 * with a uri, and "w_apk" as the event's apk_source. For such a share, onPrepareLanding updates
 * the share limit and deadline on ShareStateListener, dispatches WApkShare, and creates and shows
 * a ShareSession that can launch PollenActivity. The success, failure and cancel callbacks then
 * dispatch WApkShareResult. dismissSession closes that session, and if the session succeeded it
 * sets the cancelled flag. A later onShareSuccess then reports "cancel" instead of "success", so
 * dismissSession must run before that callback for this to happen.
 */
package com.ss.android.application.article.share.refactor.article.wplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.article.ArticleShareContext
import com.ss.android.application.article.share.refactor.event.ShareEventDispatcher
import com.ss.android.application.social.session.ShareSession
import com.ss.android.application.social.session.ShareSessionFactory
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.copyEventParam
import com.ss.android.buzz.shareconfig.ShareStateListener
import com.ss.i18n.android.whatsapp.model.WhatsAppPollenModel
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.model.ShareModel
import com.ss.i18n.share.service.ShareContext
import com.ss.i18n.share.service.ShareItem
import com.ss.i18n.share.view.PollenActivity

class WPlanShareListener(val articleShareContext: ArticleShareContext) : ShareItem {

    /**
     * Set only by onPrepareLanding and cleared only by dismissSession.
     */
    private var shareSession: ShareSession? = null

    /**
     * Set to true by dismissSession when the session reports success, and read by onShareSuccess
     * to choose the result.
     */
    private var cancelled = false

    /**
     * Used as the source context for the PollenActivity intent built in onPrepareLanding.
     */
    val context: Context = articleShareContext.context

    /**
     * Returns true only when a session exists and isSuccessful() is true. With no session it
     * returns false and leaves cancelled unchanged.
     */
    fun dismissSession(): Boolean {
        shareSession?.let {
            it.dismiss()
        }

        val hasFinished = shareSession?.isSuccessful() ?: false
        if (hasFinished) {
            cancelled = true
        }
        // Clearing the field means a second call returns false.
        shareSession = null
        return hasFinished
    }

    /**
     * Copies apk_source, article_class and pic_cnt from the helper, falling back to the given
     * defaults, and always sets reason. The empty string is the default reason. is_download is
     * copied only when the map holds a non-null value: {is_download=1} gives is_download=1, while
     * a map without that key leaves it out.
     */
    private fun buildEventParams(
        map: Map<String, Any?>,
        reason: String = ""
    ): Map<String, Any> {
        val mHelper = articleShareContext.eventParamHelper
        return mutableMapOf<String, Any>().also {
            copyEventParam(mHelper, it, "apk_source", defaultValue = "BLAME_JDOE")
            copyEventParam(mHelper, it, "article_class", defaultValue = "BLAME_JDOE")
            copyEventParam(mHelper, it, "pic_cnt", defaultValue = 0)
            it["reason"] = reason
            map["is_download"]?.let { isDownload ->
                it["is_download"] = isDownload
            }
        }
    }

    /**
     * All four conditions must hold. For example, apk_source "w_apk" with a model whose uri is
     * null gives false, and nothing is tracked.
     */
    private fun shouldTrackShare(model: IPollenModel?, eventMap: Map<String, Any?>): Boolean {
        val wplanSettings = articleShareContext.wplanSettings
        return wplanSettings != null &&
            wplanSettings.isSkipVideoChooseDialog &&
            model?.uri != null &&
            eventMap["apk_source"] == "w_apk"
    }

    /**
     * 用标题替换分享文本，并从媒体列表中移除主uri
     */
    fun cleanShareModel(shareModel: WhatsAppPollenModel, shareProxyActivity: Activity) {
        shareModel.text = shareModel.text ?: ""
        shareModel.text = shareModel.title
        // The uri is removed only when it is non-null.
        shareModel.uri?.let {
            shareModel.mediaUris.remove(it)
        }
    }

    /**
     * Only the interface's default behaviour runs for this callback, as it does for
     * onEnterShareSdk and onShareWithModel.
     */
    override fun onShareToPlatform(eventMap: Map<String, Any?>, shareContext: ShareContext) {
        super.onShareToPlatform(eventMap, shareContext)
    }

    override fun onEnterShareSdk(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        model: IPollenModel?
    ) {
        super.onEnterShareSdk(eventMap, shareContext, model)
    }

    override fun onShareSuccess(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        model: IPollenModel?
    ) {
        if (shouldTrackShare(model, eventMap)) {
            // When an earlier dismissSession returned true, this sends result "cancel" with the
            // status-dialog reason. Otherwise it sends "success" with an empty reason.
            val reason = if (cancelled) "cancel by whatsapp status dialog" else ""
            val result = if (cancelled) "cancel" else "success"
            ShareEventDispatcher.dispatchEvent(
                BuzzEvents.WApkShareResult(buildEventParams(eventMap, reason), result)
            )
        }
    }

    override fun onShareFailure(
        eventMap: Map<String, Any?>,
        exception: Throwable,
        shareContext: ShareContext,
        model: IPollenModel?
    ) {
        if (shouldTrackShare(model, eventMap)) {
            ShareEventDispatcher.dispatchEvent(
                BuzzEvents.WApkShareResult(buildEventParams(eventMap), "fail")
            )
        }
    }

    override fun onPrepareLanding(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        pollenModel: IPollenModel,
        shareProxyActivity: Activity
    ) {
        if (shouldTrackShare(pollenModel, eventMap)) {
            val source =
                ServiceFactory.getService(ShareStateListener::class.java).shareSource
            // The limit is one more than the stored W-plan total; a total of 2 gives a limit of 3.
            // The deadline is set to the current time.
            ServiceFactory.getService(ShareStateListener::class.java)
                .shareLimit = source.wPlanTotalTimes + 1
            ServiceFactory.getService(ShareStateListener::class.java)
                .shareDeadline = System.currentTimeMillis()
            ShareEventDispatcher.dispatchEvent(
                BuzzEvents.WApkShare(buildEventParams(eventMap))
            )
            // The lambda starts PollenActivity for a result on shareProxyActivity. The result
            // therefore returns to that activity under request code 333.
            shareSession = ShareSessionFactory.create(shareProxyActivity) {
                val intent = Intent(context, PollenActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, an existing PollenActivity in the task is brought
                // forward, the activities above it are cleared, and the intent is delivered to
                // that instance instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                shareProxyActivity.startActivityForResult(
                    intent,
                    333
                )
            }
            // The session stays referenced until dismissSession is called.
            shareSession?.show()
        }
    }

    override fun onShareWithModel(
        eventMap: Map<String, Any?>,
        shareContext: ShareContext,
        shareModel: ShareModel?,
        model: IPollenModel?
    ) {
        super.onShareWithModel(eventMap, shareContext, shareModel, model)
    }

    override fun onShareCancel(
        eventMap: Map<String, Any?>,
        cancelReason: Throwable,
        shareContext: ShareContext,
        model: IPollenModel?
    ) {
        if (shouldTrackShare(model, eventMap)) {
            ShareEventDispatcher.dispatchEvent(
                BuzzEvents.WApkShareResult(buildEventParams(eventMap), "cancel")
            )
        }
    }
}
