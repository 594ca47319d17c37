/*
 * Holds one image's metadata as parsed by Gson and turns it into URL strings and ImageUrlList
 * objects for loading. The getters build their lists lazily from urlList or thumbUrlList and cache
 * them in @Transient fields, so the first call fixes the result. qualityUpdatable,
 * urlListForUpdate and secretKey must therefore be set before getUrlImageUrlList or
 * getThumbUrlImageUrlList is first called. writeToParcel and BzImageParcelCreator move the stored
 * fields through a Parcel in one fixed order; the transient caches, flags and secretKey are left
 * out and return to their defaults after a round trip.
 */
package com.ss.android.buzz

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.bytedance.common.utility.ScreenUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.AppInit
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.utils.JsonUtils
import java.io.File
import org.json.JSONObject

data class BzImage(
        @SerializedName("url_list") val urlList: MutableList<UrlListItem>? = null,
        @SerializedName("thumb_url_list") val thumbUrlList: MutableList<UrlListItem>? = null,
        @SerializedName("width") val width: Int = 0,
        @SerializedName("height") val height: Int = 0,
        @SerializedName("uri") var uri: String = "",
        @SerializedName("thumb_uri") val thumbUri: String? = "",
        @SerializedName("local_uri") var localUri: String? = null,
        @SerializedName("mimetype") var mimeType: String? = "",
        @SerializedName("is_gif") val isGif: Boolean = false,
        @SerializedName("log_extra") val logExtra: String = "",
        @SerializedName(value = "origin_uri") var originalUri: String? = null,
        @SerializedName(value = "comment_image_type") var commentImageType: Int = 0,
        @SerializedName(value = "main_color") val placeholderColor: String? = ""
) : Parcelable {

    /**
     * A picture known only by its url (a comment writer's avatar).
     */
    constructor(url: String?) : this(urlList = url?.let { mutableListOf(UrlListItem(it)) })

    /** Shows the picture from this local file ([localUri]). */
    @JvmName("putLocalUri")
    fun setLocalUri(uri: String?) {
        // Same effect as assigning localUri; @JvmName gives it the Java name putLocalUri because
        // the property's generated setter already takes setLocalUri.
        localUri = uri
    }

    /**
     * Declared in the body, so this and the properties below are outside the data class's equals,
     * hashCode, toString and copy; video, urlWithLogo and token are still carried through the
     * Parcel by hand.
     */
    @SerializedName(value = "video") var video: BuzzVideo? = null

    @SerializedName("url_with_logo")
    var urlWithLogo: String? = null

    /**
     * Skipped by Gson as a transient field and not written to the Parcel; it is read only when an
     * ImageUrlList is first built.
     */
    @Transient
    var secretKey: String? = null

    /**
     * The access token a download of the image is sent with; cleared once the image is saved without it.
     */
    var token: String? = null

    // 客户端缓存的uri string list
    @Transient
    private var urlStringList: MutableList<String>? = null
    @Transient
    private var thumbUrlStringList: MutableList<String>? = null
    @Transient
    private var thumbUrlImageUrlList: ImageUrlList? = null
    /**
     * getUrlImageUrlList uses this instead of the urlList strings only when qualityUpdatable is
     * true and this list is non-empty.
     */
    @Transient
    var urlListForUpdate: MutableList<String>? = null
    @Transient
    var openThumbnail = false
    @Transient
    var openTimeMonitor = false
    @Transient
    private var urlImageUrlList: ImageUrlList? = null

    @Transient
    var qualityUpdatable = false
    @Transient
    var jsonLogExtra: JSONObject? = null
            get() {
                // Parsed from logExtra on first read and kept in the backing field; being
                // transient it is never parceled, so it is parsed again after a Parcel round trip.
                if (field == null) {
                    field = JsonUtils.toJsonObject(logExtra)
                }
                return field
            }

    fun getUrlStringList(): MutableList<String>? {
        // Built once from urlList, keeping only non-empty urls in order; later changes to urlList
        // do not reach the cached list.
        if (urlStringList == null) {
            urlStringList = collectUrlStrings(false)
        }
        return urlStringList
    }

    /**
     * thumbUrlList string
     */
    fun getThumbUrlStringList(): MutableList<String>? {
        if (thumbUrlStringList == null) {
            thumbUrlStringList = collectUrlStrings(true)
        }
        return thumbUrlStringList
    }

    /**
     * Looks only at mimeType, not at the isGif field.
     */
    fun isGifType(): Boolean {
        return "image/gif" == mimeType
    }

    fun getThumbUrlImageUrlList(): ImageUrlList? {
        // Cached on first call with the thumbUri and secretKey current at that moment; a null
        // string list becomes an empty one.
        if (thumbUrlImageUrlList == null) {
            thumbUrlImageUrlList = ImageUrlList(getThumbUrlStringList() ?: emptyList(), thumbUri, secretKey)
        }
        return thumbUrlImageUrlList
    }

    /**
     * The comment picture's type (comment_image_type).
     */
    val type: Int
        get() = commentImageType

    val url: String?
        get() = getFirstUrl()

    /**
     * Returns the first item whose url is non-empty, e.g. items with urls "" and "b" give "b"; a
     * null list or all-empty urls give null.
     */
    fun getFirstUrl(): String? {
        urlList?.run {
            for (item in this) {
                if (!TextUtils.isEmpty(item.url)) {
                    return item.url
                }
            }
        }
        return null
    }

    fun getDisplayUri(): String? {
        localUri?.let {
            if (!it.isNullOrBlank()) {
                return if (it.contains("/")) {
                    val localFile = File(it)
                    Uri.fromFile(localFile).toString()
                } else {
                    it
                }
            }
        }
        // With no usable local value, fall back to the first non-empty remote url, which may be
        // null.
        return getFirstUrl()
    }

    fun getFirstThumbUrl(): String? {
        thumbUrlList?.run {
            for (item in this) {
                if (!TextUtils.isEmpty(item.url)) {
                    return item.url
                }
            }
        }
        return null
    }

    fun getUrlImageUrlList(): ImageUrlList? {
        if (urlImageUrlList == null) {
            // 如果支持终端升级，不用urlStringList
            urlImageUrlList = if (qualityUpdatable && !urlListForUpdate.isNullOrEmpty()) {
                ImageUrlList(urlListForUpdate ?: emptyList(), uri, secretKey)
            } else {
                ImageUrlList(getUrlStringList() ?: emptyList(), uri, secretKey)
            }
        }
        return urlImageUrlList
    }

    private fun collectUrlStrings(isThumb: Boolean): MutableList<String> {
        val list = mutableListOf<String>()
        // Shadows the property so one loop serves both lists; null urls and empty strings are
        // dropped.
        val urlList = if (!isThumb) urlList else thumbUrlList
        urlList?.run {
            for (item in this) {
                item.url?.let {
                    if (!TextUtils.isEmpty(it)) {
                        list.add(it)
                    }
                }
            }
        }
        return list
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Parcel layout must match createFromParcel field for field. Each nullable list is
        // written as a flag (0 for null, 1 if present), then its size, then each item; an empty
        // list gives 1, 0.
        urlList?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (item in this) {
                parcel.writeParcelable(item, flags)
            }
        } ?: parcel.writeInt(0)

        thumbUrlList?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            for (item in this) {
                parcel.writeParcelable(item, flags)
            }
        } ?: parcel.writeInt(0)

        // secretKey, the transient caches and the flags are not written, so they come back at
        // their defaults.
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(uri)
        parcel.writeString(thumbUri)
        parcel.writeString(localUri)
        parcel.writeString(mimeType)
        parcel.writeInt(if (isGif) 1 else 0)
        parcel.writeString(logExtra)
        parcel.writeString(originalUri)
        parcel.writeInt(commentImageType)
        parcel.writeString(placeholderColor)
        // writeValue records a type tag before the value so readValue can rebuild it; a null video
        // is written as well.
        parcel.writeValue(video)
        parcel.writeString(urlWithLogo)
        parcel.writeString(token)
    }

    class BzImageParcelCreator : Parcelable.Creator<BzImage> {

        override fun createFromParcel(parcel: Parcel): BzImage {
            // Reads in the order writeToParcel wrote: the flag first, then the size and items only
            // when the flag is non-zero.
            val urlList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                mutableListOf<UrlListItem>().apply {
                    for (i in 0 until size) {
                        val item = parcel.readParcelable<UrlListItem>(BzImage::class.java.classLoader)
                        add(item!!)
                    }
                }

            } else null

            val thumbUrlList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                mutableListOf<UrlListItem>().apply {
                    for (i in 0 until size) {
                        val item = parcel.readParcelable<UrlListItem>(BzImage::class.java.classLoader)
                        add(item!!)
                    }
                }
            } else null

            val width = parcel.readInt()
            val height = parcel.readInt()
            // uri and logExtra are non-null properties, so the strings written for them are never
            // null.
            val uri = parcel.readString()!!
            val thumbUri = parcel.readString()
            val localUri = parcel.readString()
            val mimeType = parcel.readString()
            val isGif = parcel.readInt() != 0
            val logExtra = parcel.readString()!!
            val originUri = parcel.readString()
            val commentImageType = parcel.readInt()
            val placeholderColor = parcel.readString()
            // A value that is not a BuzzVideo becomes null instead of throwing.
            val videoValue = parcel.readValue(BzImage::class.java.classLoader) as? BuzzVideo
            val urlWithLogoValue = parcel.readString()
            val tokenValue = parcel.readString()

            return BzImage(
                    urlList = urlList,
                    thumbUrlList = thumbUrlList,
                    width = width,
                    height = height,
                    uri = uri,
                    thumbUri = thumbUri,
                    localUri = localUri,
                    mimeType = mimeType,
                    isGif = isGif,
                    logExtra = logExtra,
                    originalUri = originUri,
                    commentImageType = commentImageType,
                    placeholderColor = placeholderColor
            ).apply {
                // These three are body properties, not constructor parameters, so they are set
                // after construction.
                video = videoValue
                urlWithLogo = urlWithLogoValue
                token = tokenValue
            }
        }

        override fun newArray(size: Int): Array<BzImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Bitmap config Decode format: RGB565
         */
        @Suppress("unused")
        const val DECODE_FORMAT_565 = 0
        /**
         * Bitmap config Decode format: ARGB8888
         */
        @Suppress("unused")
        const val DECODE_FORMAT_8888 = 1

        @JvmField
        val CREATOR: Parcelable.Creator<BzImage> = BzImageParcelCreator()

        /**
         * An image at url, e.g. a comment's picture or GIF.
         */
        fun create(url: String, isGif: Boolean, width: Int, height: Int): BzImage =
            BzImage(urlList = mutableListOf(UrlListItem(url = url)), width = width, height = height, isGif = isGif)

        /**
         * A null thumbUrl leaves thumbUrlList null rather than empty.
         */
        fun fromUrl(url: String, thumbUrl: String?, width: Int, height: Int): BzImage {
            return BzImage(
                    urlList = mutableListOf(UrlListItem(url = url)),
                    thumbUrlList = thumbUrl?.let {
                        mutableListOf(UrlListItem(url = it))
                    },
                    width = width,
                    height = height
            )
        }

        /**
         * Width and height default to the screen size, read at call time. The path goes into both
         * uri and localUri while urlList stays null, so getDisplayUri returns it, as a file uri
         * when it contains "/".
         */
        fun fromLocalUrl(localUrl: String,
                         isGif: Boolean = false,
                         width: Int = ScreenUtils.getScreenWidth(AppInit.context),
                         height: Int = ScreenUtils.getScreenHeight(AppInit.context)): BzImage {
            return BzImage(
                    uri = localUrl,
                    width = width,
                    height = height,
                    localUri = localUrl,
                    isGif = isGif
            )
        }

    }
}
