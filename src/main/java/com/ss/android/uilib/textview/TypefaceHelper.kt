package com.ss.android.uilib.textview

import android.graphics.Typeface

/**
 * The typefaces of scores and match clocks: bold text, and condensed bold digits.
 */
object TypefaceHelper {
    fun getTypeface(): Typeface = Typeface.DEFAULT_BOLD

    fun getNumberTypeface(): Typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)

    fun getScoreTypeface(): Typeface = getNumberTypeface()
}
