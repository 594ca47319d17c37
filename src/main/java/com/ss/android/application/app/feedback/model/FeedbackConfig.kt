package com.ss.android.application.app.feedback.model

import com.google.gson.annotations.SerializedName

/**
 * A service survey's web page (its title and url), from the survey's layer config.
 */
class FeedbackConfig {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null
}
