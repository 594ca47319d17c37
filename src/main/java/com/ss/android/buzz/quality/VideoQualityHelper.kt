package com.ss.android.buzz.quality

import android.widget.TextView
import com.ss.android.application.article.video.settings.VideoSettings

object VideoQualityHelper {
    /**
     * Shows the user's video quality by its definition ("540p" of "540p_normal").
     */
    fun showQuality(textView: TextView?) {
        textView?.text = VideoSettings.userVideoQuality.value.substringBefore('_')
    }
}
