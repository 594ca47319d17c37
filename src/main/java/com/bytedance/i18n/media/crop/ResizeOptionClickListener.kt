package com.bytedance.i18n.media.crop

/**
 * Told which row of the resize options was tapped.
 */
interface ResizeOptionClickListener {
    fun onItemClick(item: ResizeOptionItem)
}
