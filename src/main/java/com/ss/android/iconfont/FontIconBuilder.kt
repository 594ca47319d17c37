package com.ss.android.iconfont

import android.content.Context

/**
 * The topic title bar's name for IconDrawableBuilder: a glyph of the icon font as a drawable, its
 * string, colour and size given as resources and whole units.
 */
class FontIconBuilder(context: Context) : IconDrawableBuilder(context) {
    fun setIconRes(iconRes: Int): FontIconBuilder = apply { setIcon(iconRes) }

    fun setColorRes(colorRes: Int): FontIconBuilder = apply { setColor(colorRes) }

    fun setSize(unit: Int, width: Int, height: Int): FontIconBuilder = apply { setSize(unit, width.toFloat(), height.toFloat()) }
}
