/*
 * Turns a web page's share request into one share strategy for a chosen platform, which is
 * WhatsApp by default. Construction fills the log map and the share item list once. Every strategy
 * builder then receives those same objects, with this instance as its share context.
 * getShareStrategy routes on the request's numeric type to a link, text, image, APK or video
 * builder, and any exception on that path becomes a failure strategy instead of escaping.
 */
package com.ss.android.buzz.share.share2whatsapp

import android.content.Context
import android.webkit.WebView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.model.BridgeContext
import com.ss.android.application.article.share.base.SharePrefModel
import com.ss.android.application.article.share.dialog.ShareVideoContent
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.info.ApkShareInfo
import com.ss.android.application.article.share.refactor.info.ShareApkContent
import com.ss.android.application.article.share.refactor.info.ShareImageContent
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.info.ShareStrategyInput
import com.ss.android.application.article.share.refactor.info.ShareTextContent
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyFactory
import com.ss.android.application.article.share.refactor.view.ShareChooseDialog
import com.ss.android.application.social.share.ShareItemProvider
import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.utils.JsonUtils
import com.ss.android.utils.toJson
import com.ss.i18n.share.service.ShareItem
import id.co.quavinia.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * ShareDispatcher selects and builds the share strategy
 * for a WhatsApp share requested by a web page.
 */
open class ShareDispatcher(
    val jsParams: Share2WhatsAppParam,
    val context: Context,
    val shareAction: BuzzShareAction = BuzzShareAction.WHATSAPP,
    val eventParamHelper: EventParamHelper? = null,
    val shareType: ShareType = ShareType.H5,
    val shareItem: ShareItem? = null,
    val bridgeParams: BridgeContext? = null,
    val webView: WebView? = null,
    val callback: ((Boolean) -> Unit)? = null
) : ShareContext {
    /**
     * Read once at construction from the share preferences. It is empty when the stored name is
     * null, and it goes into every video share content.
     */
    val videoDirectLogoName = SharePrefModel.getInstance().mShareDirectGuide.getValue().share_video_direct_logo_name.orEmpty()
    /**
     * The same map instance is handed to every strategy builder, so later writes such as the video
     * chooser flag land in this map too.
     */
    val extraParams = mutableMapOf<String, Any>()
    /**
     * Extra panel items, in this order: the caller's item, the optional back item, then a Checks
     * item.
     */
    val shareItems = mutableListOf<ShareItem>()

    /**
     * This block must stay below the field initializers, because both calls write into extraParams
     * and shareItems. If it ran first, those fields would still be unset.
     */
    init {
        fillLogParams()
        addShareItems()
    }

    private fun addShareItems() {
        shareItem?.let { shareItems.add(it) }

        if (jsParams.showBackButton) {
            // The back item is added only when the page asks for it and a ShareItemProvider is
            // registered and returns one. Otherwise the step is skipped silently.
            ServiceFactory.getServiceOrNull(ShareItemProvider::class.java)?.getBackItem()?.let { shareItems.add(it) }
        }
        // Added on every construction, so the list always ends with this item whatever the page
        // sent.
        shareItems.add(Checks(this))
    }

    /**
     * Being open lets a subclass replace the routing; the base version only delegates to
     * fetchShareStrategy.
     */
    open suspend fun getShareStrategy(): IShareStrategy {
        return fetchShareStrategy()
    }

    /**
     * Used only by the type 4 path. The image URL is left empty, so this content carries the title
     * and URL but no picture.
     */
    private fun buildLinkContent(): ShareLinkContent {
        return ShareLinkContent(
            title = jsParams.title.orEmpty(),
            imageUrl = "",
            link = jsParams.shareUrl.orEmpty()
        )
    }

    /**
     * The picture comes from picUrl as no-watermark material, and the page's content text is
     * attached as the text part.
     */
    private fun buildImageContent(): ShareImageContent {
        return ShareImageContent(
            image = NoWaterMarkMaterial(
                noWaterMarkImgUrl = jsParams.picUrl,
            ),
            textContent = buildTextContent(),
        )
    }

    private fun buildTextContent(): ShareTextContent {
        return ShareTextContent(text = jsParams.content.orEmpty())
    }

    private fun fillLogParams() {
        extraParams["platform"] = shareAction.getPlatformName()
        extraParams["share_position"] = "h5"
        extraParams["share_type"] = shareType.typeName

        // The whole request is serialized, so the logs keep every field the page sent and not only
        // the mapped keys.
        val jsShareParamsJsonString = jsParams.toJson()
        extraParams["js_share_params"] = jsShareParamsJsonString
        // Merged last, so a logExtra key named platform, share_position or share_type overwrites
        // the value set above. For example, logExtra {"share_position":"banner"} leaves banner in
        // place of h5. A null map adds nothing.
        extraParams.putAll(JsonUtils.toMap(jsParams.logExtra).orEmpty())
    }

    private fun buildVideoContent(): ShareStrategyInput {
        // Besides the page's video id and URL, the content takes the configured logo name, a
        // localized string and the share type code. The fifth argument is fixed to false.
        val shareVideoContent = ShareVideoContent(
            jsParams.videoId,
            videoDirectLogoName,
            context.getString(R.string.af6),
            shareType.type,
            false,
            jsParams.videoUrl
        )
        val shareTextContent = buildTextContent()

        return ShareStrategyInput(shareVideoContent, shareTextContent)
    }

    private fun buildApkContentIfNeeded(): ShareApkContent? {
        // Equivalent to !wifiRestrict || isWifi, and the network is checked only when the
        // restriction is on. With wifiRestrict true and no Wi-Fi, no APK is attached even when
        // withApk is true.
        if ((jsParams.wifiRestrict && NetworkUtils.isWifi(context)) || !jsParams.wifiRestrict) {
            if (jsParams.withApk) {
                return buildApkContent()
            }
        }
        return null
    }

    private fun buildApkContent(): ShareApkContent {
        // Missing keys fall back to defaults: apk_source gives "apk" and share_position gives an
        // empty string. The whole parsed object is passed on as well.
        val injectInfo = JsonUtils.toJsonObject(jsParams.apkInjectInfo)
        val openType = injectInfo.optString("apk_source", "apk")
        val sharePosition = injectInfo.optString("share_position", "")
        val apkShareInfo = ApkShareInfo(sharePosition, openType, injectInfo)
        return ShareApkContent(apkShareInfo)
    }

    /**
     * This checks content but shares the link content built from title and shareUrl. A page must
     * therefore send non-empty content even though that text is not used here.
     */
    fun createTextStrategy(): IShareStrategy {
        if (jsParams.content.isNullOrEmpty()) {
            throw Exception("share content should not be empty")
        }

        return ServiceFactory.getService(ShareStrategyFactory::class.java).buildStrategy(
            buildLinkContent(),
            extraParams,
            this,
            context,
            ShareActionMapper.toSharePlatform(shareAction),
            shareItems
        )
    }

    open fun createPicStrategy(): IShareStrategy {
        // With no picture URL, this falls back to a text share, which still throws if content is
        // also empty.
        if (jsParams.picUrl.isNullOrEmpty()) {
            return getTextShareStrategy("default")
        }

        // The APK part is optional and follows the Wi-Fi rule in buildApkContentIfNeeded; the last
        // argument is always null.
        return ServiceFactory.getService(ShareStrategyFactory::class.java).buildImageStrategy(
            buildImageContent(),
            buildTextContent(),
            jsParams.skipPreview,
            extraParams,
            this,
            context,
            ShareActionMapper.toSharePlatform(shareAction),
            shareItems,
            buildApkContentIfNeeded(),
            null
        )
    }

    /**
     * Unlike the image and video paths, this builds the APK every time and ignores withApk and
     * wifiRestrict.
     */
    private fun createApkStrategy(): IShareStrategy {
        return ServiceFactory.getService(ShareStrategyFactory::class.java).buildStrategy(
            buildApkContent(),
            extraParams,
            this,
            context,
            ShareActionMapper.toSharePlatform(shareAction),
            shareItems
        )
    }

    /**
     * causeBy records the route: "default" for a direct video share, "choose_video_file" when the
     * strategy is built for the chooser.
     */
    private fun getVideoShareStrategy(causeBy: String = "default"): IShareStrategy {
        if (jsParams.videoId.isNullOrEmpty()) {
            throw Exception("video id should not be empty")
        }
        return ServiceFactory.getService(ShareStrategyFactory::class.java).buildVideoStrategy(
            shareContent = buildVideoContent(),
            skipPreview = jsParams.skipPreview,
            extraParams = extraParams,
            shareContext = this,
            context = context,
            platformType = ShareActionMapper.toSharePlatform(shareAction),
            shareItems = shareItems,
            apkContent = buildApkContentIfNeeded(),
            causeBy = causeBy
        )
    }

    fun getTextShareStrategy(causeBy: String = "default"): IShareStrategy {
        if (jsParams.content.isNullOrEmpty()) {
            throw Exception("share content should not be empty")
        }
        return ServiceFactory.getService(ShareStrategyFactory::class.java).buildTextStrategy(
            buildTextContent(),
            extraParams,
            this,
            context,
            ShareActionMapper.toSharePlatform(shareAction),
            shareItems,
            causeBy
        )
    }

    /**
     * Passed to the chooser as its third option. It is built with type CANCEL and keeps
     * shareItems, unlike the FAIL strategy from fetchShareStrategy's catch.
     */
    private fun createErrorStrategy(e: Exception): IShareStrategy {
        return ServiceFactory.getService(ShareStrategyFactory::class.java).buildErrorStrategy(
            extraParams,
            e,
            IShareStrategy.Type.CANCEL,
            this,
            context,
            shareItems
        )
    }

    /**
     * Suspends until a strategy exists. With the dialog disabled, it resumes at once with the
     * video strategy; otherwise the dialog gets the continuation and resumes it. Exceptions thrown
     * while building inside the block reach fetchShareStrategy's catch.
     */
    private suspend fun resolveChooseStrategy(): IShareStrategy {
        return suspendCoroutine { cont ->
            if (!showVideoChooseDialog(cont)) {
                cont.resume(getVideoShareStrategy("default"))
            }
        }
    }

    private fun showVideoChooseDialog(cont: Continuation<IShareStrategy>): Boolean {
        if (!jsParams.enableVideoChooseDialog) {
            return false
        }

        // Written before the three strategies are built, so all of them get a map that already
        // carries the flag.
        extraParams["video_choose_dialog_show"] = 1

        // All three strategies are built before the dialog appears, so an empty content or video
        // id throws here and no dialog is shown.
        ServiceFactory.getService(ShareChooseDialog::class.java)
            .createDialog(context, getTextShareStrategy("choose_video_link"), getVideoShareStrategy("choose_video_file"), createErrorStrategy(Exception("video choose dialog cancel")))
            .show(cont)
        // Returning true tells resolveChooseStrategy not to resume the continuation itself.
        return true
    }

    private suspend fun fetchShareStrategy(): IShareStrategy {
        // Every builder error is caught here, including the unknown-type error, and becomes a FAIL
        // strategy built without shareItems.
        return try {
            // share type codes sent by the web page
            when (jsParams.type) {
                4 -> {
                    createTextStrategy()
                }
                0 -> {
                    createPicStrategy()
                }
                // This is the only branch that can suspend, because it may wait on the chooser
                // dialog.
                2 -> {
                    resolveChooseStrategy()
                }
                1 -> {
                    createApkStrategy()
                }
                // The same text share that the picture path uses as its fallback.
                3 -> {
                    getTextShareStrategy("default")
                }
                else -> {
                    throw Exception("un handle share type:${jsParams.type}")
                }
            }
        } catch (e: Exception) {
            return ServiceFactory.getService(ShareStrategyFactory::class.java).buildErrorStrategy(
                extraParams,
                e,
                IShareStrategy.Type.FAIL,
                this,
                context
            )
        }
    }
}
