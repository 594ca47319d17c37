package com.ss.android.framework.imageloader.base.model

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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageUrlList) return false
        return urls == other.urls && cropKey == other.cropKey && decryptKey == other.decryptKey
    }

    override fun hashCode(): Int = (urls.hashCode() * 31 + (cropKey?.hashCode() ?: 0)) * 31 + (decryptKey?.hashCode() ?: 0)

    override fun toString(): String = "ImageUrlList(urls=$urls, cropKey=$cropKey)"
}
