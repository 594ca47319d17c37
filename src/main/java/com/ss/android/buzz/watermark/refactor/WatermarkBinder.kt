package com.ss.android.buzz.watermark.refactor

/**
 * A view that shows a material; the marker draws it once bindData returns.
 */
interface WatermarkBinder<M : ArticleWaterMarkMaterial> {
    suspend fun bindData(material: M)
}
