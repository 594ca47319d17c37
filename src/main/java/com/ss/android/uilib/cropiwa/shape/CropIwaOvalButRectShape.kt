package com.ss.android.uilib.cropiwa.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig

/**
 * A round frame on screen (an avatar's, shown as a circle) whose saved picture is its square.
 */
class CropIwaOvalButRectShape(config: CropIwaOverlayConfig) : CropIwaShape(config) {
    override fun drawOutline(canvas: Canvas, frame: RectF, paint: Paint) {
        canvas.drawOval(frame, paint)
    }
}
