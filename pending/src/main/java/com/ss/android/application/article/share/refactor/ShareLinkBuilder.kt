/*
 * Builds share links in two ways: it fills tracking query parameters into a URL, and the
 * companion's factory methods swap a share URL for a cached short URL when that short URL is
 * present and still valid. Every call reads the companion's key fields. buildShareUrl uses them to
 * spot missing parameters, and appendQueryParam uses destinationKey to tag a short URL. Both
 * factories build a default result around shareUrl and check the short-URL fields. On failure they
 * send a ShortUrlAckEvent and return the default; otherwise they replace the URL.
 */
package com.ss.android.application.article.share.refactor

import android.app.Application
import android.net.Uri
import android.ss.com.uilanguage.UiLanguageManager
import android.text.TextUtils
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.locale.LocaleUtils
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.loadFirst
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.share.dialog.ShareDialogContent
import com.ss.android.application.article.share.event.ShareEvents
import com.ss.android.application.share.service.ShareLinkGenerator
import com.ss.android.application.social.impl.ShareLinkContent
import com.ss.android.appservice.IAppContextProvider
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.ShortUrlInfo
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.UrlBuilder

@ServiceBinding(value = ShareLinkGenerator::class)
class ShareLinkBuilder : ShareLinkGenerator {
    /**
     * The parameter names are mutable and shared by all calls, so any reassignment changes what
     * buildShareUrl looks up and appends from then on; the init block writes the same values the
     * declarations already give.
     */
    companion object ShareLinkFactory {
        var imprIdKey: String = "impr_id"
        var appIdKey: String = "app_id"
        var languageKey: String = "language"
        var regionKey: String = "region"
        var destinationKey: String = "c"
        var groupIdKey: String = "gid"
        var userIdKey: String = "user_id"
        init {
            imprIdKey = "impr_id"
            appIdKey = "app_id"
            languageKey = "language"
            regionKey = "region"
            destinationKey = "c"
            groupIdKey = "gid"
            userIdKey = "user_id"
        }

        /**
         * Adds value under the name currently held in destinationKey; the local url shadows the
         * parameter.
         */
        private fun appendQueryParam(url: String, value: String): String {
            var urlBuilder = UrlBuilder(url)
            urlBuilder.addParam(destinationKey, value)
            var url =  urlBuilder.toString()
            return url
        }


        /**
         * On success the content carries the one-link short URL tagged with destination; on any
         * failure it keeps shareUrl and an ack event records the reason.
         */
        fun createOneLinkShare(
            shortUrlInfo: ShortUrlInfo?,
            shareUrl: String,
            destination: String
        ):ShareDialogContent {
            var shareDialogContent = ShareDialogContent("",shareUrl)
            // A null ShortUrlInfo or a missing time becomes 0, which the expiry test below treats
            // as expired.
            val validStartTime = shortUrlInfo?.startTime?:0L
            val validDuration = shortUrlInfo?.expireDuration?:0L
            var shortUrl = shortUrlInfo?.oneLinkShortUrl
            // Both the short URL and the long one-link URL must be non-blank; a null shortUrlInfo
            // makes both null and goes to the else branch.
            if (
                !shortUrl.isNullOrBlank() &&
                !shortUrlInfo?.oneLinkUrl.isNullOrBlank()
            ) {
                // Elapsed milliseconds are divided by 1000 before comparing with expireDuration;
                // e.g. start 1,000,000 and now 1,060,000 give 60, so a duration of 60 already
                // counts as expired because the test is >=.
                if (validStartTime == 0L || validDuration == 0L ||
                    (System.currentTimeMillis() - validStartTime) / 1000 >= validDuration
                ) {
                    val ackEvent = ShareEvents.ShortUrlAckEvent()
                    ackEvent.setFrom("onelink")
                    ackEvent.setShortUrl(shortUrl)
                    ackEvent.setMessage("short url is expired")
                    EventDispatcher.sendEvent(ackEvent)
                    return shareDialogContent
                }
            } else {
                val ackEvent = ShareEvents.ShortUrlAckEvent()
                ackEvent.setFrom("onelink")
                ackEvent.setShortUrl(shortUrl)
                ackEvent.setMessage("short url or longUrl is empty")
                EventDispatcher.sendEvent(ackEvent)
                return shareDialogContent
            }
            shareDialogContent.setUrl(appendQueryParam(shortUrl ?: "", destination))
            return shareDialogContent
        }

        /**
         * Uses the same validation as createOneLinkShare but on shareShortUrl and shareUrl,
         * checking blankness before expiry; the result also carries the enableShareAppLink
         * setting, read once per call.
         */
        fun createLandingPageShare(
            shortUrlInfo: ShortUrlInfo?,
            shareUrl: String,
            destination: String
        ): ShareLinkContent {
            val enableShareAppLink: Boolean = BuzzSPModel.enableShareAppLink.value
            var shareLinkContent = ShareLinkContent(shareUrl, enableShareAppLink, false, "")
            val validStartTime = shortUrlInfo?.startTime?:0L
            val validDuration = shortUrlInfo?.expireDuration?:0L
            val currentTime = System.currentTimeMillis()
            var shortUrl = shortUrlInfo?.shareShortUrl
            if (shortUrl.isNullOrBlank() ||
                shortUrlInfo?.shareUrl.isNullOrBlank()
            ) {
                val ackEvent = ShareEvents.ShortUrlAckEvent()
                ackEvent.setFrom("landing_page")
                ackEvent.setShortUrl(shortUrl)
                ackEvent.setMessage("short url or longUrl is empty")
                EventDispatcher.sendEvent(ackEvent)
                return shareLinkContent
            }
            if (validStartTime == 0L || validDuration == 0L ||
                (currentTime - validStartTime) / 1000 >= validDuration
            ) {
                val ackEvent = ShareEvents.ShortUrlAckEvent()
                ackEvent.setFrom("landing_page")
                ackEvent.setShortUrl(shortUrl)
                ackEvent.setMessage("short url is expired")
                EventDispatcher.sendEvent(ackEvent)
                return shareLinkContent
            }
            shareLinkContent.setUrl(appendQueryParam(shortUrl ?: "", destination))
            return shareLinkContent
        }
    }
    /**
     * Appends each tracking parameter only when origin lacks it or has it empty, so values already
     * in the link are kept. An empty origin returns origin unchanged, and so does any exception
     * during parsing or lookup, after the exception is reported.
     */
    override fun buildShareUrl(
        origin: String,
        destination: String,
        imprId: String,
        groupId: String
    ): String {
        try {
            if (!TextUtils.isEmpty(origin)) {
                // uri is only read for existing values, while builder, from a second parse,
                // collects the additions; getQueryParameter gives the first value of a key, or
                // null when it is absent.
                var uri: Uri = Uri.parse(origin)
                val builder = Uri.parse(origin).buildUpon()
                var imprId1 = uri.getQueryParameter(imprIdKey)
                var appId1 = uri.getQueryParameter(appIdKey)
                var language1 = uri.getQueryParameter(languageKey)
                var region = uri.getQueryParameter(regionKey)
                var destination1 = uri.getQueryParameter(destinationKey)
                var groupId1 = uri.getQueryParameter(groupIdKey)
                if (TextUtils.isEmpty(imprId1)) {
                    builder.appendQueryParameter(imprIdKey, imprId)
                }
                if (TextUtils.isEmpty(appId1)) {
                    builder.appendQueryParameter(
                        appIdKey,
                        GlobalState.appId
                    )
                }
                if (TextUtils.isEmpty(language1)) {
                    val res =UiLanguageManager.getCurrentLocale().language
                    builder.appendQueryParameter(languageKey, res)
                }
                if (TextUtils.isEmpty(region)) {
                    // A null region code from the application context is appended as an empty
                    // value.
                    val app: Application = IAppContextProvider::class.java.loadFirst().context
                    var res =  LocaleUtils.getRegionCode(app)
                    builder.appendQueryParameter(regionKey, res ?: "")
                }
                if (TextUtils.isEmpty(groupId1)) {
                    builder.appendQueryParameter(groupIdKey, groupId)
                }
                if (TextUtils.isEmpty(destination1)) {
                    builder.appendQueryParameter(destinationKey, destination)
                }
                val analysis: SpipeData = SpipeData.instance()
                // Only the string form of userId is checked, so user_id is appended whenever that
                // string is non-empty, even if origin already has one.
                if (!TextUtils.isEmpty(analysis.userId.toString())) {
                    val analysis1: SpipeData = SpipeData.instance()
                    builder.appendQueryParameter(userIdKey, analysis1.userId.toString())
                }
                var res = builder.build().toString()
                return res
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return origin
    }
}
