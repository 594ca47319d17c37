/*
 * Maps a media item to its file path, usable as a (MediaItem) -> String function.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.ugc.bean.MediaItem

object PostIconClickMapper : Function1<MediaItem, String> {
    override fun invoke(mediaItem: MediaItem): String {
        return mediaItem.path
    }
}
