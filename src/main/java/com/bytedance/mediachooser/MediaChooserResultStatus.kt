package com.bytedance.mediachooser

/**
 * How a pick ended: with at least one media, left without one, or refused by the chooser page.
 */
enum class MediaChooserResultStatus {
    SUCCEEDED,
    CANCELED,
    FAILED
}
