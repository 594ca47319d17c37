package com.ss.i18n.android.facebook.model

import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.ShareContentType

/**
 * Stand-in for the Facebook share wrapper's model of a link shared to the Facebook feed, with the
 * text quoted above it.
 */
data class FaceBookPollenSummary(
    val link: String,
    val quote: String = "",
    override val id: Int = IPollenModel.idCounter.getAndIncrement()
) : IPollenModel {
    override val platform get() = PollenSharePlatform.FACEBOOK
    override val shareContentType get() = ShareContentType.LINK
}
