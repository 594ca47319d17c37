/*
 * scrollNextPosition returns currentItem + 1 when nextIndex equals currentItem (2 and 2 give 3),
 * else nextIndex; calculateGradualColor falls back to 0 when evaluate returns no Int.
 */
package com.ss.android.buzz.util

import androidx.viewpager.widget.ViewPager

/**
 * 计算viewPager的下一个滚动位置
 */
fun ViewPager.scrollNextPosition(nextIndex: Int) = if (currentItem == nextIndex) {
    currentItem + 1
} else {
    nextIndex
}

fun androidx.vectordrawable.graphics.drawable.ArgbEvaluator.calculateGradualColor(
    fraction: Float,
    startColor: Int,
    endColor: Int
): Int {
    return evaluate(fraction, startColor, endColor) as? Int ?: 0
}
