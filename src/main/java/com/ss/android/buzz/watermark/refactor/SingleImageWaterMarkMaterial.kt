package com.ss.android.buzz.watermark.refactor

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.watermark.ShareTextContent
import com.ss.android.buzz.watermark.ShareUserInfo

/**
 * watermarkType defaults to this class's own marker constant, so the type needs no explicit value
 * when constructing.
 */
class SingleImageWaterMarkMaterial(val header: ShareUserInfo,
    val textContent: ShareTextContent,
    val subtitle: String? = null,
    val isEnabled: Boolean = false,
    val count: Int = 0,
    val label: String?,
    val hasCover: Boolean,
    val image: BzImage? = null,
    val link: String?,
    override val watermarkType: String = WATERMARK_TYPE) : ArticleWaterMarkMaterial() {

    /** The picture's address: the image's first url, else the label. */
    val imageUrl: String?
        get() = image?.urlList?.firstOrNull()?.url ?: label

    /** A drawable drawn as a banner over the picture; 0 draws none. */
    var bannerResId: Int = 0

    companion object {
        const val WATERMARK_TYPE = "SingleImageWaterMarkMaterialMarker"
    }
}
