/*
 * Handles web page bridge calls that share an article, open the share panel, or share straight to
 * WhatsApp from JSON parameters. The three article methods pass the route or article string to
 * BridgeRouteUtils.parseArticle and do their work in its callback, which supplies the Activity and
 * ArticleModel. Inside that callback, every early exit sends an error result, and a completed path
 * fills eventHelper, calls DetailActionHelper to share with an action or show the panel, and sends
 * success. share2Whatsapp reports its own failures through both bridgeContext and
 * share2WhatsCallback(false), and otherwise hands both to WhatsAppShareLauncher.
 */
package com.ss.android.buzz.bridge.module.share.impl

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import android.widget.Toast
import com.bytedance.i18n.business.service.mediarepost.MediaRepostService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.share.common.ShareAppChecker
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzTagMarker
import com.ss.android.buzz.bridge.module.share.ShareBridge
import com.ss.android.buzz.bridge.utils.BridgeEventUtils
import com.ss.android.buzz.bridge.utils.BridgeRouteUtils
import com.ss.android.buzz.share.share2whatsapp.Share2WhatsAppParam
import com.ss.android.buzz.share.share2whatsapp.WhatsAppShareLauncher
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.share.ShareContent
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R

class ShareBridgeModule(
    val eventHelper: EventParamHelper,
    private val webView: WebView,
    private val activity: Activity,
    private val share2WhatsCallback: (Boolean) -> Unit
) : ShareBridge() {
    /**
     * Looked up once when the module is built and may be null; then the share calls below are
     * skipped, but the page still receives a success result.
     */
    private val detailActionHelper: DetailActionHelper? =
        ServiceFactory.getService(DetailActionHelper::class.java)

    companion object {}

    /**
     * Unlike the other article methods, this one does not check the network or deleted status, and
     * it fills event params before resolving the position, so an unknown position still leaves
     * eventHelper updated.
     */
    override fun openSharePannel(bridgeContext: BridgeContext, route: String?, position: String?) {
        BridgeRouteUtils.parseArticle(bridgeContext, route) { activity: Activity, article: ArticleModel ->
            BridgeEventUtils.fillEventParams(eventHelper, article, activity)
            val pagePosition = resolvePagePosition(position)
            if (pagePosition == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("pagePosition is NULL"))
                return@parseArticle
            }

            // The cast needs the parsed ArticleModel to also implement BuzzTagMarker at runtime.
            detailActionHelper?.showSharePanel(
                activity,
                article as BuzzTagMarker,
                buildShareInfo(article),
                pagePosition,
                eventHelper,
                isShareable(article)
            )
            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }

    /**
     * The checks run in a fixed order: network and deleted status, then position, then filling
     * event params, so a rejected call never touches eventHelper.
     */
    override fun shareForArticle(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "article") article: String?,
        @BridgeParamAnnotation(value = "action_type") actionType: String?,
        @BridgeParamAnnotation(value = "position") position: String?
    ) {
        BridgeRouteUtils.parseArticle(
            bridgeContext,
            article
        ) { activity: Activity, article: ArticleModel ->
            if (!validateArticle(activity, article)) {
                bridgeContext.callback(BridgeResult.createErrorResult("Article is not Valid!"))
                return@parseArticle
            }
            if (eventHelper == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("eventHelper is NULL"))
                return@parseArticle
            }
            val pagePosition = resolvePagePosition(position)
            if (pagePosition == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("pagePosition is NULL"))
                return@parseArticle
            }

            BridgeEventUtils.fillEventParams(eventHelper, article, activity)
            // A null action_type always shows the panel. Otherwise it must parse as an Int: "5"
            // shares with action 5, while "30" shares with action 30 only when WhatsApp is
            // installed and falls back to the panel when it is not.
            if (actionType != null && shouldShareToWhatsapp(actionType, activity)) {
                detailActionHelper?.shareWithAction(
                    activity,
                    article as BuzzTagMarker,
                    buildShareInfo(article),
                    Integer.parseInt(actionType),
                    pagePosition,
                    eventHelper,
                    isShareable(article)
                )
            } else {
                detailActionHelper?.showSharePanel(
                    activity,
                    article as BuzzTagMarker,
                    buildShareInfo(article),
                    pagePosition,
                    eventHelper,
                    isShareable(article)
                )
            }

            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }

    /**
     * Works like shareForArticle, but the action is not read from the page; only the installed
     * check decides between a direct share and the panel.
     */
    override fun share2WhatsappForArticle(
        bridgeContext: BridgeContext,
        route: String?,
        position: String?
    ) {
        BridgeRouteUtils.parseArticle(bridgeContext, route) { activity: Activity, article: ArticleModel ->
            if (!validateArticle(activity, article)) {
                bridgeContext.callback(BridgeResult.createErrorResult("Article is not Valid!"))
                return@parseArticle
            }

            if (eventHelper == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("eventHelper is NULL"))
                return@parseArticle
            }

            val pagePosition = resolvePagePosition(position)
            if (pagePosition == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("pagePosition is NULL"))
                return@parseArticle
            }

            BridgeEventUtils.fillEventParams(eventHelper, article, activity)
            // When WhatsApp is installed, fixed action type 3 is passed; otherwise the general
            // share panel opens, and the page still receives success.
            if (ShareAppChecker.isWhatsAppInstalled(activity)) {
                detailActionHelper?.shareWithAction(
                    activity,
                    article as BuzzTagMarker,
                    buildShareInfo(article),
                    3,
                    pagePosition,
                    eventHelper,
                    isShareable(article)
                )
            } else {
                detailActionHelper?.showSharePanel(
                    activity,
                    article as BuzzTagMarker,
                    buildShareInfo(article),
                    pagePosition,
                    eventHelper,
                    isShareable(article)
                )
            }

            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }

    /**
     * Unlike the article methods, this one uses the constructor's activity rather than one
     * resolved from the bridge, and it needs no article.
     */
    override fun share2Whatsapp(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "share_params") shareParamsStr: String?
    ) {
        // The installed check comes before parsing, so a missing app shows a toast and fails even
        // when share_params is valid.
        if (!ShareAppChecker.isWhatsAppInstalled(activity)) {
            ToastUtils.showToast(AppInit.application?.getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT)
            bridgeContext.callback(BridgeResult.createErrorResult("whatsapp not installed"))
            share2WhatsCallback.invoke(false)
            return
        }

        // Null, empty or unparsable share_params give null. Nothing is launched then; the page gets
        // an error callback and share2WhatsCallback(false).
        val shareItemParams = if (!shareParamsStr.isNullOrEmpty()) {
            try {
                GsonProvider.getGson().fromJson(shareParamsStr, Share2WhatsAppParam::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (shareItemParams == null) {
            bridgeContext.callback(BridgeResult.createErrorResult("share_params is not valid"))
            share2WhatsCallback.invoke(false)
            return
        }
        // From here, this method sends no result of its own. bridgeContext, webView and
        // share2WhatsCallback go to WhatsAppShareLauncher, which handles reporting.
        shareItemParams?.run {
            WhatsAppShareLauncher(
                this,
                activity,
                eventHelper,
                bridgeContext,
                webView,
                share2WhatsCallback
            ).launchShare()
        }
    }

    /**
     * Maps the page's position string to an event type constant. For example, "buzz_card_more"
     * gives BUZZ_CARD_MORE, while any other string, or null, gives null, and callers then answer
     * "pagePosition is NULL".
     */
    private fun resolvePagePosition(position: String?): DetailActionParams? {
        return when (position) {
            "buzz_card_more" -> EventDefine.EventTypes.BUZZ_CARD_MORE
            "buzz_card_tool_bar" -> EventDefine.EventTypes.BUZZ_CARD_TOOL_BAR
            "video_ended_button_view" -> EventDefine.EventTypes.VIDEO_ENDED_BUTTON_VIEW
            else -> return null
        }
    }

    /**
     * Builds content only when the article has exactly one image, using that image's first URL,
     * MIME type and URI. With zero or two or more images, it returns null and the share goes ahead
     * without it.
     */
    private fun buildShareInfo(article: ArticleModel): ShareContent? {
        val imageList = article.imageList
        if (imageList != null && !imageList.isEmpty() && imageList.size == 1) {
            return ShareContent(
                imageList.get(0).getFirstUrl(),
                imageList.get(0).mimeType,
                imageList.get(0).uri
            )
        } else {
            return null
        }
    }

    /**
     * Passes along what MediaRepostService.isInvalidStatus returns for the article's status; the
     * result becomes the last argument of both share calls.
     */
    private fun isShareable(article: ArticleModel): Boolean {
        return ServiceFactory.getService(MediaRepostService::class.java)
            .isInvalidStatus(article.articleStatus)
    }

    /**
     * The network check runs first, so an offline device shows only the network toast, even for a
     * deleted article. A null article passes, because article?.delete == 1 is then false.
     */
    private fun validateArticle(context: Context, article: ArticleModel?): Boolean {
        when {
            !NetworkUtils.isNetworkAvailable(context) -> {
                ToastUtils.showToast(context.getString(R.string.network_unavailable), Toast.LENGTH_SHORT)
                return false
            }

            article?.delete == 1 -> {
                ToastUtils.showToastRes(R.string.article_deleted, Toast.LENGTH_SHORT)
                return false
            }

            else -> return true
        }
    }

    /**
     * True when the parsed type is none of 31, 30 or 3, or when WhatsApp is installed. For
     * example, "31" with no WhatsApp gives false, and "7" always gives true. A non-numeric string
     * makes parseInt throw.
     */
    private fun shouldShareToWhatsapp(actionType: String, activity: Activity): Boolean {
        return (Integer.parseInt(actionType) != 31
            && Integer.parseInt(actionType) != 30
            && Integer.parseInt(actionType) != 3)
            || ShareAppChecker.isWhatsAppInstalled(activity)
    }
}
