package com.ss.android.uilib.cropiwa.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.ss.android.uilib.cropiwa.config.CropIwaOverlayConfig

/**
 * How the crop frame is outlined on screen. The saved picture is always the frame's rectangle.
 */
abstract class CropIwaShape(val config: CropIwaOverlayConfig) {
    abstract fun drawOutline(canvas: Canvas, frame: RectF, paint: Paint)
}
