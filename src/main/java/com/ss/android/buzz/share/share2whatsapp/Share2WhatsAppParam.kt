/*
 * Gson fills these fields from the page's JSON by the serialized names. A key the page leaves out
 * keeps its default: type 0, every flag false, every text null.
 */
package com.ss.android.buzz.share.share2whatsapp

import com.google.gson.annotations.SerializedName

/**
 * The share parameters a web page hands to "app.share2Whatsapp" (JSON). type: 0 picture, 1 install
 * package, 2 video, 3 text, 4 link; log_extra and apk_inject_info are JSON texts.
 */
class Share2WhatsAppParam {
    @SerializedName("type")
    var type: Int = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("share_url")
    var shareUrl: String? = null
    @SerializedName("pic_url")
    var picUrl: String? = null
    @SerializedName("video_id")
    var videoId: String? = null
    @SerializedName("video_url")
    var videoUrl: String? = null
    @SerializedName("skip_preview")
    var skipPreview: Boolean = false
    @SerializedName("with_apk")
    var withApk: Boolean = false
    @SerializedName("wifi_restrict")
    var wifiRestrict: Boolean = false
    /**
     * Kept as raw text, not parsed here; a reader must parse it and allow for null.
     */
    @SerializedName("apk_inject_info")
    var apkInjectInfo: String? = null
    @SerializedName("enable_video_choose_dialog")
    var enableVideoChooseDialog: Boolean = false
    @SerializedName("show_back_button")
    var showBackButton: Boolean = false
    /**
     * Same as apk_inject_info: a JSON string or null.
     */
    @SerializedName("log_extra")
    var logExtra: String? = null
}
