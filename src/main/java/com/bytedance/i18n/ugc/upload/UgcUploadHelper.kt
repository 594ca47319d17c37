package com.bytedance.i18n.ugc.upload

/**
 * Reads what a UGC link names about its upload.
 */
object UgcUploadHelper {
    /** The channel whose channelName is [name], or null for a name no channel has. */
    fun parseSendChannel(name: String): UploadDoneEvent.UploadDoneSendChannel? =
        UploadDoneEvent.UploadDoneSendChannel.values().find { it.channelName == name }
}
