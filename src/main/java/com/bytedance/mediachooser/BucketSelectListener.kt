package com.bytedance.mediachooser

import com.bytedance.mediachooser.model.MediaItem2

/**
 * Told which album (bucket) of the chooser's album list was tapped.
 */
interface BucketSelectListener {
    fun onBucketSelected(album: MediaItem2)
}
