package com.ss.android.article.ugc.draft.params

import com.bytedance.i18n.ugc.bean.IUgcDraftParams
import com.bytedance.i18n.ugc.bean.UgcTitleBean
import com.bytedance.i18n.ugc.publish.params.IUgcMediaParams
import com.ss.android.article.ugc.bean.UgcTraceParams

/** A text (poem) draft without pictures. */
class PoemDraftItem(draftId: Long?, traceParams: UgcTraceParams?, draftParams: IUgcDraftParams?, tag: String?) :
    DraftParams(draftId, traceParams, draftParams, tag)

/** A video draft, or a text draft whose media is a video. */
class ArticleDraftItem(draftId: Long?, traceParams: UgcTraceParams?, draftParams: IUgcDraftParams?, tag: String?) :
    DraftParams(draftId, traceParams, draftParams, tag)

/** A template (MV) draft. */
class MvDraftItem(draftId: Long?, traceParams: UgcTraceParams?, draftParams: IUgcDraftParams?, tag: String?) :
    DraftParams(draftId, traceParams, draftParams, tag)

/** A poll draft. */
class EffectDraftItem(draftId: Long?, traceParams: UgcTraceParams?, draftParams: IUgcDraftParams?, tag: String?) :
    DraftParams(draftId, traceParams, draftParams, tag)

/** A repost draft. */
class RepostDraftItem(draftId: Long?, traceParams: UgcTraceParams?, draftParams: IUgcDraftParams?, tag: String?) :
    DraftParams(draftId, traceParams, draftParams, tag)

/**
 * A pictures draft (or a text draft with pictures): its pictures, the first as cover.
 */
class PictureDraftItem(draftId: Long?, traceParams: UgcTraceParams?, draftParams: IUgcDraftParams?, tag: String?) :
    DraftParams(draftId, traceParams, draftParams, tag) {

    val images: List<String>
        get() = (draftParams as? IUgcMediaParams)?.effectMediaItems.orEmpty().map { it.mediaItem.previewPath }

    val title: UgcTitleBean?
        get() = (draftParams as? com.bytedance.i18n.ugc.bean.IUgcPublishParams)?.titleBean

    val coverImage: String?
        get() = images.firstOrNull()

    val hasMultipleImages: Boolean
        get() = images.size > 1

    val isGif: Boolean
        get() = (draftParams as? IUgcMediaParams)?.effectMediaItems?.firstOrNull()?.mediaItem?.isGif == true
}
