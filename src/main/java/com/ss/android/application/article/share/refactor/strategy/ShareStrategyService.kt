/*
 * Maps the web share panel's content kinds onto ShareStrategyFactory: each method converts its
 * content and forwards it to one factory builder. The implementation looks the factory up on every
 * call. Messages and landing pages become text shares with a cause_by. Pictures become image
 * shares with no install package and no cause_by.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.info.ShareApkContent
import com.ss.android.application.article.share.refactor.info.ShareImageContent
import com.ss.android.application.article.share.refactor.info.ShareLandingPageContent
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.info.ShareMessageContent
import com.ss.android.application.article.share.refactor.info.ShareTextContent
import com.ss.android.application.article.share.refactor.interceptor.AbstractShareInterceptor
import com.ss.i18n.share.service.ShareItem

/**
 * Share strategies by content kind, under the names a web page's share panel uses; built by the
 * app's [ShareStrategyFactory].
 */
interface ShareStrategyService {
    /**
     * landingPage supplies the text that goes with the picture.
     */
    fun createImageStrategy(
        content: ShareImageContent,
        landingPage: ShareLandingPageContent,
        skipPreview: Boolean,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        interceptor: AbstractShareInterceptor<*>? = null
    ): IShareStrategy

    fun createStrategy(content: ShareLinkContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>): IShareStrategy

    /**
     * A message goes out as its text, with cause_by "message".
     */
    fun createStrategy(content: ShareMessageContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>): IShareStrategy

    /**
     * The install package alone, with no cause_by.
     */
    fun createStrategy(content: ShareApkContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>): IShareStrategy

    /** A text share; name says why it was chosen (the share's cause_by). */
    fun createNamedStrategy(content: ShareLandingPageContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>, name: String): IShareStrategy

    /**
     * Builds the factory's error strategy for exception and type.
     */
    fun createFailureStrategy(extraParams: Map<String, Any>, exception: Exception, type: IShareStrategy.Type, shareContext: ShareContext, context: Context, shareItems: List<ShareItem>): IShareStrategy
}

/**
 * Forwards every call to the factory; ServiceBinding registers it as the ShareStrategyService
 * implementation.
 */
@ServiceBinding(ShareStrategyService::class)
class ShareStrategyServiceImpl : ShareStrategyService {
    /**
     * A getter, not a stored field: the lookup runs on each access, and nothing is kept in this
     * object.
     */
    private val factory: ShareStrategyFactory
        get() = ServiceFactory.getService(ShareStrategyFactory::class.java)

    /**
     * Passes landingPage as the picture's text and null for both apkContent and causeBy, so no
     * install package goes along and the event params get no cause_by.
     */
    override fun createImageStrategy(
        content: ShareImageContent,
        landingPage: ShareLandingPageContent,
        skipPreview: Boolean,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        interceptor: AbstractShareInterceptor<*>?
    ): IShareStrategy = factory.buildImageStrategy(content, landingPage, skipPreview, extraParams, shareContext, context, platformType, shareItems, null, null)

    override fun createStrategy(content: ShareLinkContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>) =
        factory.buildStrategy(content, extraParams, shareContext, context, platformType, shareItems)

    /**
     * toText flattens the message into one text, and "message" becomes its cause_by.
     */
    override fun createStrategy(content: ShareMessageContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>) =
        factory.buildTextStrategy(ShareTextContent(content.toText()), extraParams, shareContext, context, platformType, shareItems, "message")

    override fun createStrategy(content: ShareApkContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>) =
        factory.buildStrategy(content, extraParams, shareContext, context, platformType, shareItems)

    /**
     * A landing page is shared as plain text, with name as its cause_by.
     */
    override fun createNamedStrategy(content: ShareLandingPageContent, extraParams: Map<String, Any>, shareContext: ShareContext, context: Context, platformType: String?, shareItems: List<ShareItem>, name: String) =
        factory.buildTextStrategy(content, extraParams, shareContext, context, platformType, shareItems, name)

    /**
     * shareItems is passed through as given, not defaulted.
     */
    override fun createFailureStrategy(extraParams: Map<String, Any>, exception: Exception, type: IShareStrategy.Type, shareContext: ShareContext, context: Context, shareItems: List<ShareItem>) =
        factory.buildErrorStrategy(extraParams, exception, type, shareContext, context, shareItems)
}
