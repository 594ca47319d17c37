package com.ss.i18n.android.facebook.model

import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

/**
 * Stand-in for the Facebook share wrapper's model of a Facebook story that links to the shared item.
 */
data class FaceBookStorySummary(
    val link: String,
    override val id: Int = IPollenModel.idCounter.getAndIncrement()
) : IPollenModel {
    override val platform get() = PollenSharePlatform.FACEBOOK_STORY
    override val shareContentType get() = ShareContentType.LINK
}
