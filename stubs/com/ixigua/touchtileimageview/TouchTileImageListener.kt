/*
 * Stands in for the touch-tile image view library's listener (com.ixigua.touchtileimageview), an
 * outside zoomable-image renderer that can't be had: it tells the photo viewer which view a photo
 * opens from, so the viewer can grow it from that view's place and size.
 */
package com.ixigua.touchtileimageview

import android.graphics.Rect
import android.view.View

interface TouchTileImageListener {
    fun getTargetView(index: Any): View?

    /**
     * Where the target view is on screen, or null when there is none.
     */
    fun getThumbRect(index: Any): Rect? {
        val view = getTargetView(index) ?: return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * The target view's width and height, or null when there is none.
     */
    fun getPhotoSize(index: Any): IntArray? {
        val view = getTargetView(index) ?: return null
        return intArrayOf(view.width, view.height)
    }
}
