/*
 * Helpers that build or reset a solid, anti-aliased fill Paint and test bit flags. hasFlag(15, 8)
 * is true, while hasFlag(5, 2) is false because 5 or 2 gives 7.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.graphics.Color
import android.graphics.Paint

fun createPaint(color: String? = null, _color: Int? = null) = Paint().also { it.utilReset(color, _color) }

fun Paint.utilReset(color: String? = null, _color: Int? = null) {
    reset()
    setColor(_color ?: Color.parseColor(color ?: "#FFFFFF"))
    isAntiAlias = true
    style = Paint.Style.FILL
    strokeWidth = 0f
}

fun hasFlag(
    target: Int,
    mask: Int,
) = target or mask == target
