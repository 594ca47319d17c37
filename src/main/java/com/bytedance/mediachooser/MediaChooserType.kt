package com.bytedance.mediachooser

/**
 * The kind of media a chooser picks.
 */
enum class MediaChooserType {
    PICTURE,
    VIDEO
}
