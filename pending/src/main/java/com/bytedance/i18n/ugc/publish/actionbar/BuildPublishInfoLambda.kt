/*
 * Copies EXIF pairs read from the media file into the given JSON object, one key per pair.
 */
package com.bytedance.i18n.ugc.publish.actionbar

import com.bytedance.i18n.ugc.bean.MediaItem
import com.ss.android.utils.kit.file.ExifUtils
import org.json.JSONObject

class BuildPublishInfoLambda(private val thisApply: JSONObject, private val videoItem: MediaItem) {
    fun run() {
        // A null pair list adds nothing.
        ExifUtils.getExifPairs(videoItem.path, videoItem.isVideo && videoItem.isOriginal)?.forEach {
            thisApply.put(it.first, it.second)
        }
    }
}
