package com.ss.android.buzz.watermark.refactor

import com.ss.android.buzz.BzImage
import com.ss.android.buzz.watermark.ShareTextContent
import com.ss.android.buzz.watermark.ShareUserInfo

/**
 * A post's pictures shared as one image: the author's header with the post's text, the pictures as
 * the feed's gallery shows them, and a footer (its title and its link). isLoginWatermark draws the
 * header and footer; isWatermarkEnabled draws the app's mark over the gallery too.
 */
class MultiImageWaterMarkMaterial(
    val userInfo: ShareUserInfo,
    val textContent: ShareTextContent,
    val images: List<BzImage>?,
    val footerTitle: String? = null,
    val footerSubtitle: String? = null,
    val isLoginWatermark: Boolean = true,
    val isWatermarkEnabled: Boolean = false,
    override val watermarkType: String = WATERMARK_TYPE
) : ArticleWaterMarkMaterial() {
    companion object {
        const val WATERMARK_TYPE = "MultiImageWaterMarkMaterialMarker"
    }
}

/** The name the multi-image layouts bind the material under. */
typealias WatermarkMaterial = MultiImageWaterMarkMaterial
