/*
 * Lists publish sources, each tied to a publishType string, and groups them with predicates that
 * compare that string rather than the constant. REPOST and REPOST_WITH_COMMENT share the value
 * repost, so both pass isRepost, and findByPublishType returns the one declared first. Parcel
 * transport writes the constant's name and restores it with valueOf.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class UgcType(val publishType: String) : Parcelable {
    /**
     * 未定义
     */
    NOT_SPECIFIED("not_specified"),

    /**
     * 视频和图片混合
     */
    MIX_MEDIA("mix_media"),

    /**
     * 选择的图片
     */
    IMAGE_GALLERY("gallery"),

    /**
     * 选择的视频
     */
    VIDEO_GALLERY("album"),

    /**
     * 拍摄的照片
     */
    VE_PICTURE_SHOOT("photo_vf"),

    /**
     * 拍摄的视频
     */
    VE_VIDEO_SHOOT("video_vf"),

    /**
     * 模板视频
     */
    VE_TEMPLATE_VIDEO("template"),

    /**
     * 文字发布
     */
    WORD_WITH_PIC("word"),

    /**
     * 投票
     */
    VOTE("vote"),

    /**
     * 转发视频等
     */
    REPOST("repost"),

    /**
     * 转发带文本
     */
    REPOST_WITH_COMMENT("repost"),

    /**
     * 文章编辑
     */
    ARTICLE_EDIT("edit"),

    /**
     * 转发不带文本
     */
    REPOST_WITHOUT_TEXT("repost_without_text"),

    /**
     * 转发带文本
     */
    REPOST_WITH_TEXT("repost_with_text"),

    /**
     * 附近发布
     */
    NEARBY_POST_POETRY("nearby"),

    /**
     * 开播
     */
    LIVE("live");

    /**
     * 图文发布tab
     */
    fun isImageType(): Boolean {
        // Strings are compared, so the extra entries search and text&image match no constant here.
        // NEARBY_POST_POETRY counts as an image type.
        return this.publishType in listOf(
            IMAGE_GALLERY.publishType,
            VE_PICTURE_SHOOT.publishType,
            NEARBY_POST_POETRY.publishType,
            "search",
            "text&image"
        )
    }

    /**
     * Only the two video publish values qualify; MIX_MEDIA and VE_TEMPLATE_VIDEO return false.
     */
    fun isVideoType(): Boolean {
        return this.publishType in listOf(
            VIDEO_GALLERY.publishType,
            VE_VIDEO_SHOOT.publishType
        )
    }

    /**
     * 老发布页：选择、相册
     */
    fun isOldUgcFormMediaChoose(): Boolean {
        // True only for IMAGE_GALLERY and VIDEO_GALLERY, since no other constant uses gallery or
        // album.
        return this.publishType in listOf(
            IMAGE_GALLERY.publishType,
            VIDEO_GALLERY.publishType
        )
    }

    fun isTemplateType(): Boolean {
        return this.publishType == VE_TEMPLATE_VIDEO.publishType
    }

    /**
     * 是否支持预览删除
     */
    fun enablePreviewDelete(): Boolean {
        // The excluded values include camera, which no constant uses. VIDEO_GALLERY,
        // VE_TEMPLATE_VIDEO and VE_VIDEO_SHOOT (video_vf) return false, and every other constant
        // returns true.
        return this.publishType !in listOf(
            VIDEO_GALLERY.publishType,
            "camera",
            VE_TEMPLATE_VIDEO.publishType,
            "video_vf"
        )
    }

    /**
     * 是否是转发
     */
    fun isRepost(): Boolean {
        // REPOST_WITH_COMMENT is also true because it shares the value repost.
        return this.publishType in listOf(
            REPOST.publishType,
            REPOST_WITHOUT_TEXT.publishType,
            REPOST_WITH_TEXT.publishType,
        )
    }

    /**
     * 到首页对应的tab上
     */
    fun toEntranceTab(): String {
        // Both image sources map to photo and both video sources to video. The repost, edit,
        // nearby, live and not_specified constants fall through to none.
        return when (this) {
            IMAGE_GALLERY -> "photo"
            VIDEO_GALLERY -> "video"
            VE_PICTURE_SHOOT -> "photo"
            VE_VIDEO_SHOOT -> "video"
            VOTE -> "vote"
            MIX_MEDIA -> "mix_media"
            VE_TEMPLATE_VIDEO -> "mv"
            WORD_WITH_PIC -> "text"
            else -> "none"
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes name rather than publishType, because publishType is not unique and could not
        // restore REPOST_WITH_COMMENT.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcType> = object : Parcelable.Creator<UgcType> {
            override fun createFromParcel(parcel: Parcel): UgcType {
                // valueOf throws IllegalArgumentException on an unknown name, and !! throws on a
                // null read.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UgcType?> {
                return arrayOfNulls(size)
            }
        }
        fun findByPublishType(publishType: String): UgcType? {
            // Scans in declaration order. For repost it returns REPOST, never REPOST_WITH_COMMENT,
            // and an unmatched string yields null.
            for (ugcType in UgcType.values()) {
                if (ugcType.publishType == publishType) return ugcType
            }
            return null
        }
    }

}
