/*
 * Chooses and builds the share strategy for a video article. createStrategy either returns the
 * base fallback at once or runs buildVideoStrategy inside suspendCoroutine. buildVideoStrategy
 * reads the video-quality config from BuzzSPModel to pick a quality label. dispatchStrategy then
 * resumes the continuation with a VideoDowngradeToImageStrategy made by buildStrategy. The label
 * decides the download URL: a known label selects an entry of the video's urlList, and an empty
 * one goes to resolveDownloadUrl. The shared event map is read for enter_from and written with
 * video_choose_dialog_show.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.business.video.facade.service.impl.PlayerSettings
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.common.ShareCache
import com.ss.android.application.article.share.common.ShareDialogParams
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.application.article.share.refactor.article.wplan.WplanSettings
import com.ss.android.application.article.share.refactor.model.ShareApkContent
import com.ss.android.application.article.share.refactor.model.ShareChannelInfo
import com.ss.android.application.article.share.refactor.model.ShareContentFactory
import com.ss.android.application.article.share.refactor.model.ShareStrategyInput
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyException
import com.ss.android.application.article.share.refactor.strategy.VideoDowngradeToImageStrategy
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.i18n.share.service.ShareItem
import id.co.quavinia.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Builds share strategies for video articles.
 */
class VideoArticleStrategyBuilder(
    articleShareWrapper: ArticleShareItem,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    eventMap: MutableMap<String, Any?>,
    shareItems: List<ShareItem>?,
    shareEnabled: Boolean,
    wplanSettings: WplanSettings?,
    stateHolder: ShareApkContent?,
    channelInfo: ShareChannelInfo?
) : BaseArticleStrategyBuilder(
    articleShareWrapper,
    context,
    shareContext,
    shareAction,
    eventParamHelper,
    eventMap,
    shareItems,
    shareEnabled,
    wplanSettings,
    stateHolder,
    channelInfo
) {
    /**
     * True only when the event map has enter_from set to this exact literal; buildStrategy passes
     * the result into ShareDialogParams.
     */
    private fun isFromVerticalImmersive(): Boolean {
        return "click_vertical_immersive_viewer" == eventMap["enter_from"]
    }

    /**
     * A disabled share item yields an empty share text for every channel; otherwise the base
     * builder's text is used.
     */
    override fun getShareText(channelPackage: String?, url: String?, defaultText: String): String {
        return if (!articleShareWrapper.isEnabled) {
            ""
        } else super.getShareText(channelPackage, url, defaultText)
    }

    private fun isQualityStalled(): Boolean {
        // True when the last recorded stall is more than videoQualityResetHour hours away from now
        // in either direction; with 24 hours the limit is 24*60*60*1000 = 86,400,000 ms, so a
        // stall 2 hours ago gives false and keeps 240p-first active.
        val isStalled = Math.abs(System.currentTimeMillis() - BuzzSPModel.lastVideoQualityStallTime.value.toLong()) >
                BuzzSPModel.videoQualityNewConfig.value.videoQualityResetHour.toInt() * 60 * 60 * 1000
        return isStalled
    }

    /**
     * Returns the base fallback for long Snapchat videos, otherwise the strategy produced by
     * buildVideoStrategy; a ShareStrategyException thrown there propagates out of this suspend
     * call.
     */
    override suspend fun createStrategy(): IShareStrategy {
        val buzzVideo = shareModel.video
        if (buzzVideo != null && shareAction == BuzzShareAction.SNAPCHAT) {
            // Snapchat videos longer than 7 seconds use the fallback strategy
            if (buzzVideo.duration > 7) {
                return createFallbackStrategy()
            }
        }
        // buildVideoStrategy resumes the continuation synchronously, once on each path that does
        // not throw, so the coroutine does not stay suspended.
        val strategy = suspendCoroutine<IShareStrategy> { buildVideoStrategy(it) }
        val videoFacadeService = ServiceFactory.getService(VideoFacadeService::class.java)
        // A missing video or id counts as unsupported.
        val isSupport: Boolean = shareModel.video?.id?.let { videoFacadeService.isSupportedUrl(it) } ?: false
        // Here the same strategy instance is handed back through a new suspension, so the caller
        // gets the identical object as on the plain return below.
        if (strategy is VideoDowngradeToImageStrategy && VideoShareChecker.isEligible(shareModel) && !isSupport) {
            return suspendCoroutine<IShareStrategy> { it.resume(strategy) }
        }
        return strategy
    }

    /**
     * Picks a quality label and hands it to dispatchStrategy, or resumes with a fallback when the
     * video cannot be shared; it must resume exactly once or throw, because createStrategy waits
     * on it.
     */
    @Suppress("DEPRECATION")
    private fun buildVideoStrategy(continuation: Continuation<IShareStrategy>) {
        if (!articleShareWrapper.isVideo()) {
            throw ShareStrategyException("article class not correct:$shareModel")
        }
        // The preferred download variant wins over the playable video; when both are null the
        // share fails with an exception instead of a fallback.
        val downloadVideo = shareModel.preferDownloadVideo ?: shareModel.video ?: throw ShareStrategyException("video should not be null")
        // Records that no quality-choice dialog was shown; the same map is later passed to the
        // strategy.
        eventMap["video_choose_dialog_show"] = 0
        val qualityConfig = BuzzSPModel.videoQualityNewConfig.value
        val isSupport: Boolean = shareModel.video?.id?.let {
            ServiceFactory.getService(VideoFacadeService::class.java).isSupportedUrl(it)
        } ?: false

        if (!shareModel.isVideoShareable) {
            continuation.resume(createFallbackStrategy("unable_video_share_and_download"))
        } else {
            // Priority order, each branch gated by isEnabled: both 240p and 540p too large with an
            // unsupported id gives the empty label; else 240p-first inside the stall window forces
            // 240p_normal; else the player title is used, or the subtitle when the title is empty.
            // A disabled config also gives the empty label.
            if (qualityConfig.isEnabled && qualityConfig.isSizeCheckEnabled && isBothQualitiesLarge(
                    downloadVideo.urlList
                ) && !isSupport
            ) {
                dispatchStrategy(continuation, downloadVideo)
            } else if (qualityConfig.isEnabled && qualityConfig.isLowQualityFirst && !isQualityStalled()) {
                dispatchStrategy(continuation, downloadVideo, "240p_normal")
            } else if (qualityConfig.isEnabled) {
                val playerSettings = ServiceFactory.getService(PlayerSettings::class.java)
                if (!TextUtils.isEmpty(playerSettings.title)) {
                    dispatchStrategy(continuation, downloadVideo, playerSettings.title)
                } else {
                    dispatchStrategy(continuation, downloadVideo, playerSettings.subtitle)
                }
            } else {
                dispatchStrategy(continuation, downloadVideo)
            }
        }
    }

    /**
     * videoSize is divided by 1024 twice before comparing with videoDownloadAlertSize; e.g.
     * 10,485,760 gives 10, which meets a threshold of 10. A null list, or one lacking either the
     * 240p_normal or the 540p_normal entry, yields false.
     */
    private fun isBothQualitiesLarge(urlList: List<BuzzVideo.UrlInfo>?): Boolean {
        if (urlList == null) {
            return false
        }
        // Only the first entry whose text contains each label is considered.
        val urlInfo240 = urlList.firstOrNull { it.text.contains("240p_normal") }
        val urlInfo540 = urlList.firstOrNull { it.text.contains("540p_normal") }
        val sizeThreshold: Int = BuzzSPModel.videoQualityNewConfig.value.videoDownloadAlertSize
        var isLargeNormal = false
        var isLargeHigh = false
        if (urlInfo240 != null) {
            val size240 = ((urlInfo240.videoSize / 1024) / 1024)
            isLargeNormal = size240 >= sizeThreshold
        }
        if (urlInfo540 != null) {
            val size540 = ((urlInfo540.videoSize / 1024) / 1024)
            isLargeHigh = size540 >= sizeThreshold
        }
        return isLargeNormal && isLargeHigh
    }

    /**
     * Tags the strategy with source w_plan, then w_plan_setting, then default, whichever flag is
     * true first; a null wplanSettings gives default. The default empty quality makes
     * resolveUrlForQuality use resolveDownloadUrl.
     */
    @Suppress("DEPRECATION")
    private fun dispatchStrategy(
        continuation: Continuation<IShareStrategy>,
        downloadVideo: BuzzVideo,
        videoUrlQuality: String? = ""
    ) {
        continuation.resume(
            when {
                wplanSettings?.isWplanEnabled() == true -> buildStrategy(
                    downloadVideo,
                    shareModel.preferDownloadVideo,
                    "w_plan",
                    videoUrlQuality
                )
                wplanSettings?.isWplanSettingEnabled() == true -> buildStrategy(
                    downloadVideo,
                    shareModel.preferDownloadVideo,
                    "w_plan_setting",
                    videoUrlQuality
                )
                else -> buildStrategy(
                    downloadVideo,
                    shareModel.preferDownloadVideo,
                    "default",
                    videoUrlQuality
                )
            }
        )
    }

    /**
     * channel becomes the strategy's shareSource; both content checkers are left null and the
     * downgrade switch comes from the base builder.
     */
    private fun buildStrategy(
        downloadVideo: BuzzVideo,
        preferDownloadVideo: BuzzVideo?,
        channel: String,
        videoUrlQuality: String?
    ): IShareStrategy {
        val videoUrl = resolveUrlForQuality(downloadVideo, preferDownloadVideo, videoUrlQuality)
        // The resolved URL, which may be null or empty, goes into the dialog parameters together
        // with the vertical-immersive flag.
        val params =
            ShareDialogParams(
                downloadVideo.id,
                this.shareTitle,
                context.getString(R.string.af6),
                this.article.type,
                false,
                videoUrl,
                isFromVerticalImmersive()
            )

        return VideoDowngradeToImageStrategy(
            ShareStrategyInput(params, ShareContentFactory.forAction(shareContent, shareAction)),
            whatsAppContentChecker = null,
            fileProviderChecker = null,
            isDowngradeEnabled = isDowngradeEnabled(),
            eventMap,
            shareContext,
            context,
            ShareActionMapper.toPlatform(shareAction),
            shareItems,
            shareApkContent,
            shareSource = channel,
            channelInfo
        )
    }

    /**
     * An empty or null quality, or a video without a urlList, goes to resolveDownloadUrl.
     * Otherwise only 240p_normal and 540p_normal are matched, returning the first URL of the first
     * entry containing the requested label; any other label, such as a player-settings title, or
     * no match yields an empty string.
     */
    private fun resolveUrlForQuality(
        downloadVideo: BuzzVideo,
        preferDownloadVideo: BuzzVideo?,
        videoUrlQuality: String?
    ): String? {
        if (TextUtils.isEmpty(videoUrlQuality)) {
            return resolveDownloadUrl(preferDownloadVideo, downloadVideo)
        }
        val urlList = downloadVideo.urlList
        return if (urlList != null) {
            for (urlInfo in urlList) {
                if (urlInfo.text.contains(
                        "240p_normal"
                    ) && videoUrlQuality == "240p_normal"
                ) {
                    // A null urls list on the matched entry returns null here.
                    return urlInfo.urls?.get(0)
                }
                if (urlInfo.text.contains(
                        "540p_normal"
                    ) && videoUrlQuality == "540p_normal"
                ) {
                    return urlInfo.urls?.get(0)
                }
            }
            ""
        } else {
            resolveDownloadUrl(preferDownloadVideo, downloadVideo)
        }
    }

    /**
     * buzzVideo is only checked for null; the URL always comes from downloadVideo. Null is
     * returned when ShareCache is disabled or there is no preferred download video.
     */
    private fun resolveDownloadUrl(buzzVideo: BuzzVideo?, downloadVideo: BuzzVideo): String? {
        if (!ShareCache.isEnabled() || buzzVideo == null) {
            return null
        }
        // Tries recommendVideoUrl, then the first URL of the first entry whose first URL is
        // non-blank, then cdnUrl; e.g. entries [[""], ["u"]] with no recommended URL give "u".
        val url = downloadVideo.recommendVideoUrl ?: downloadVideo.urlList?.firstOrNull {
            it.urls?.firstOrNull()?.isNotBlank() == true
        }?.urls?.get(0) ?: downloadVideo.cdnUrl
        return url
    }
}
