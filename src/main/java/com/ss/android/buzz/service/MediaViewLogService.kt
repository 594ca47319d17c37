package com.ss.android.buzz.service

import com.bytedance.i18n.service.ServiceBinding
import org.json.JSONObject

/**
 * Adds the media view's tag (where the video plays: feed, immersive...) to a video log event.
 */
interface MediaViewLogService {
    fun attachMediaViewTag(value: JSONObject?, tag: String)
}

@ServiceBinding(MediaViewLogService::class)
class MediaViewLogServiceImpl : MediaViewLogService {
    override fun attachMediaViewTag(value: JSONObject?, tag: String) {
        value?.put("media_view_tag", tag)
    }
}
