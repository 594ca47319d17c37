package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.ugc.mv.toBzImage
import com.ss.android.buzz.BzImage
import java.net.URLConnection

/**
 * A picture or video a UGC post is made of: its local file (or, for a re-edited post, the remote
 * one), type, size, the video's cover and length; isMv marks a video made from a template (MV).
 */
data class MediaItem(
    val filePath: String,
    val isMv: Boolean = false,
    val mimeType: String? = null,
    val coverPath: String = "",
    val remotePath: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val isFromCamera: Boolean = false,
    val isForSticker: Boolean = false,
    val duration: Long = 0,
    val remoteImage: BzImage? = null,
    // Set by an editor to the file it wrote, so the list redraws the edited item.
    val editPayload: String? = null,
    val isCompressed: Boolean = false,
    val isAutoEdit: Boolean = false,
    val isEditDisabled: Boolean = false
) : Parcelable {
    val isVideo: Boolean
        get() = isMv || (mimeType ?: URLConnection.guessContentTypeFromName(filePath))?.startsWith("video/") == true

    val isPhoto: Boolean
        get() = !isVideo

    val isGif: Boolean
        get() = mimeType == "image/gif" || filePath.endsWith(".gif", ignoreCase = true)

    /** A re-edited post's media, kept on the server. */
    val isRemote: Boolean
        get() = remotePath.isNotBlank() || remoteImage != null

    val isLocalFile: Boolean
        get() = !isRemote

    /** A remote media's picture: its image, else one made from its url. */
    fun toBzImage(): BzImage = remoteImage ?: remotePath.toBzImage()

    /** Where the media is read from: the local file, else the remote one. */
    val path: String
        get() = if (isLocalFile) filePath else remotePath

    /** What a remote media is shown from. */
    val source: Any?
        get() = remoteImage ?: remotePath

    /** The picture shown for the media: a video's cover, else the file itself. */
    val previewPath: String
        get() = if (isVideo && coverPath.isNotBlank()) coverPath else filePath

    /** A server video's model (JSON), kept as its remote path by createVideo. */
    fun videoData(): String = remotePath

    /** A server media's picture (a video's cover). */
    fun coverImage(): BzImage? = remoteImage

    /** A video post's media (the draft box shows such a post with its cover, as an article). */
    fun isArticle(): Boolean = isVideo

    /** The cover picked for a video, under the draft box's name. */
    val thumbnailPath: String
        get() = coverPath

    /** Not yet changed by an editor. */
    val isOriginal: Boolean
        get() = editPayload == null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeInt(if (isMv) 1 else 0)
        parcel.writeString(mimeType)
        parcel.writeString(coverPath)
        parcel.writeString(remotePath)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(if (isFromCamera) 1 else 0)
        parcel.writeInt(if (isForSticker) 1 else 0)
        parcel.writeLong(duration)
        parcel.writeParcelable(remoteImage, flags)
        parcel.writeString(editPayload)
        parcel.writeInt(if (isCompressed) 1 else 0)
        parcel.writeInt(if (isAutoEdit) 1 else 0)
        parcel.writeInt(if (isEditDisabled) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel) = MediaItem(
            parcel.readString()!!,
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readLong(),
            parcel.readParcelable(BzImage::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)

        /**
         * A re-edited post's video, kept on the server: its video model (JSON) is its remote path,
         * cover its picture.
         */
        @JvmStatic
        fun createVideo(videoJson: String, cover: BzImage): MediaItem = MediaItem(
            filePath = "",
            mimeType = "video/mp4",
            remotePath = videoJson,
            width = cover.width,
            height = cover.height,
            remoteImage = cover
        )

        /**
         * A re-edited post's picture, kept on the server.
         */
        @JvmStatic
        fun createImage(image: BzImage): MediaItem = MediaItem(
            filePath = "",
            mimeType = image.mimeType?.takeIf { it.isNotEmpty() } ?: "image/jpeg",
            remotePath = image.urlList?.firstOrNull()?.url ?: image.uri,
            width = image.width,
            height = image.height,
            remoteImage = image
        )

        /**
         * A picked or shot media: its local file, type and cover; a remote path marks a server
         * media of a re-edited post.
         */
        @JvmStatic
        fun create(
            localPath: String,
            mimeType: String?,
            coverPath: String,
            remotePath: String = "",
            width: Int = 0,
            height: Int = 0,
            isCaptured: Boolean = false,
            isForSticker: Boolean = false,
            videoDuration: Long = 0
        ): MediaItem = MediaItem(
            filePath = localPath,
            mimeType = mimeType,
            coverPath = coverPath,
            remotePath = remotePath,
            width = width,
            height = height,
            isFromCamera = isCaptured,
            isForSticker = isForSticker,
            duration = videoDuration
        )
    }
}
