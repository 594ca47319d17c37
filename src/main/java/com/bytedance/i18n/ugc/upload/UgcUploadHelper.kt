package com.bytedance.i18n.ugc.upload

/**
 * Reads what a UGC link names about its upload.
 */
object UgcUploadHelper {
    /** This helper, as the publish list names it. */
    val helper: UgcUploadHelper
        get() = this

    /** The channel named [name]; POPULAR for none or an unknown one. */
    fun toChannel(name: String?): UploadDoneEvent.UploadDoneSendChannel =
        parseSendChannel(name.orEmpty()) ?: UploadDoneEvent.UploadDoneSendChannel.POPULAR

    /** [toChannel] under the names the upload card gives it (its channel, its send channel). */
    fun toUploadConfig(name: String?): UploadDoneEvent.UploadDoneSendChannel = toChannel(name)

    fun toSendChannel(name: String?): UploadDoneEvent.UploadDoneSendChannel = toChannel(name)

    /** The channel whose channelName is [name], or null for a name no channel has. */
    fun parseSendChannel(name: String): UploadDoneEvent.UploadDoneSendChannel? =
        UploadDoneEvent.UploadDoneSendChannel.values().find { it.channelName == name }
}
