package com.bytedance.i18n.calloflayer.extensions

/**
 * Told when a tracked fragment comes into sight (true) or goes out of it (false).
 */
interface VisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}
