package com.bytedance.i18n.ugc.videotrim.service

import android.content.Context
import android.os.Bundle
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The video trim page: opens on the video of the editor state params.veStateId; when the user has
 * picked the range, the NextStrategy named strategyName gets a [VideoTrimResult] with the
 * pass-through bundle.
 */
interface VideoTrimService {
    fun startVideoTrim(
        context: Context,
        params: VideoTrimParams,
        helper: EventParamHelper,
        passThroughBundle: Bundle,
        strategyName: String
    )
}
