package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * Topic artwork drawn behind a feed card's head, linking to its forum.
 */
class BuzzTopicBackground {
    @SerializedName("image")
    var image: BzImage? = null

    @SerializedName("link")
    var link: String? = null

    @SerializedName("forum_id")
    var forumId: Long = 0

    companion object {
        /**
         * Size of the artwork in dp.
         */
        const val defaultWidth = 100f
        const val defaultHeight = 100f
    }
}
