package com.ss.android.uilib.widge.wheel

import androidx.annotation.ColorRes

/**
 * One wheel of [Slots]: its items, the position it starts at, whether it loops, and its text
 * (colours are resources, [textSize] is in pixels).
 */
data class SlotOption<T>(
    val items: List<T>,
    val typeStyle: Int,
    val selectedTextSize: Int,
    val initialPosition: Int,
    val isLoop: Boolean,
    @ColorRes val selectedTextColor: Int,
    @ColorRes val unSelectedTextColor: Int,
    val isMiddle: Boolean,
    val textSize: Int,
    @ColorRes val textColor: Int
)
