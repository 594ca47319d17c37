package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A song's star in the music store was kept.
 */
class MusicFavoriteSuccessEvent(
    @SerializedName("music_id")
    val musicId: String
) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "publish_music_favorite_success"
    }
}
