package com.ss.android.uilib.cropiwa.config

import com.ss.android.uilib.cropiwa.AspectRatio
import com.ss.android.uilib.cropiwa.shape.CropIwaShape

/**
 * The crop frame of a CropIwaView: its shape, proportion (square unless set), its width as a part
 * of the view's (cropScale) and whether a grid is drawn in it. dynamicCrop (a frame the user may
 * resize) is kept, but the view's frame always keeps its size. Changes are taken up on apply().
 */
class CropIwaOverlayConfig(private val onApply: (CropIwaOverlayConfig) -> Unit) {
    var cropShape: CropIwaShape? = null
        private set
    var aspectRatio = AspectRatio(1, 1)
        private set
    var cropScale = 0.8f
        private set
    var drawGrid = true
        private set
    var dynamicCrop = true
        private set

    fun setCropShape(shape: CropIwaShape) = apply { cropShape = shape }

    fun setAspectRatio(ratio: AspectRatio) = apply { aspectRatio = ratio }

    fun setCropScale(scale: Float) = apply { cropScale = scale.coerceIn(0.1f, 1f) }

    fun setDrawGrid(draw: Boolean) = apply { drawGrid = draw }

    fun setDynamicCrop(dynamic: Boolean) = apply { dynamicCrop = dynamic }

    fun apply() {
        onApply(this)
    }
}
