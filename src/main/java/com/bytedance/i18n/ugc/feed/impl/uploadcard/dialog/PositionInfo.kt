/*
 * Derives the top, horizontal center and bottom edges from a position array (x at index 0, y at
 * index 1) plus a width and height.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog

class PositionInfo(private val positionArray: IntArray, val width: Int, val height: Int) {
    val top: Int
        get() = positionArray[1]
    val centerX: Int
        get() = positionArray[0] + width / 2
    val bottom: Int
        get() = top + height
}
