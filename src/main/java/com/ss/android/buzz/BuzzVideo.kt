/*
 * Holds one video item read from JSON by Gson: its addresses, size, cover, playback flags and a
 * list of URL entries, one per bit rate. BuzzVideo is the outer record, and each UrlInfo in
 * urlList holds one set of addresses with its bit rate, codec text, expiry and an optional
 * PreloadSize table. A BuzzVideo's identity rests on id alone: equals, hashCode, toString and its
 * Parcel form all use only that field. UrlInfo and PreloadSize compare every field. PreloadSize
 * writes each value to a Parcel behind a presence flag, so its reader must walk the fields in the
 * same order as its writer.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * Because id has a default value, Kotlin also emits a no-argument constructor, which Gson uses, so
 * keys missing from the JSON leave the property defaults below in place.
 */
class BuzzVideo(
    @SerializedName("id")
    val id: String = "") : Parcelable {

    @SerializedName("site")
    var site: String = ""

    @SerializedName("cdn_url")
    var cdnUrl: String = ""

    /**
     * The JVM setter of this property, setUrlList(List), has the same erased signature as the
     * function setUrlList(List<String>) further down, so that function is renamed setPlayUrls for
     * the JVM to keep the two from clashing.
     */
    @SerializedName("url_list")
    var urlList: List<UrlInfo>? = null

    @SerializedName("recommend_codec_type")
    var recommendVideoQuality: String? = null

    @SerializedName("recommend_url")
    var recommendVideoUrl: String? = null

    @SerializedName("list_play")
    var listPlay: Boolean = false

    @SerializedName("description")
    var description: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    @SerializedName("duration")
    var duration: Int = 0

    @SerializedName("type")
    var type: String = ""

    @SerializedName("video_status")
    var videoStatus: Int? = 1

    @SerializedName("cover_image")
    var coverImage: BzImage? = null

    /** The cover under the chat rows' name. */
    val cover: BzImage?
        get() = coverImage

    @Transient
    var localUri: String? = null

    @SerializedName("video_share_download_url")
    var videoShareDownloadUrl: String? = null

    @SerializedName("immersive")
    var immersiveEnable: Int? = 0

    @SerializedName("play_times")
    var playTimes: Int = 1

    @SerializedName("video_immersive_direct")
    var immersiveType: String = "horizontal"

    @SerializedName("landscape_enabled")
    var landscapeEnabled: Boolean = false

    @Transient
    var isJustPost: Boolean = false

    /** Marks the video as the user's post just sent ([isJustPost]). */
    @JvmName("markJustPost")
    fun setJustPost(justPost: Boolean) {
        isJustPost = justPost
    }

    /** Plays the video from these addresses (a post's local files): one address list. */
    @JvmName("setPlayUrls")
    fun setUrlList(urls: List<String>) {
        // Wraps all the given addresses in a single UrlInfo whose other fields stay at their
        // defaults (bitRate 0, no codec, no preload table). It replaces any list that was parsed
        // from JSON.
        urlList = listOf(UrlInfo().also { it.urls = urls })
    }

    /**
     * Excluded from JSON, like the other transient fields. Its default of 0 matches the code
     * parseVideoType returns for an empty or unknown type.
     */
    @Transient
    var typeInt: Int = 0

    /**
     * Joins type, site and id with underscores. For example, type "native", site "s1" and id "42"
     * give "native_s1_42".
     */
    val videoKey: String
        get() = "${this.type}_${this.site}_${this.id}"

    /**
     * Maps a type string to one of the VIDEO_TYPE_ codes in the companion. It reads its argument,
     * not the type property, and returns 0 for an empty string or any unlisted value. Matching is
     * exact and case-sensitive, so "native_encrypt" gives 7 while "Native" gives 0.
     */
    fun parseVideoType(type: String): Int {
        if (!TextUtils.isEmpty(type)) {
            when (type) {
                "youtube" -> return VIDEO_TYPE_YOUTUBE
                "youtube_leech" -> return VIDEO_TYPE_YOUTUBE_LEECH
                "facebook" -> return VIDEO_TYPE_FACEBOOK
                "gif" -> return VIDEO_TYPE_GIF
                "dailymotion" -> return VIDEO_TYPE_DAILYMOTION
                "native" -> return VIDEO_TYPE_NATIVE
                "native_encrypt" -> return VIDEO_TYPE_NATIVE_ENCRYPT
                "youtube_ps" -> return VIDEO_TYPE_YOUTUBE_PS
                "leech" -> return VIDEO_TYPE_COMMON_LEECH
                "gif_encrypt" -> return VIDEO_TYPE_GIF_ENCRIPTED
                else -> return 0
            }
        }
        return 0
    }

    // Only the id is carried through a Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares ids only, so two instances with the same id but different url lists or sizes count
     * as equal. This keeps equals consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuzzVideo) return false
        if (this.id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Prints only the id; urls, sizes and flags are left out.
     */
    override fun toString(): String {
        return "BuzzVideo(id=$id)"
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuzzVideo> = object : Parcelable.Creator<BuzzVideo> {
            override fun createFromParcel(parcel: Parcel): BuzzVideo {
                // Rebuilds the object from the id alone, so every other property comes back at its
                // default. The !! throws NullPointerException if the parcel yields a null string
                // where the id should be.
                return BuzzVideo(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BuzzVideo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These are the codes parseVideoType returns, and their values do not follow declaration
         * order (NATIVE_ENCRYPT is 7, YOUTUBE_PS is 6). Refer to them by name rather than by
         * position.
         */
        const val VIDEO_TYPE_YOUTUBE = 1
        const val VIDEO_TYPE_YOUTUBE_LEECH = 2
        const val VIDEO_TYPE_FACEBOOK = 3
        const val VIDEO_TYPE_GIF = 4
        const val VIDEO_TYPE_NATIVE = 5
        const val VIDEO_TYPE_NATIVE_ENCRYPT = 7
        const val VIDEO_TYPE_YOUTUBE_PS = 6
        const val VIDEO_TYPE_GIF_ENCRIPTED = 8
        const val VIDEO_TYPE_COMMON_LEECH = 9
        const val VIDEO_TYPE_DAILYMOTION = 10

        const val VIDEO_CODEC_TYPE_H264 = "h264"
        const val VIDEO_CODEC_TYPE_H265 = "h265"
        const val VIDEO_CODEC_TYPE_H265_HVC1 = "h265_hvc1"
        const val VIDEO_CODEC_TYPE_BYTEVC1 = "bytevc1"
    }


    /**
     * One playable source: a list of addresses that share a bit rate, codec type, byte size,
     * expiry time and file hash. It is not Parcelable and is filled only by Gson or by setUrlList
     * in the outer class.
     */
    class UrlInfo {
        /*
        * 码率
        * */
        @SerializedName("bit_rate")
        var bitRate: Int = 0

        @SerializedName("urls")
        var urls: List<String>? = null

        @SerializedName("preload_size")
        var preloadSize: PreloadSize? = null

        @SerializedName("size")
        var videoSize: Long = 0

        @SerializedName("text")
        var text: String? = null

        @SerializedName("codec_type")
        var codecType: String? = null

        @SerializedName("url_expire")
        var urlExpireTime: Long = 0

        @SerializedName("file_hash")
        var fileHash: String? = null

        /**
         * All eight fields must match. urls is compared through List.equals, so two lists with the
         * same strings in the same order are equal even if they are different objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlInfo) return false
            if (bitRate != other.bitRate) return false
            if (urls != other.urls) return false
            if (preloadSize != other.preloadSize) return false
            if (videoSize != other.videoSize) return false
            if (text != other.text) return false
            if (codecType != other.codecType) return false
            if (urlExpireTime != other.urlExpireTime) return false
            if (fileHash != other.fileHash) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds the same eight fields as equals, multiplying by 31 at each step and counting a
            // null as 0, so entries that compare equal also hash alike.
            var result = bitRate
            result = 31 * result + (urls?.hashCode() ?: 0)
            result = 31 * result + (preloadSize?.hashCode() ?: 0)
            result = 31 * result + videoSize.hashCode()
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + (codecType?.hashCode() ?: 0)
            result = 31 * result + urlExpireTime.hashCode()
            result = 31 * result + (fileHash?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UrlInfo(bitRate=$bitRate, urls=$urls, preloadSize=$preloadSize, videoSize=$videoSize, text=$text, codecType=$codecType, urlExpireTime=$urlExpireTime, fileHash=$fileHash)"
        }


    }

    /**
     * Ten optional longs, each read by Gson from a numeric key or from its spelled-out alternate,
     * so either "1000" or "one_thousand" fills oneThousand. The constructor defaults are 0, but
     * the Parcel reader below turns an absent value into null, not 0.
     */
    class PreloadSize(
        @SerializedName(value = "1000", alternate = ["one_thousand"])
        var oneThousand: Long? = 0,
        @SerializedName(value = "2000", alternate = ["two_thousand"])
        var twoThousand: Long? = 0,
        @SerializedName(value = "3000", alternate = ["three_thousand"])
        var threeThousand: Long? = 0,
        @SerializedName(value = "4000", alternate = ["four_thousand"])
        var fourThousand: Long? = 0,
        @SerializedName(value = "5000", alternate = ["five_thousand"])
        var fiveThousand: Long? = 0,
        @SerializedName(value = "6000", alternate = ["six_thousand"])
        var sixThousand: Long? = 0,
        @SerializedName(value = "7000", alternate = ["seven_thousand"])
        var sevenThousand: Long? = 0,
        @SerializedName(value = "8000", alternate = ["eight_thousand"])
        var eightThousand: Long? = 0,
        @SerializedName(value = "9000", alternate = ["nine_thousand"])
        var nineThousand: Long? = 0,
        @SerializedName(value = "10000", alternate = ["ten_thousand"])
        var tenThousand: Long? = 0) : Parcelable {
        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on PreloadSize,
         * which is where Parcelable looks for the creator.
         */
        companion object CREATOR : Parcelable.Creator<PreloadSize> {
            // Each value is preceded by a presence flag: 1 when set, 0 when null
            override fun createFromParcel(parcel: Parcel): PreloadSize {
                // Kotlin evaluates these arguments left to right, matching oneThousand through
                // tenThousand in the order writeToParcel writes them. Reordering either side would
                // shift every later value into the wrong field.
                return PreloadSize(
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null)
            }

            override fun newArray(size: Int): Array<PreloadSize?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Compares all ten values, treating null and 0 as different. A value that came through a
         * Parcel as null is therefore not equal to a freshly constructed default of 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreloadSize) return false
            if (oneThousand != other.oneThousand) return false
            if (twoThousand != other.twoThousand) return false
            if (threeThousand != other.threeThousand) return false
            if (fourThousand != other.fourThousand) return false
            if (fiveThousand != other.fiveThousand) return false
            if (sixThousand != other.sixThousand) return false
            if (sevenThousand != other.sevenThousand) return false
            if (eightThousand != other.eightThousand) return false
            if (nineThousand != other.nineThousand) return false
            if (tenThousand != other.tenThousand) return false
            return true
        }

        override fun hashCode(): Int {
            // Same multiply-by-31 fold as in UrlInfo, over the ten values in declaration order,
            // with null counting as 0.
            var result = oneThousand?.hashCode() ?: 0
            result = 31 * result + (twoThousand?.hashCode() ?: 0)
            result = 31 * result + (threeThousand?.hashCode() ?: 0)
            result = 31 * result + (fourThousand?.hashCode() ?: 0)
            result = 31 * result + (fiveThousand?.hashCode() ?: 0)
            result = 31 * result + (sixThousand?.hashCode() ?: 0)
            result = 31 * result + (sevenThousand?.hashCode() ?: 0)
            result = 31 * result + (eightThousand?.hashCode() ?: 0)
            result = 31 * result + (nineThousand?.hashCode() ?: 0)
            result = 31 * result + (tenThousand?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PreloadSize(oneThousand=$oneThousand, twoThousand=$twoThousand, threeThousand=$threeThousand, fourThousand=$fourThousand, fiveThousand=$fiveThousand, sixThousand=$sixThousand, sevenThousand=$sevenThousand, eightThousand=$eightThousand, nineThousand=$nineThousand, tenThousand=$tenThousand)"
        }

        /**
         * For each field this writes an int flag, followed by the long only when the flag is 1.
         * For example, oneThousand = 500 and twoThousand = null write 1, 500L, 0, and so on for
         * all ten. A reader that skipped a flag would misread every field after it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            oneThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            twoThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            threeThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            fourThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            fiveThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            sixThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            sevenThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            eightThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            nineThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
            tenThousand?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        /**
         * Returns 0 because only ints and longs are written and no file descriptors are involved.
         */
        override fun describeContents(): Int {
            return 0
        }

    }


}
