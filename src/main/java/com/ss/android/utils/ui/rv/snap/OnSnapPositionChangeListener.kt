package com.ss.android.utils.ui.rv.snap

/**
 * Hears the position of the row a SnapHelper has snapped to change.
 */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
