/*
 * Holds mutable splash layout values, all starting at zero except frameRate, which starts at 15.
 * Its companion object is empty.
 */
package com.ss.android.buzz.ug.layout

class SplashLayout {
        var offsetX: Float = 0f
        var offsetY: Float = 0f
        var opacity: Int = 0
        var width: Float = 0f
        var height: Float = 0f
        var paddingStart: Float = 0f
        var paddingEnd: Float = 0f
        var frameRate: Int = 15
        var cornerRadius: Float = 0f

        companion object
}
