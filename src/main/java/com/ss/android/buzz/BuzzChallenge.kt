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

    companion object {
        /** The reasons for which a post shows its challenge: it was made with the challenge's template, effect or song. */
        val reasonTags = setOf("template", "effect", "song")

        /** The challenge types a tag has an icon for. */
        fun supportedTypes() = setOf("template", "effect", "song")
    }
}
