package com.ss.android.framework.imageloader.base.model

import com.ss.android.framework.imageloader.base.request.RequestModel

/**
 * One image as the urls to try in order. cropKey (the image uri) keys the cache; decryptKey, when
 * set, decrypts the downloaded bytes.
 */
class ImageUrlList @JvmOverloads constructor(
    val urls: List<String>,
    val cropKey: Any? = null,
    val decryptKey: String? = null
) {
    /** The crop key under the fetchers' name. */
    val cropLoc: Any?
        get() = cropKey

    /** The request that loads the list, when it is traced: the fetchers add their steps to it. */
    @Transient
    var requestModel: RequestModel? = null

    fun urls(): List<String> = urls

    fun cropKey(): Any? = cropKey

    /** The key the list's bytes are decrypted with; none for a plain image. */
    fun originUrl(): String? = decryptKey

    fun requestModel(): RequestModel? = requestModel

    fun modelInfo(): String = toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageUrlList) return false
        return urls == other.urls && cropKey == other.cropKey && decryptKey == other.decryptKey
    }

    override fun hashCode(): Int = (urls.hashCode() * 31 + (cropKey?.hashCode() ?: 0)) * 31 + (decryptKey?.hashCode() ?: 0)

    override fun toString(): String = "ImageUrlList(urls=$urls, cropKey=$cropKey)"
}
