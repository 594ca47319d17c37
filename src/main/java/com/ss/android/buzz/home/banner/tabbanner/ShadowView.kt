package com.ss.android.buzz.home.banner.tabbanner

import android.graphics.Canvas

/**
 * A view whose children ShadowDrawer draws: it hands them its canvas through its own dispatchDraw.
 */
interface ShadowView {
    fun superDispatchDraw(canvas: Canvas)
}
