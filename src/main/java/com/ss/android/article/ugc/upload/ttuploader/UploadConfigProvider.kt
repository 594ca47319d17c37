/*
 * Declares the settings contract the uploader reads, along with Gson-mapped shapes for the host
 * config and the per-media network config. UploadConfigManager implements the getters over an
 * UploadHostConfig loaded from settings by the JSON keys in SerializedName. Where a value is
 * missing, it falls back to its default config. Methods taking netType select the image, video or
 * audio NetConfig.
 */
package com.ss.android.article.ugc.upload.ttuploader

import android.content.Context
import com.google.gson.annotations.SerializedName

interface UploadConfigProvider {

    fun getUserKey(): String

    /**
     * Nullable, unlike getUserKey; UploadConfigManager chooses between userKey and userKeyVa by
     * the Context's region.
     */
    fun getEffectiveUserKey(context: Context): String?

    fun getFileHost(context: Context): String

    fun getVideoHost(context: Context): String

    fun getVideoHttpsFlags(context: Context): Int

    fun getImageHttpsFlags(context: Context): Int

    fun isExternDnsEnabled(context: Context): Boolean

    fun getFileRetryCount(context: Context, netType: Int): Int

    fun getSliceRetryCount(context: Context, netType: Int): Int

    fun getSocketCount(context: Context, netType: Int): Int

    fun getSliceSize(context: Context, netType: Int): Int

    fun getSliceTimeout(context: Context, netType: Int): Int

    fun getMaxTcpFailTime(context: Context, netType: Int): Int

    fun isOpenResume(context: Context, netType: Int): Boolean

    fun getEnableQuic(context: Context, netType: Int): Int

    fun getExternNet(context: Context, netType: Int): Int

    /**
     * Takes no Context, and UploadConfigManager answers it without loading settings.
     */
    fun getBufferingUploadTimeout(): Long

    companion object

    /**
     * Host-level settings: the nullable fields let UploadConfigManager fall through to its
     * defaults. The Int and Boolean fields always hold a value, starting at 1, 1, false and 0.
     */
    class UploadHostConfig (
        @SerializedName("user_key")
        var userKey: String? = null,

        @SerializedName("user_key_va")
        var userKeyVa: String? = null,

        @SerializedName("file_host")
        var fileHost: String? = null,

        @SerializedName("video_host")
        var videoHost: String? = null,

        @SerializedName("video_host_va")
        var videoHostVa: String? = null,

        @SerializedName("image_config")
        var imageConfig: NetConfig? = null,

        @SerializedName("video_config")
        var videoConfig: NetConfig? = null,

        @SerializedName("audio_config")
        var audioConfig: NetConfig? = null,

        @SerializedName("video_https_flags")
        var videoHttpsFlags: Int = 1,

        @SerializedName("image_https_flags")
        var imageHttpsFlags: Int = 1,

        @SerializedName("enable_extern_dns")
        var enableExternDns: Boolean = false,

        @SerializedName("dns_type")
        var dnsType: Int = 0
    ) {
    }

    /**
     * Per-media upload tuning; fields start at 0, false or the given initial value and are
     * overwritten from JSON by key.
     */
    class NetConfig {
        @SerializedName("file_retry_count")
        var fileRetryCount = 0

        @SerializedName("slice_retry_count")
        var sliceRetryCount = 0

        @SerializedName("socket_count")
        var socketCount = 0

        @SerializedName("slice_size")
        var sliceSize = 0

        @SerializedName("slice_timeout")
        var sliceTimeout = 0

        @SerializedName("enable_cache_control")
        var enableCacheControl = false

        @SerializedName("max_tcp_fail_time")
        var maxTcpFailTime = 0

        /**
         * Nullable, so it may be null after parsing; UploadConfigManager reads null as false, and
         * a null externNet or enableQuic as 0.
         */
        @SerializedName("open_resume_strategy")
        var openResume: Boolean? = false

        @SerializedName("extern_net_mask")
        var externNet: Int? = 0

        @SerializedName("enable_quic")
        var enableQuic: Int? = 0

        /**
         * Read only from the loaded video config by getBufferingUploadTimeout, which uses 30 when
         * this or the config is null.
         */
        @SerializedName("buffering_upload_timeout_in_s")
        var bufferingUploadTimeout: Long? = 0

        /**
         * Folds every field with multiplier 31 in the same order equals compares them, with null
         * nullable fields adding 0; e.g. fileRetryCount 2 and sliceRetryCount 1 give 31 * 2 + 1 =
         * 63 after two steps.
         */
        override fun hashCode(): Int {
            var result: Int = fileRetryCount
            result = 31 * result + sliceRetryCount
            result = 31 * result + socketCount
            result = 31 * result + sliceSize
            result = 31 * result + sliceTimeout
            result = 31 * result + enableCacheControl.hashCode()
            result = 31 * result + maxTcpFailTime
            result = 31 * result + (openResume?.hashCode() ?: 0)
            result = 31 * result + (externNet?.hashCode() ?: 0)
            result = 31 * result + (enableQuic?.hashCode() ?: 0)
            result = 31 * result + (bufferingUploadTimeout?.hashCode() ?: 0)
            return result
        }

        /**
         * Compares all eleven fields after the is check, which accepts any NetConfig; equal
         * objects get equal hashCode since both use the same fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NetConfig) {
                return false
            }
            if (fileRetryCount != other.fileRetryCount) return false
            if (sliceRetryCount != other.sliceRetryCount) return false
            if (socketCount != other.socketCount) return false
            if (sliceSize != other.sliceSize) return false
            if (sliceTimeout != other.sliceTimeout) return false
            if (enableCacheControl != other.enableCacheControl) return false
            if (maxTcpFailTime != other.maxTcpFailTime) return false
            if (openResume != other.openResume) return false
            if (externNet != other.externNet) return false
            if (enableQuic != other.enableQuic) return false
            if (bufferingUploadTimeout != other.bufferingUploadTimeout) return false
            return true
        }
    }
}
