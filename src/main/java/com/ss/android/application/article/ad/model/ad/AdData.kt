/*
 * Holds one ad as parsed by Gson from a JSON payload, with each property mapped to a snake_case
 * key through SerializedName and given a default for when the key is absent. Nested types carry
 * the image, colour, VAST and experiment-flag sub-objects. Read-only properties derive values from
 * the raw fields: type checks, the first image, an icon gated by an experiment flag, and image
 * URLs with blank entries dropped and "http:" rewritten to "https". Only appName and abExtra are
 * var, so only those two can be reassigned after parsing.
 */
package com.ss.android.application.article.ad.model.ad

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * expireTime is marked transient, so Gson neither reads nor writes it; it keeps its constructor
 * value (0 by default) unless code passes one in.
 */
data class AdData(
        @SerializedName("id")
        val id: Long = 0,

        @SerializedName("title")
        val title: String? = "",

        @SerializedName("label")
        val label: String = "",

        @SerializedName("type")
        val type: String = "",

        @SerializedName("log_extra")
        val logExtra: String = "",

        @SerializedName("tea_extra")
        val teaExtra: String = "",

        @SerializedName("package")
        val packageName: String = "",

        @SerializedName("button_text")
        val buttonText: String? = "",

        @SerializedName("track_url_list")
        val trackUrlList: List<String> =
                emptyList(),

        @SerializedName("click_track_url_list")
        val clickTrackUrlList: List<String> =
                emptyList(),

        @SerializedName("video_info")
        val videoInfo: AdVideoInfo? = null,

        @SerializedName("source")
        val source: String = "",

        @SerializedName("ad_style")
        val style: Int = 0,

        @SerializedName("ad_substyle")
        val subStyle: Int = 0,

        @SerializedName("dislike_reasons")
        val dislikeReasons: List<AdDislikeAndReportReason> = emptyList(),

        @SerializedName("description")
        val description: String? = null,
        @SerializedName("open_url")
        val openUrl: String? = null,
        @SerializedName("download_url")
        val downloadUrl: String? = null,
        @SerializedName("web_url")
        val webUrl: String? = null,
        @SerializedName("web_title")
        val webTitle: String? = null,
        @SerializedName("app_name")
        var appName: String? = null,
        @SerializedName("expire_seconds")
        val expireSeconds: Long = 0,
        @Transient
        val expireTime: Long = 0,

        @SerializedName("image_list")
        val mImageList: List<ImageInfo>? = emptyList(),

        @SerializedName("icon")
        val icon: ImageInfo? = null,

        @SerializedName("call_to_action_color")
        val callToActionColor: CallToActionColor? = null,

        @SerializedName("display_type")
        val displayType: Int = 0,

        /** 是否自动播放 */
        @SerializedName("auto_play")
        val autoPlay: Boolean = true,

        /** 是否在播放器上展示title和剩余时间 */
        @SerializedName("show_title_time_on_player")
        val showTitleTimeOnPlayer: Int = 0,

        /** 是否在播放器上展示“自动播放广告” */
        @SerializedName("show_auto_play_tip")
        val showAutoPlayTip: Boolean = false,

        /** 本地样式 */
        @SerializedName("local_style")
        val localStyle: Int = 0,

        @SerializedName("display_timeout")
        val displayTimeout: Long = 15000L,

        @SerializedName("is_dsp")
        val isDsp: Boolean = false,

        @SerializedName("ad_choice_logo")
        val adChoiceLogo: ImageInfo? = null,

        @SerializedName("ad_choice_click_url")
        val adChoiceClickUrl: String? = null,
        @SerializedName("viewable_impressions")
        val viewableImpressions: List<Any>? = null,
        @SerializedName("vast_info")
        val vastInfo: VastInfo? = null,
        @SerializedName("ab_extra")
        var abExtra: AbExtra? = null) {

    // type is compared against these exact strings; the default empty type matches neither.
    companion object {
        const val TYPE_WEB = "web"
        const val TYPE_APP = "app"
    }

    // The comparison is case-sensitive, so "Web" makes both isWeb and isApp false.
    val isWeb: Boolean
        get() = TYPE_WEB == type

    val isApp: Boolean
        get() = TYPE_APP == type

    // Returns null for a null or empty list, and does not skip entries whose url is blank, unlike
    // firstImageUrl.
    val firstImage: ImageInfo?
        get() = mImageList?.firstOrNull()

    // Returns null whenever abExtra is null or its icon flag is false, even if icon is set.
    val iconUrl: String?
        get() = if (abExtra?.mIsVideoCompleteIconDisplay == true) icon?.url else null

    /**
     *  非空白的图片地址列表，http地址转换为https
     * */
    val imageUrls: List<String>?
        get() {
            // A null list yields null, while an empty list yields an empty list, so callers can
            // tell the two apart.
            val imageList = mImageList ?: return null
            // Entries with a null or blank url are dropped, so the result can be shorter than
            // mImageList.
            return imageList.mapNotNull {
                it?.url?.let { url ->
                    if (url.isBlank()) return@let null
                    if (url.startsWith("http:")) {
                        "https" + url.substring("http".length)
                    } else url
                }
            }
        }

    val firstImageUrl: String?
        get() {
            val imageList = mImageList ?: return null
            // Picks the first entry with a non-blank url, so a blank first image does not hide a
            // usable later one.
            val info = imageList.firstOrNull {
                // Comparing against false treats a null url like a blank one and skips the entry.
                return@firstOrNull it?.url?.isBlank() == false
            } ?: return null
            val url = info.url ?: return null
            // Uses the same http-to-https rewrite as imageUrls, so both accessors give the same
            // string for the same image.
            return if (url.startsWith("http:")) {
                "https" + url.substring("http".length)
            } else url
        }

    // Prints every constructor property in declaration order, including expireTime. The prefix it
    // prints is not the class name AdData.
    override fun toString(): String {
        return "ByteDanceAd(id=$id, title=$title, label=$label, type=$type, logExtra=$logExtra, " +
                "teaExtra=$teaExtra, packageName=$packageName, buttonText=$buttonText, " +
                "trackUrlList=$trackUrlList, clickTrackUrlList=$clickTrackUrlList, videoInfo=$videoInfo, " +
                "source=$source, style=$style, subStyle=$subStyle, dislikeReasons=$dislikeReasons, " +
                "description=$description, openUrl=$openUrl, downloadUrl=$downloadUrl, webUrl=$webUrl, " +
                "webTitle=$webTitle, appName=$appName, expireSeconds=$expireSeconds, expireTime=$expireTime, " +
                "mImageList=$mImageList, icon=$icon, callToActionColor=$callToActionColor, " +
                "displayType=$displayType, autoPlay=$autoPlay, showTitleTimeOnPlayer=$showTitleTimeOnPlayer, " +
                "showAutoPlayTip=$showAutoPlayTip, localStyle=$localStyle, displayTimeout=$displayTimeout, " +
                "isDsp=$isDsp, adChoiceLogo=$adChoiceLogo, adChoiceClickUrl=$adChoiceClickUrl, " +
                "viewableImpressions=$viewableImpressions, vastInfo=$vastInfo, abExtra=$abExtra)"
    }

    // Only url is read by the derived properties above; uri, the dimensions and urlList pass
    // through untouched.
    data class ImageInfo(@SerializedName("uri")
                         val uri: String? = null,

                         @SerializedName("url")
                         val url: String? = null,

                         @SerializedName("width")
                         val width: Int = 0,

                         @SerializedName("height")
                         val height: Int = 0,
                         @SerializedName("url_list")
                         val urlList: List<Any> = emptyList())

    // This is a plain class rather than a data class, so its equality is by reference, and
    // AdData's generated equals treats two ads with identical colour values as different.
    class CallToActionColor(@SerializedName("border")
                            val border: String? = null,

                            @SerializedName("text")
                            val text: String? = null)

    // wrapperCount and providerType fall back to 1 and 3 when the keys are missing from the JSON.
    data class VastInfo(@SerializedName("content")
                        val content: String? = null,
                        /**
                         * default value is 1
                         */
                        @SerializedName("wrapper_count")
                        val wrapperCount: Int = 1,
                        @SerializedName("provider_type")
                        val providerType: Int = 3
    )

    // Of these flags, only mIsVideoCompleteIconDisplay is read in this class, by iconUrl.
    data class AbExtra(
            @SerializedName("video_complete_icon_display")
            val mIsVideoCompleteIconDisplay: Boolean = false,
            @SerializedName("video_complete_layer_transparency_inc")
            val mIsVideoCompleteLayerTransparencyInc: Boolean = false,
            @SerializedName("video_should_playback")
            val mVideoShouldPlayback: Boolean = false
    )
}
