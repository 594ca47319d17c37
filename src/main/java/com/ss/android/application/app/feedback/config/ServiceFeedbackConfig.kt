package com.ss.android.application.app.feedback.config

import com.google.gson.annotations.SerializedName

/**
 * A service survey's layer config: the page (position) it is asked on.
 */
class ServiceFeedbackConfig {
    @SerializedName("position")
    var position: String? = null
}
