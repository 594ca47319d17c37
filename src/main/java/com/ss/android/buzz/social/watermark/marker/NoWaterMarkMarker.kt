/*
 * Registered as a WaterMarkMarker under NoWaterMarkMaterial's type name. For each material it
 * makes a NoWaterMarkImageView as the binder and keys the material by its picture url.
 */
package com.ss.android.buzz.social.watermark.marker

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.social.watermark.view.nowatermark.NoWaterMarkImageView
import com.ss.android.buzz.watermark.refactor.NoWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.WaterMarkMarker
import com.ss.android.buzz.watermark.refactor.WaterMarkMaterialMarker
import com.ss.android.buzz.watermark.refactor.WatermarkBinder

/**
 * Draws a NoWaterMarkMaterial: its picture alone.
 */
@ServiceBinding(WaterMarkMarker::class)
class NoWaterMarkMarker : WaterMarkMaterialMarker<NoWaterMarkMaterial>() {
    override val name: String = NoWaterMarkMaterial.WATERMARK_TYPE

    /**
     * A new view is made on each call; it fetches and decodes the picture itself when bound.
     */
    override fun createBinder(context: Context, material: NoWaterMarkMaterial): WatermarkBinder<NoWaterMarkMaterial> =
        NoWaterMarkImageView(context)

    /**
     * A material with no url gets the empty key, so every such material shares one key.
     */
    override fun generateKey(material: NoWaterMarkMaterial): String = material.noWaterMarkImgUrl.orEmpty()
}
