package com.bytedance.i18n.ugc.entrance.impl

import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel.EntryItem
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcPathType

/**
 * The entrance tab a kind of post is made on: gallery and shot pictures on IMAGE, gallery and shot
 * videos on VIDEO, text with pictures on WORD, polls on VOTE, template videos on MV.
 */
object EntryItemManager {

    /**
     * Null for a kind that has no entrance tab (reposts, articles, live...).
     */
    fun getItem(type: UgcType): EntryItem? = when (type) {
        UgcType.WORD_WITH_PIC -> EntryItem.WORD
        UgcType.IMAGE_GALLERY, UgcType.VE_PICTURE_SHOOT -> EntryItem.IMAGE
        UgcType.VIDEO_GALLERY, UgcType.VE_VIDEO_SHOOT -> EntryItem.VIDEO
        UgcType.VOTE -> EntryItem.VOTE
        UgcType.VE_TEMPLATE_VIDEO -> EntryItem.MV
        else -> null
    }
}

/**
 * The entrance tab a UGC path opens on: the mixed media chooser is the IMAGE tab's chooser; null
 * when no path is given.
 */
fun UgcPathType?.toUgcEntranceItem(): EntryItem? = when (this) {
    UgcPathType.MIX_MEDIA_CHOOSER_TYPE -> EntryItem.IMAGE
    null -> null
}
