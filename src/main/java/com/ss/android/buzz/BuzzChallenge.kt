package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * A UGC challenge an article takes part in; reason says why it is shown with the article.
 */
class BuzzChallenge {
    @SerializedName("id")
    var id: Long = 0

    @Transient
    var imprId: String = ""

    @Transient
    var groupId: Long = 0L

    @Transient
    var categoryId: String = ""

    @Transient
    var articleClass: String = ""

    @SerializedName("name")
    var name: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("effect_sdk_type")
    var effectSdkType: String? = null

    @SerializedName("media_type")
    var mediaType: String? = null

    @SerializedName("reason")
    var reason: String? = null

    /** The id of the post it is shown with, as its tag's events name it. */
    @Transient
    var contentIdText: String? = null
}
