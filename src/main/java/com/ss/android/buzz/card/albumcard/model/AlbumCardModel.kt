/*
 * Holds one profile album item read from JSON by Gson and serves it as a Jigsaw cell that is
 * always bound by BuzzProfileAlbumCardBinder. toAlbumModel turns it into the AlbumMediaItem used
 * by the album, and getImpressionExtras builds the stats payload for impressions. The init block
 * copies groupId into id and albumId into tag once, at construction, so later writes to those vars
 * do not move id or tag.
 */
package com.ss.android.buzz.card.albumcard.model

import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescriptor
import com.ss.android.buzz.card.albumcard.BuzzProfileAlbumCardBinder
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.profile.album.AlbumMediaType
import java.util.Locale
import org.json.JSONObject

class AlbumCardModel(var albumId: String = "" ,
    @SerializedName("group_id") var groupId: Long = 0L, @SerializedName("item_id") var itemId: Long = 0L,
    @SerializedName("impr_id") var imprId: String = "", @SerializedName("article_class") var articleClass: String = "" ,
    @SerializedName("image_list") var image: BzImage, @SerializedName("large_image") var largeImage: BzImage? = null,
    @SerializedName("gallery") var gallery: ImageDescriptor? = null, var logPb: String = "", val mediaId: Long? = 0L,
    val mediaName: String? = "", var author: BuzzUserInfo2? = null, @SerializedName("video") var video: BuzzVideo? = null
) : JigsawCellModel(imprId) {

    /**
     * Marked transient so Gson skips this field when it serializes or parses the model.
     */
    @Transient
    var item: ArticleModel? = null

    companion object {
        /**
         * Only consulted as the parsed imprId value that suppresses impr_id in stats output.
         */
        internal const val NOT_TRANSFORM_ARTICLE_TYPE = 0L
    }

    /**
     * Runs after the constructor properties are set, so id and tag see the parsed values.
     */
    init {
        id = groupId
        tag = albumId
    }

    /**
     * Arguments are positional; the cover picks largeImage only when a video exists, and the next
     * image falls back from the gallery image to image.
     */
    fun toAlbumModel(): AlbumMediaItem {
        return AlbumMediaItem(albumId, groupId, itemId,
            parseMediaType(articleClass),
            when (video != null) {
                true -> largeImage ?: image ?: image
                else -> image
            }, gallery?.image ?: image, hotTime, video)
    }

    private fun parseMediaType(type: String): AlbumMediaType {
        // Uses the default locale, so "Video" and "LIVE REPLAY" give VIDEO, and anything else,
        // including an empty string, gives IMAGE.
        return when(type.toLowerCase()) {
            "video", "live replay" -> AlbumMediaType.VIDEO
            else -> AlbumMediaType.IMAGE
        }
    }

    override fun getBinderClass(viewType: Int, jigsawContext: JigsawBase):
        Class<out AbsItemViewBinder<AlbumCardModel, *>> {
        return BuzzProfileAlbumCardBinder::class.java
    }

    /**
     * 用于统计结构化数据
     */
    override fun getImpressionExtras(): JSONObject {
        // Any exception from a put is swallowed, so a partly filled object is returned rather than
        // nothing.
        val jo = JSONObject()
        try {
            jo.put("group_id", groupId)
            jo.put("item_id", itemId)
            jo.put("item_id", itemId)
            jo.put("is_repost_article_class", false)
            jo.put("article_class", articleClass.toLowerCase(Locale.ENGLISH))
            jo.put("root_article_class", articleClass.toLowerCase(Locale.ENGLISH))
            jo.put("root_gid", groupId)
            jo.put("repost_level", 0)
            // "0" is skipped; "" or "abc" parse to null, which is not 0L, so they are still
            // logged.
            if (imprId.toLongOrNull() != NOT_TRANSFORM_ARTICLE_TYPE) {
                jo.put("impr_id", imprId)
            }
            jo.put("log_pb", logPb)
            jo.put("media_id", mediaId ?: 0L)
            jo.put("media_name", mediaName)
            // A null author gives a null value, and org.json's put removes the key on null, so
            // author_id is then absent.
            jo.put("author_id", author?.run {
                userId.toString()
            })
        } catch (ex: Exception) {
            // ignore
        }
        return jo
    }
}
