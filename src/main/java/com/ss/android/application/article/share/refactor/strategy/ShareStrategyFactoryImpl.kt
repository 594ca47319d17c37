/*
 * Builds each strategy from a text, a MIME type and the event params, plus, for files, a block
 * that yields the file's content Uri. Downloads and the apk copy both go through shareFile into
 * cache/share. withApk runs a separate install-package strategy before the main one. eventMap
 * derives every strategy's event params from the caller's, adding cause_by when one is given.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.info.ShareApkContent
import com.ss.android.application.article.share.refactor.info.ShareImageContent
import com.ss.android.application.article.share.refactor.info.ShareLinkContent
import com.ss.android.application.article.share.refactor.info.ShareStrategyInput
import com.ss.android.application.article.share.refactor.info.ShareTextContent
import com.ss.android.utils.file.AppFileProvider
import com.ss.i18n.share.service.ShareItem
import java.io.File
import java.net.URL

/**
 * Share strategies as ACTION_SEND intents: texts and links as text, pictures and videos as the
 * downloaded file (under the cache's share/ folder, handed over through the app's file provider)
 * with the text, the install package as the app's own apk file.
 */
@ServiceBinding(ShareStrategyFactory::class)
class ShareStrategyFactoryImpl : ShareStrategyFactory {

    override fun buildStrategy(
        content: ShareLinkContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>
    ): IShareStrategy {
        val text = listOf(content.title, content.link).filter { it.isNotEmpty() }.joinToString("\n")
        return IntentShareStrategy(context, platformType, text, "text/plain", eventMap(extraParams, null), shareContext, shareItems)
    }

    override fun buildStrategy(
        content: ShareApkContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>
    ): IShareStrategy {
        // Goes through apkStrategy with no causeBy, so its event params get the apk keys but not
        // cause_by.
        return apkStrategy(content, extraParams, shareContext, context, platformType, shareItems, null)
    }

    override fun buildImageStrategy(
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
    ): IShareStrategy {
        // A missing no-watermark url becomes empty, which download rejects with require, so that
        // failure comes up in the block, not while building.
        val url = imageContent.image.noWaterMarkImgUrl.orEmpty()
        // The image strategy keeps the share's listeners; withApk gives the apk strategy none of
        // them.
        return withApk(apkContent, extraParams, shareContext, context, platformType, shareItems, causeBy,
            IntentShareStrategy(context, platformType, textContent.text, "image/*", eventMap(extraParams, causeBy), shareContext, shareItems) {
                // The "image" prefix starts the cached file's name; download adds the rest.
                download(context, url, "image")
            })
    }

    override fun buildVideoStrategy(
        shareContent: ShareStrategyInput,
        skipPreview: Boolean,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        apkContent: ShareApkContent?,
        causeBy: String
    ): IShareStrategy {
        val video = shareContent.videoContent
        return withApk(apkContent, extraParams, shareContext, context, platformType, shareItems, causeBy,
            IntentShareStrategy(context, platformType, shareContent.textContent.text, "video/*", eventMap(extraParams, causeBy), shareContext, shareItems) {
                // The video id keeps different videos apart in the cache: id "42" gives a name
                // starting "video_42_". A null id or url becomes empty, and an empty url fails in
                // download.
                download(context, video.videoUrl.orEmpty(), "video_" + video.videoId.orEmpty())
            })
    }

    override fun buildTextStrategy(
        textContent: ShareTextContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        causeBy: String
    ): IShareStrategy {
        // Message and named text shares arrive here with their cause_by.
        return IntentShareStrategy(context, platformType, textContent.text, "text/plain", eventMap(extraParams, causeBy), shareContext, shareItems)
    }

    override fun buildErrorStrategy(
        extraParams: Map<String, Any>,
        exception: Exception,
        type: IShareStrategy.Type,
        shareContext: ShareContext,
        context: Context,
        shareItems: List<ShareItem>
    ): IShareStrategy {
        // The error strategy gets the caller's params copied, without cause_by.
        return ErrorShareStrategy(eventMap(extraParams, null), exception, type, shareContext, shareItems)
    }

    /**
     * A share that also sends the install package: the package goes out first, then the share.
     */
    private fun withApk(
        apkContent: ShareApkContent?,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        causeBy: String?,
        strategy: IShareStrategy
    ): IShareStrategy {
        // With no package to send, the share is returned unwrapped.
        apkContent ?: return strategy
        // The apk share gets no ShareItem listeners, so the share's callbacks come only from the
        // main strategy.
        val apk = apkStrategy(apkContent, extraParams, shareContext, context, platformType, emptyList(), causeBy)
        return object : IShareStrategy {
            // Runs in order within one coroutine: if the apk share throws, the main share is never
            // started.
            override suspend fun execute() {
                apk.execute()
                strategy.execute()
            }
        }
    }

    private fun apkStrategy(
        content: ShareApkContent,
        extraParams: Map<String, Any>,
        shareContext: ShareContext,
        context: Context,
        platformType: String?,
        shareItems: List<ShareItem>,
        causeBy: String?
    ): IShareStrategy {
        // Map plus lets these two keys override same-named caller params, and it is applied after
        // cause_by has been added.
        val params = eventMap(extraParams, causeBy) + mapOf(
            "share_position" to content.apkShareInfo.sharePosition,
            "apk_source" to content.apkShareInfo.openType
        )
        // No text goes with the package; the block copies the app's apk and returns its Uri.
        return IntentShareStrategy(context, platformType, "", "application/vnd.android.package-archive", params, shareContext, shareItems) {
            // sourceDir is the path of this app's installed base apk.
            val apk = File(context.applicationInfo.sourceDir)
            // One fixed name per package, so each share overwrites the previous copy rather than
            // adding files to the cache.
            val copy = shareFile(context, context.packageName + ".apk")
            apk.copyTo(copy, overwrite = true)
            AppFileProvider.getUriForFile(context, copy)
        }
    }

    private fun eventMap(extraParams: Map<String, Any>, causeBy: String?): Map<String, Any?> {
        // Both branches give a new map, so later additions never touch the caller's extraParams. A
        // causeBy replaces any cause_by already there.
        return if (causeBy == null) extraParams.toMap() else extraParams + ("cause_by" to causeBy)
    }

    private fun download(context: Context, url: String, name: String): Uri {
        // Rejects an empty url with IllegalArgumentException before any file is made.
        require(url.isNotEmpty()) { "nothing to download" }
        // The name joins the prefix, the url's hash as an unsigned number (so never a minus sign)
        // and an extension. For ".../a.jpg?w=1" the text after the last dot is "jpg?w=1", cut at
        // "?" to "jpg". An extension outside 1 to 4 characters, such as "com/path" from a url with
        // no file dot, becomes "bin". The same url always maps to the same file, which each
        // download rewrites.
        val file = shareFile(context, name + "_" + url.hashCode().toUInt() + "." + (url.substringAfterLast('.', "").substringBefore('?').takeIf { it.length in 1..4 } ?: "bin"))
        // A blocking network read and file write; use closes both streams even when copying fails.
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        // The app's file provider gives a content Uri through which the receiving app can read the
        // cached file.
        return AppFileProvider.getUriForFile(context, file)
    }

    private fun shareFile(context: Context, name: String): File {
        val dir = File(context.cacheDir, "share")
        // mkdirs returns false when the folder already exists; the result is not checked, and a
        // folder that can't be made only shows up when the file is written.
        dir.mkdirs()
        return File(dir, name)
    }
}
