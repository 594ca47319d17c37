/*
 * Article watermark material holding only an optional image url, under its own watermark type.
 */
package com.ss.android.buzz.watermark.refactor

class NoWaterMarkMaterial(val noWaterMarkImgUrl: String?, override val watermarkType: String = WATERMARK_TYPE) : ArticleWaterMarkMaterial() {
    companion object {
        const val WATERMARK_TYPE = "NoWaterMarkerMaterialMarker"
    }
}
