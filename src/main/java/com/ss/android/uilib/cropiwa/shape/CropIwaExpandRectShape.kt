package com.ss.android.uilib.cropiwa.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig

/**
 * A rectangular frame (a cover picture's), as wide as the crop scale lets it be.
 */
class CropIwaExpandRectShape(config: CropIwaOverlayConfig) : CropIwaShape(config) {
    override fun drawOutline(canvas: Canvas, frame: RectF, paint: Paint) {
        canvas.drawRect(frame, paint)
    }
}
