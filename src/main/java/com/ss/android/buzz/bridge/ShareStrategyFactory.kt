/*
 * Chooses and builds the share strategy for one panel action from the bridge parameters. The
 * constructor maps the action id to a BuzzShareAction and fills the event parameters once.
 * getStrategy then picks a builder by action, and each builder asks ShareStrategyService for a
 * strategy, passing the same params map, this factory as the ShareContext, the activity, the
 * mapped platform and the callback list. The share itself runs only when execute is called on the
 * returned strategy.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareActionMapper
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.SharePlatformMapper
import com.ss.android.application.article.share.refactor.info.ApkShareInfo
import com.ss.android.application.article.share.refactor.info.ShareApkContent
import com.ss.android.application.article.share.refactor.info.ShareImageContent
import com.ss.android.application.article.share.refactor.info.ShareLandingPageContent
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.info.ShareMessageContent
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyService
import com.ss.android.application.social.impl.SocialShareInfo
import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.JsonUtils
import com.ss.android.utils.MapUtils
import com.ss.i18n.share.service.ShareItem
import org.json.JSONObject

open class ShareStrategyFactory(val shareParameter: BridgeShareParams,
                                           val context: Activity,
                                           action: Int,
                                           val helper: EventParamHelper,
                                           shareCallback: ShareEventCallback): ShareContext {

    /**
     * Event parameters used by every strategy built here; the same map instance is handed to each
     * service call.
     */
    private val params = mutableMapOf<String, Any>()
    private val shareAction: BuzzShareAction
    private val socialParams: SocialShareInfo
    /**
     * Holds only the callback passed to the constructor, in the list form the service calls take.
     */
    private val shareCallbacks: MutableList<ShareItem> = mutableListOf()

    init {
        // Ids that ShareActionMapper cannot map fall back to WHATSAPP, so an unknown id still gets
        // a social strategy rather than the failure branch. shareAction must be set here, before
        // the platform entry below reads it.
        shareAction = ShareActionMapper.toAction(action) ?: BuzzShareAction.WHATSAPP
        socialParams = SocialShareInfo(shareParameter.link, false, false)
        // The click listener puts "h5" into the helper before creating this factory; the fallback
        // covers a helper that lacks share_type.
        params["share_type"] = helper.getParam("share_type") ?: "h5"
        params["position"] = shareParameter.position ?: ""
        params["activity_name"] = shareParameter.activityName ?: ""
        params["platform"] = shareAction.getPlatformName()
        try {
            // logExtra is parsed as a JSON object, and its entries are merged into params after
            // the fixed entries above.
            MapUtils.putJson(params, JSONObject(shareParameter.logExtra))
        } catch (e: Exception) {
            // malformed log extra is ignored
        }
        shareCallbacks.add(shareCallback)
    }

    private fun buildSocialStrategy(): IShareStrategy {
        // With a picture URL, the share becomes an image strategy: the picture is wrapped as
        // NoWaterMarkMaterial, combined with the landing page content, and skipPreview is passed
        // through. With an empty URL, it falls back to the strategy named "default".
        if (shareParameter.picUrl.isNotEmpty()) {
            val material = NoWaterMarkMaterial(shareParameter.picUrl)
            return ServiceFactory.getService(ShareStrategyService::class.java).createImageStrategy(ShareImageContent(material, buildLandingPage()), buildLandingPage(), shareParameter.skipPreview, params, this, context, SharePlatformMapper.toPlatform(shareAction), shareCallbacks, interceptor = null)
        }
        return buildDefaultStrategy("default")
    }

    private fun buildLandingPage(): ShareLandingPageContent {
        // Appends a "{landingPage}" placeholder on its own line: text "Hi" gives
        // "Hi\n{landingPage}", and a null text gives "\n{landingPage}".
        return ShareLandingPageContent((shareParameter.text ?: "") + "\n{landingPage}", socialParams = socialParams)
    }

    private fun buildEmailStrategy(): IShareStrategy {
        // Email gets title, text and link as a link share, each replaced by an empty string when
        // null.
        return ServiceFactory.getService(ShareStrategyService::class.java).createStrategy(ShareLinkContent(shareParameter.title ?: "", shareParameter.text ?: "", link = shareParameter.link ?: ""), params, this, context, SharePlatformMapper.toPlatform(shareAction), shareCallbacks)
    }

    private fun buildMessageStrategy(): IShareStrategy {
        // Message-style shares carry title, text and link, plus the social info that init built
        // from the link.
        val share = ShareMessageContent(shareParameter.title ?: "", shareParameter.text ?: "", shareParameter.link ?: "")
        share.setSocialParams(socialParams)
        return ServiceFactory.getService(ShareStrategyService::class.java).createStrategy(share, params, this, context, SharePlatformMapper.toPlatform(shareAction), shareCallbacks)
    }

    private fun buildApkStrategy(): IShareStrategy {
        // APK content carries the position, the fixed source "h5_share_panel" and apkInjectInfo
        // converted to a map by JsonUtils.
        return ServiceFactory.getService(ShareStrategyService::class.java).createStrategy(ShareApkContent(ApkShareInfo(shareParameter.position ?: "", "h5_share_panel", JsonUtils.toMap(shareParameter.apkInjectInfo))), params, this, context, SharePlatformMapper.toPlatform(shareAction), shareCallbacks)
    }

    private fun buildDefaultStrategy(name: String): IShareStrategy {
        // The name selects which named strategy the service builds; every call in this class
        // passes "default".
        return ServiceFactory.getService(ShareStrategyService::class.java).createNamedStrategy(buildLandingPage(), params, this, context, SharePlatformMapper.toPlatform(shareAction), shareCallbacks, name)

    }

    open suspend fun getStrategy(): IShareStrategy {
        // WhatsApp, Instagram, Twitter, Facebook Story, YouTube, Line, Telegram and Snapchat go
        // through the picture check in buildSocialStrategy. Facebook, Messenger, SMS and system
        // share use message content. WHATSAPP_CONTACT skips the picture check and goes straight to
        // the default strategy.
        return when(shareAction) {
            BuzzShareAction.EMAIL -> buildEmailStrategy()
            BuzzShareAction.WHATSAPP -> buildSocialStrategy()
            BuzzShareAction.WHATSAPP_STATUS -> buildSocialStrategy()
            BuzzShareAction.WHATSAPP_CONTACT -> buildDefaultStrategy("default")
            BuzzShareAction.FACEBOOK -> buildMessageStrategy()
            BuzzShareAction.FB_MESSAGER -> buildMessageStrategy()
            BuzzShareAction.MESSAGE -> buildMessageStrategy()
            BuzzShareAction.SYSTEM -> buildMessageStrategy()
            BuzzShareAction.INS -> buildSocialStrategy()
            BuzzShareAction.INS_STORY -> buildSocialStrategy()
            BuzzShareAction.TWITTER -> buildSocialStrategy()
            BuzzShareAction.FACEBOOK_STORY -> buildSocialStrategy()
            BuzzShareAction.YOUTUBE -> buildSocialStrategy()
            BuzzShareAction.LINE -> buildSocialStrategy()
            BuzzShareAction.TELEGRAM -> buildSocialStrategy()
            BuzzShareAction.SNAPCHAT -> buildSocialStrategy()
            BuzzShareAction.WHATSAPP_APK -> buildApkStrategy()
            else -> {
                // Any other mapped action gets a failure strategy of type CANCEL, so the caller
                // still receives a strategy to execute.
                ServiceFactory.getService(ShareStrategyService::class.java).createFailureStrategy(params, Exception("not suport"), IShareStrategy.Type.CANCEL, this, context, shareCallbacks)
            }
        }
    }

}
