/*
 * Declares the builders that turn each kind of share content into an IShareStrategy to run;
 * ShareStrategyService reaches the bound implementation through the service lookup. Each builder
 * takes the caller's event params, the share context, the target app and the ShareItem listeners
 * that follow the share's steps.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.info.ShareApkContent
import com.ss.android.application.article.share.refactor.info.ShareImageContent
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.info.ShareStrategyInput
import com.ss.android.application.article.share.refactor.info.ShareTextContent
import com.ss.i18n.share.service.ShareItem

/**
 * Builds the share strategy for a content and the app it goes to (platformType: that app's
 * package, null to let the user choose). causeBy names why this kind of share was chosen; it is
 * added to the share's event params.
 */
interface ShareStrategyFactory {
    /**
     * A titled link; in ShareStrategyFactoryImpl the title and link both go into the shared text,
     * with no cause_by.
     */
    fun buildStrategy(
        content: ShareLinkContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>
    ): IShareStrategy

    /**
     * The install package on its own, without cause_by in its event params.
     */
    fun buildStrategy(
        content: ShareApkContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>
    ): IShareStrategy

    /**
     * A picture with its text; a non-null apkContent also sends the install package, and a null
     * causeBy leaves cause_by out of the event params.
     */
    fun buildImageStrategy(
        imageContent: ShareImageContent,
        textContent: ShareTextContent,
        skipPreview: Boolean,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        apkContent: ShareApkContent?,
        causeBy: String?
    ): IShareStrategy

    /**
     * A video with the text from shareContent; unlike pictures, causeBy is required here.
     */
    fun buildVideoStrategy(
        shareContent: ShareStrategyInput,
        skipPreview: Boolean,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        apkContent: ShareApkContent?,
        causeBy: String
    ): IShareStrategy

    /**
     * A plain text share, tagged with causeBy.
     */
    fun buildTextStrategy(
        textContent: ShareTextContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        causeBy: String
    ): IShareStrategy

    /**
     * A strategy built from exception and type for a share that goes no further; shareItems
     * defaults to an empty list.
     */
    fun buildErrorStrategy(
        extraParams: Map<String, Any>,
        exception: Exception,
        type: IShareStrategy.Type,
        shareContext: ShareContext,
        context: Context,
        shareItems: List<ShareItem> = emptyList()
    ): IShareStrategy
}
