/*
 * Maps each publish page type to its UgcType. PHOTO and VIDEO pick the VE shoot types when
 * VideoMakerService reports isCompiling(), and the gallery types otherwise.
 */
package com.bytedance.i18n.ugc.publish.container.helper

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.service.VideoMakerService

fun PublishPageType.toPageUgcType(): UgcType {
    // The service is queried on every call, even for page types that never read the flag.
    val isCompiling = ServiceFactory.getService(VideoMakerService::class.java).isCompiling()
    return when (this) {
        PublishPageType.TEXT -> UgcType.WORD_WITH_PIC
        PublishPageType.PHOTO -> if (isCompiling) UgcType.VE_PICTURE_SHOOT else UgcType.IMAGE_GALLERY
        PublishPageType.VOTE -> UgcType.VOTE
        PublishPageType.VIDEO -> if (isCompiling) UgcType.VE_VIDEO_SHOOT else UgcType.VIDEO_GALLERY
        PublishPageType.MV -> UgcType.VE_TEMPLATE_VIDEO
        PublishPageType.REEDIT -> UgcType.ARTICLE_EDIT
        PublishPageType.REPOST -> UgcType.REPOST
    }
}
