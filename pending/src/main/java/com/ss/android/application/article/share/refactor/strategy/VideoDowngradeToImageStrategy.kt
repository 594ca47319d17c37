/*
 * Builds the share payload for a video share by trying up to three sources in a fixed order and
 * returning the first that transforms: the video input, then the optional music content as an
 * image, then the optional image content as text. Each stage calls ShareTransformer.transform,
 * casts the result and wraps a non-null one in a ShareStrategyResult. If every stage yields null,
 * it throws ShareStrategyException.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.model.ShareApkContent
import com.ss.android.application.article.share.refactor.model.ShareChannelInfo
import com.ss.android.application.article.share.refactor.model.ShareContent
import com.ss.android.application.article.share.refactor.model.ShareImageContent
import com.ss.android.application.article.share.refactor.model.ShareImageResult
import com.ss.android.application.article.share.refactor.model.ShareStrategyInput
import com.ss.android.application.article.share.refactor.model.ShareTextResult
import com.ss.android.application.article.share.refactor.model.ShareVideoResult
import com.ss.android.application.article.share.refactor.transformer.ShareTransformer
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType
import com.ss.i18n.share.service.ShareItem

/**
 * Only videoShareInfo is required; a null musicShareInfo or imageShareInfo skips that fallback
 * stage, and textShareInfo is also handed to ShareStrategy.
 */
class VideoDowngradeToImageStrategy(val videoShareInfo: ShareStrategyInput,
                                    val musicShareInfo: ShareImageContent?,
                                    val imageShareInfo: ShareContent?,
                                    needRetry: Boolean, eventParamMap: Map<String, Any>,
                                    shareContext: ShareContext,
                                    context: Context,
                                    platform: PollenSharePlatform,
                                    shareContent: List<ShareItem>?, apkInfo: ShareApkContent?,
                                    causeBy: String, val textShareInfo: ShareChannelInfo?) :
        ShareStrategy(needRetry, eventParamMap, shareContext, context, platform, shareContent, apkInfo, textShareInfo, causeBy) {
    override fun isVideoSupported(): Boolean {
        return true
    }

    override fun getStrategyName() = "video_downgrade_to_image_share_strategy"

    /**
     * The early returns inside the let blocks fix the order: a non-null video result ends the
     * method before the music or image content is transformed. Any exception from transform
     * propagates, and an as cast throws ClassCastException if a non-null result has another type.
     */
    override suspend fun buildShareContent(): ShareStrategyResult {
        //先尝试videoInfo单独制作videoResult
        val videoResult = ShareTransformer.transform(videoShareInfo, context, eventParamMap) as ShareVideoResult?
        videoResult?.let {
            val shareStrategyResult = ShareStrategyResult().apply {
                // A null title becomes an empty string, and the video item is the only entry
                // added.
                title = it.title ?: ""
                items.add(it.videoItem)
                type = ShareContentType.VIDEO
            }
            return shareStrategyResult
        }


        //执行到此处说明video无法进行transform 则尝试使用music降级
        val imgResult = musicShareInfo?.let {
            // Unlike the first stage, this call passes the extra argument "music_fail".
            ShareTransformer.transform(it, context, eventParamMap, "music_fail") as ShareImageResult?
        }
        imgResult?.let {
            val shareStrategyResult = ShareStrategyResult().apply {
                title = it.title ?: ""
                type = ShareContentType.IMAGE
                items.add(it.imageItem)
            }
            return shareStrategyResult
        }

        //音乐这里也没转成功 继续降级到text
        val textResult = imageShareInfo?.let {
            ShareTransformer.transform(imageShareInfo, context, eventParamMap, "downgrade") as ShareTextResult?
        }
        textResult?.let {
            val shareStrategyResult = ShareStrategyResult().apply {
                // The text stage sets only the title from the transformed text and adds no items.
                title = it.text
                type = ShareContentType.TEXT
            }
            return shareStrategyResult
        }


        // Reached only when all three stages yielded null, from either absent input or a null
        // transform result.
        throw ShareStrategyException("share downGrade text fail")
    }
}
