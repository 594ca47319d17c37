/*
 * Lists the sources a podcast event can name; eventName gives each as lowercase text, independent
 * of the device locale.
 */
package com.ss.android.buzz.podcast.event

import java.util.Locale

enum class PodCastLocation {
    DETAIL,
    CHANNEL,
    BOTTOM_BAR,
    REPOST_EDIT,
    UGC_PREVIEW,
    UGC_EDITOR,
    VIDEO,
    COMPLETE,
    FAILED,
    LOSE_FOCUS,
    MEDIA_BUTTON,
    DEFAULT,
    ;

    val eventName
        get() = name.toLowerCase(Locale.ROOT)
}
