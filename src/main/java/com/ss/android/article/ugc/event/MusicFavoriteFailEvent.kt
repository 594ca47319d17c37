package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A song's star in the music store could not be kept.
 */
class MusicFavoriteFailEvent(
    @SerializedName("music_id")
    val musicId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "publish_music_favorite_fail"
    }
}
